// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.RetailerRealm.
package io.realm;

public interface io_peltaren_safedriving_models_RetailerRealmRealmProxyInterface {
    String realmGet$name();
    void realmSet$name(String name);
}
