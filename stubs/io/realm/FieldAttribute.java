// Stands in for Realm Java's io.realm.FieldAttribute (in-memory Realm for tests/Robolectric).
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
