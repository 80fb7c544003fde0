/*
 * Holds a set of integer counts together with a time-unit string, and exposes each through a plain
 * getter and setter. No method validates, combines or derives any value, so each field reads back
 * exactly what was last set.
 */
package io.peltaren.sdk.android.model;

public class O7FenviVio {

    /**
     * All count fields are boxed Integers that stay null until set. A caller that unboxes one, for
     * example by adding it to an int, gets a NullPointerException when it was never set.
     */
    private Integer available;

    private Integer donations;

    private Integer earned;

    private Integer fromBadges;

    private Integer fromRegistration;

    private Integer fromStars;

    private Integer fromTrips;

    private Integer other;

    private Integer redeems;

    /**
     * The time unit is kept as free text. Nothing here checks it against a fixed set of values,
     * and it is null until set.
     */
    private String timeUnit;

    public Integer getAvailable() {
        return available;
    }

    public Integer getDonations() {
        return donations;
    }

    public Integer getEarned() {
        return earned;
    }

    public Integer getFromBadges() {
        return fromBadges;
    }

    public Integer getFromRegistration() {
        return fromRegistration;
    }

    public Integer getFromStars() {
        return fromStars;
    }

    public Integer getFromTrips() {
        return fromTrips;
    }

    public Integer getOther() {
        return other;
    }

    public Integer getRedeems() {
        return redeems;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public void setDonations(Integer donations) {
        this.donations = donations;
    }

    public void setEarned(Integer earned) {
        this.earned = earned;
    }

    public void setFromBadges(Integer fromBadges) {
        this.fromBadges = fromBadges;
    }

    public void setFromRegistration(Integer fromRegistration) {
        this.fromRegistration = fromRegistration;
    }

    public void setFromStars(Integer fromStars) {
        this.fromStars = fromStars;
    }

    public void setFromTrips(Integer fromTrips) {
        this.fromTrips = fromTrips;
    }

    public void setOther(Integer other) {
        this.other = other;
    }

    public void setRedeems(Integer redeems) {
        this.redeems = redeems;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }
}
