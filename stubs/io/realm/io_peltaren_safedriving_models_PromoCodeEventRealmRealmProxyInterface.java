// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.PromoCodeEventRealm.
package io.realm;

public interface io_peltaren_safedriving_models_PromoCodeEventRealmRealmProxyInterface {
    String realmGet$name();
    String realmGet$type();
    void realmSet$name(String name);
    void realmSet$type(String type);
}
