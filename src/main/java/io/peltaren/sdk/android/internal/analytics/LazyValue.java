/*
 * Subclasses supply create; get calls it under the instance lock on every call and stores nothing,
 * so each call builds a new value.
 */
package io.peltaren.sdk.android.internal.analytics;

abstract class LazyValue<T> {

    protected abstract T create();

    public synchronized T get() {
        return create();
    }
}
