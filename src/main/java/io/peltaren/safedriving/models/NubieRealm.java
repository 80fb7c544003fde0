/*
 * Realm model pairing required and total values for distance (Double) and trips (Integer). Getters
 * and setters delegate to realmGet$ and realmSet$ so a managed proxy subclass can back them with
 * the database; the constructor seeds only the two total fields.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_NubieRealmRealmProxyInterface;

public class NubieRealm extends RealmObject implements io_peltaren_safedriving_models_NubieRealmRealmProxyInterface {

    /**
     * Boxed types, so each can be null: requiredDistance and requiredTrips read null until set,
     * and unboxing them before that throws NullPointerException.
     */
    private Double requiredDistance, totalDistance;
    private Integer requiredTrips, totalTrips;

    public NubieRealm() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults run after context injection, so a new unmanaged instance reports totalTrips 40
        // and totalDistance 400.0 while the required values stay null; all four values are stored
        // as given, with no check against each other.
        realmSet$totalTrips(40);
        realmSet$totalDistance(400d);
    }

    public Double getRequiredDistance() {
        return realmGet$requiredDistance();
    }

    public Integer getRequiredTrips() {
        return realmGet$requiredTrips();
    }

    public Double getTotalDistance() {
        return realmGet$totalDistance();
    }

    public Integer getTotalTrips() {
        return realmGet$totalTrips();
    }

    @Override
    public Double realmGet$requiredDistance() {
        return requiredDistance;
    }

    @Override
    public Integer realmGet$requiredTrips() {
        return requiredTrips;
    }

    @Override
    public Double realmGet$totalDistance() {
        return totalDistance;
    }

    @Override
    public Integer realmGet$totalTrips() {
        return totalTrips;
    }

    public void realmSet$requiredDistance(Double requiredDistance) {
        this.requiredDistance = requiredDistance;
    }

    public void realmSet$requiredTrips(Integer requiredTrips) {
        this.requiredTrips = requiredTrips;
    }

    public void realmSet$totalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void realmSet$totalTrips(Integer totalTrips) {
        this.totalTrips = totalTrips;
    }

    public void setRequiredDistance(Double requiredDistance) {
        realmSet$requiredDistance(requiredDistance);
    }

    public void setRequiredTrips(Integer requiredTrips) {
        realmSet$requiredTrips(requiredTrips);
    }

    public void setTotalDistance(Double totalDistance) {
        realmSet$totalDistance(totalDistance);
    }

    public void setTotalTrips(Integer totalTrips) {
        realmSet$totalTrips(totalTrips);
    }
}
