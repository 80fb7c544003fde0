// Stands in for Realm Java's io.realm.RealmModel (in-memory Realm for tests/Robolectric).
package io.realm;

public interface RealmModel {
}
