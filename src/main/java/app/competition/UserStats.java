/*
 * Keeps a user's competition stats as a Realm model: credits, a session count, total distance and
 * a registration date. Credits and sessions start at 0, and the date starts as null.
 */
package app.competition;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_competition_UserStatsRealmProxyInterface;

import java.util.Date;

public class UserStats extends RealmObject implements app_competition_UserStatsRealmProxyInterface {
    public UserStats() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // totalDistance is a boxed Double, so without this default it would start as null; a new
        // object reports 0.0.
        realmSet$totalDistance(0.0);
    }

    public Date readRegisteredAt() { return realmGet$registeredAt(); }
    public int readSessions() { return realmGet$sessions(); }

    public void setRegisteredAt(Date value) { this.registeredAt = value; }
    public void setSessions(int value) { this.sessions = value; }

    public void updateRegisteredAt(Date value) { setRegisteredAt(value); }
    public void updateSessions(int value) { setSessions(value); }

    /**
     * Credits are read and written through their realmGet$ and realmSet$ accessors, while the
     * sessions and registeredAt setters assign the fields directly.
     */
    public int getCredits() {
        return realmGet$credits();
    }

    @Override
    public int realmGet$credits() {
        return credits;
    }

    public void realmSet$credits(int credits) {
        this.credits = credits;
    }

    /**
     * Returns the boxed value, which is null if setTotalDistance was given null; unboxing it into
     * a double would then throw.
     */
    public Double getTotalDistance() {
        return realmGet$totalDistance();
    }

    @Override
    public Double realmGet$totalDistance() {
        return totalDistance;
    }

    public void realmSet$totalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public int realmGet$sessions() {
        return sessions;
    }

    @Override
    public Date realmGet$registeredAt() {
        return registeredAt;
    }

    public void setCredits(int credits) {
        realmSet$credits(credits);
    }

    public void setTotalDistance(Double totalDistance) {
        realmSet$totalDistance(totalDistance);
    }

    private int credits;

    private int sessions;

    private Double totalDistance;

    private Date registeredAt;
}
