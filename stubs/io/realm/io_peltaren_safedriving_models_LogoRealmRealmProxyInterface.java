// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.LogoRealm.
package io.realm;

public interface io_peltaren_safedriving_models_LogoRealmRealmProxyInterface {
    String realmGet$backgroundColor();
    String realmGet$icon();
    String realmGet$thumbnail();
    void realmSet$backgroundColor(String backgroundColor);
    void realmSet$icon(String icon);
    void realmSet$thumbnail(String thumbnail);
}
