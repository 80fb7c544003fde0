// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.FenviVioRealm.
package io.realm;

public interface io_peltaren_safedriving_models_FenviVioRealmRealmProxyInterface {
    Integer realmGet$available();
    Integer realmGet$donations();
    Integer realmGet$earned();
    Integer realmGet$fromBadges();
    Integer realmGet$fromRegistration();
    Integer realmGet$fromStars();
    Integer realmGet$fromTrips();
    Integer realmGet$other();
    Integer realmGet$redeems();
    String realmGet$timeUnit();
    void realmSet$available(Integer available);
    void realmSet$donations(Integer donations);
    void realmSet$earned(Integer earned);
    void realmSet$fromBadges(Integer fromBadges);
    void realmSet$fromRegistration(Integer fromRegistration);
    void realmSet$fromStars(Integer fromStars);
    void realmSet$fromTrips(Integer fromTrips);
    void realmSet$other(Integer other);
    void realmSet$redeems(Integer redeems);
    void realmSet$timeUnit(String timeUnit);
}
