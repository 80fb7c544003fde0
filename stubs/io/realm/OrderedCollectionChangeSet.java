// Stands in for Realm Java's io.realm.OrderedCollectionChangeSet (in-memory Realm for tests/Robolectric).
package io.realm;

public interface OrderedCollectionChangeSet {
    /** Indices, in the new collection, of the objects whose stored values changed. */
    int[] getChanges();
}
