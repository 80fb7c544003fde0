// Stands in for Realm Java's io.realm.OrderedRealmCollectionChangeListener (in-memory Realm for tests/Robolectric).
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
