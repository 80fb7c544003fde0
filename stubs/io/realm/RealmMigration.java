// Stands in for Realm Java's io.realm.RealmMigration (in-memory Realm for tests/Robolectric).
// An in-memory Realm always starts empty at the configured version, so no migration is ever due.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
