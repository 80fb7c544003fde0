// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.NubieRealm.
package io.realm;

public interface io_peltaren_safedriving_models_NubieRealmRealmProxyInterface {
    Double realmGet$requiredDistance();
    Integer realmGet$requiredTrips();
    Double realmGet$totalDistance();
    Integer realmGet$totalTrips();
    void realmSet$requiredDistance(Double requiredDistance);
    void realmSet$requiredTrips(Integer requiredTrips);
    void realmSet$totalDistance(Double totalDistance);
    void realmSet$totalTrips(Integer totalTrips);
}
