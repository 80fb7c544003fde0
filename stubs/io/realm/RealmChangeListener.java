// Stands in for Realm Java's io.realm.RealmChangeListener (in-memory Realm for tests/Robolectric).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
