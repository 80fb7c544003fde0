// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.FenviVioTripInfoRealm.
package io.realm;

public interface io_peltaren_safedriving_models_FenviVioTripInfoRealmRealmProxyInterface {
    int realmGet$badge();
    int realmGet$basic();
    String realmGet$creditedAt();
    int realmGet$star();
    int realmGet$total();
    void realmSet$badge(int badge);
    void realmSet$basic(int basic);
    void realmSet$creditedAt(String creditedAt);
    void realmSet$star(int star);
    void realmSet$total(int total);
}
