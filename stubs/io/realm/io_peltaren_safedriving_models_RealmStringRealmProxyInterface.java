// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.RealmString.
package io.realm;

public interface io_peltaren_safedriving_models_RealmStringRealmProxyInterface {
    String realmGet$stringValue();
    void realmSet$stringValue(String stringValue);
}
