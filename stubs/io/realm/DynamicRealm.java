// Stands in for Realm Java's io.realm.DynamicRealm (in-memory Realm for tests/Robolectric): the
// schema-level view a RealmMigration works on.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /** Deletes every object of the class. A schema-only Realm holds no objects, so only the class is checked. */
    public void delete(String className) {
        if (schema.get(className) == null) {
            throw new IllegalArgumentException("Class does not exist in the schema: " + className);
        }
    }
}
