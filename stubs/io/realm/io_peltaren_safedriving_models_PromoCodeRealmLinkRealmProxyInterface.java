// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.PromoCodeRealmLink.
package io.realm;

public interface io_peltaren_safedriving_models_PromoCodeRealmLinkRealmProxyInterface {
    String realmGet$eshop();
    String realmGet$info();
    void realmSet$eshop(String eshop);
    void realmSet$info(String info);
}
