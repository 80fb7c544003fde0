// Stands in for Realm Java's io.realm.Sort (in-memory Realm for tests/Robolectric).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
