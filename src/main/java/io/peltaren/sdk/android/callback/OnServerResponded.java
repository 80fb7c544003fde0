/*
 * Callback with a success path and a failure path; onError forwards to onFailure unless an
 * implementation overrides it.
 */
package io.peltaren.sdk.android.callback;

public interface OnServerResponded<T, Error> {

    void onSuccess(T t);

    void onFailure(Error t);

    default void onError(Error t) {
        onFailure(t);
    }
}
