/*
 * Realm-stored record of point totals, keyed by a time-unit string. The balance fields are
 * available, earned, redeems, donations and other; the source fields are trips, stars, badges and
 * registration. Public getters and setters never touch the fields directly and delegate to the
 * realmGet$/realmSet$ pair. On a managed Realm proxy those accessors are overridden, so reads and
 * writes go to the stored row instead of the plain fields.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.io_peltaren_safedriving_models_FenviVioRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface declares the accessor signatures that Realm overrides on
 * managed copies.
 */
public class FenviVioRealm extends RealmObject implements io_peltaren_safedriving_models_FenviVioRealmRealmProxyInterface {

    /**
     * Every count is a boxed Integer with no default, so an unset value reads as null rather than
     * 0, and callers that unbox it must allow for that.
     */
    private Integer available;
    private Integer donations;
    private Integer earned;
    private Integer redeems;
    private Integer other;
    private Integer fromTrips;
    private Integer fromStars;
    private Integer fromBadges;
    private Integer fromRegistration;
    /**
     * Realm allows only one stored row per timeUnit value.
     */
    @PrimaryKey
    private String timeUnit;

    /**
     * The object context is injected only when this instance is a managed proxy, before any
     * accessor runs, so the proxied getters and setters can reach the database; on a plain
     * instance the check fails and nothing happens.
     */
    public FenviVioRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getAvailable() {
        return realmGet$available();
    }

    public Integer getDonations() {
        return realmGet$donations();
    }

    public Integer getEarned() {
        return realmGet$earned();
    }

    public Integer getFromBadges() {
        return realmGet$fromBadges();
    }

    public Integer getFromRegistration() {
        return realmGet$fromRegistration();
    }

    public Integer getFromStars() {
        return realmGet$fromStars();
    }

    public Integer getFromTrips() {
        return realmGet$fromTrips();
    }

    public Integer getOther() {
        return realmGet$other();
    }

    public Integer getRedeems() {
        return realmGet$redeems();
    }

    public String getTimeUnit() {
        return realmGet$timeUnit();
    }

    /**
     * Plain-field accessor used by unmanaged instances; a managed proxy overrides it to read from
     * the stored row.
     */
    @Override
    public Integer realmGet$available() {
        return available;
    }

    @Override
    public Integer realmGet$donations() {
        return donations;
    }

    @Override
    public Integer realmGet$earned() {
        return earned;
    }

    @Override
    public Integer realmGet$fromBadges() {
        return fromBadges;
    }

    @Override
    public Integer realmGet$fromRegistration() {
        return fromRegistration;
    }

    @Override
    public Integer realmGet$fromStars() {
        return fromStars;
    }

    @Override
    public Integer realmGet$fromTrips() {
        return fromTrips;
    }

    @Override
    public Integer realmGet$other() {
        return other;
    }

    @Override
    public Integer realmGet$redeems() {
        return redeems;
    }

    @Override
    public String realmGet$timeUnit() {
        return timeUnit;
    }

    /**
     * On an unmanaged object this only writes the field; on a managed proxy the override writes to
     * the database and must run inside a Realm write transaction.
     */
    public void realmSet$available(Integer available) {
        this.available = available;
    }

    public void realmSet$donations(Integer donations) {
        this.donations = donations;
    }

    public void realmSet$earned(Integer earned) {
        this.earned = earned;
    }

    public void realmSet$fromBadges(Integer fromBadges) {
        this.fromBadges = fromBadges;
    }

    public void realmSet$fromRegistration(Integer fromRegistration) {
        this.fromRegistration = fromRegistration;
    }

    public void realmSet$fromStars(Integer fromStars) {
        this.fromStars = fromStars;
    }

    public void realmSet$fromTrips(Integer fromTrips) {
        this.fromTrips = fromTrips;
    }

    public void realmSet$other(Integer other) {
        this.other = other;
    }

    public void realmSet$redeems(Integer redeems) {
        this.redeems = redeems;
    }

    public void realmSet$timeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    /**
     * The public setters call realmSet$ instead of assigning the field, so the same call works on
     * both managed and unmanaged objects.
     */
    public void setAvailable(Integer available) {
        realmSet$available(available);
    }

    public void setDonations(Integer donations) {
        realmSet$donations(donations);
    }

    public void setEarned(Integer earned) {
        realmSet$earned(earned);
    }

    public void setFromBadges(Integer fromBadges) {
        realmSet$fromBadges(fromBadges);
    }

    public void setFromRegistration(Integer fromRegistration) {
        realmSet$fromRegistration(fromRegistration);
    }

    public void setFromStars(Integer fromStars) {
        realmSet$fromStars(fromStars);
    }

    public void setFromTrips(Integer fromTrips) {
        realmSet$fromTrips(fromTrips);
    }

    public void setOther(Integer other) {
        realmSet$other(other);
    }

    public void setRedeems(Integer redeems) {
        realmSet$redeems(redeems);
    }

    public void setTimeUnit(String timeUnit) {
        realmSet$timeUnit(timeUnit);
    }

}
