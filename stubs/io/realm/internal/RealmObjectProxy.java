// Stands in for Realm Java's io.realm.internal.RealmObjectProxy (in-memory Realm for tests/Robolectric).
// No generated proxy classes exist here, so no model instance implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
