/*
 * Represents one point on a trip map: coordinates, address details, raw event and speed codes, and
 * the distances and durations attached to them. Boolean helpers turn the raw codes into yes-or-no
 * answers by comparing them with fixed constants, and each check guards against null first. The
 * constructor gives several speed and mobile-use measures zero defaults, while most other codes
 * stay null. Trip start and stop flags and a seconds flag are plain markers that only their own
 * accessors read.
 */
package io.peltaren.sdk.android.model;

import io.peltaren.sdk.android.enumeration.O7MapEventIntensity;

public class O7MapPoint {

    /**
     * ev is compared with 11 for harsh acceleration and 10 for harsh braking. mu, sfp and sp each
     * count as set only when they equal exactly 1.
     */
    private static final int HARSH_ACCELERATION = 11;
    private static final int HARSH_BRAKE = 10;
    private static final int MOBILE_USE = 1;
    private static final int SEARCHING_FOR_PARKING = 1;
    private static final int SPEEDING = 1;

    private String address;

    /**
     * The intensity is only stored and returned. No helper here reads it.
     */
    private O7MapEventIntensity o7MapEventIntensity;

    /**
     * Latitude and longitude stay null until set, because the constructor does not initialise
     * them.
     */
    private Double lat;

    private Double lng;

    private Integer lsp;

    private Double muDist;

    private Integer muDur;

    private Integer cr;

    private Integer ev;

    private Integer mu;

    /**
     * The searching-for-parking fields are primitives. sfp defaults to 0, so isSearchingForParking
     * is false until it is set to 1, and the distance and duration read 0 instead of null.
     */
    private int sfp;

    private double sfp_dist;

    private int sfp_dur;

    private Integer sl;

    private Integer sp;

    private Integer sec;

    private Integer spDur;

    private Double spDist;

    private Double spAsosl;

    private String region;

    private String locality;

    private boolean isTripStart;

    private boolean isTripStop;

    private boolean shouldAddSeconds;

    /**
     * Seven fields get zero defaults: sec, sp, muDist, muDur, spDist, spDur and spAsosl. locality
     * is set to an empty string. Their getters return non-null values until a setter stores null.
     * Because sp starts at 0, hasSpeeding is false until sp is set to 1. The fields cr, ev, mu,
     * sl, lsp, lat, lng, address, region and o7MapEventIntensity stay null.
     */
    public O7MapPoint() {
        sec = 0;
        sp = 0;
        muDist = (double) 0;
        muDur = 0;

        spDist = (double) 0;
        spDur = 0;
        spAsosl = (double) 0;
        locality = "";
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns spAsosl under a longer name. The setter of the same name writes it.
     */
    public Double getAverageSpeedLimitOverSL() {
        return spAsosl;
    }

    public Integer getCr() {
        return cr;
    }

    public Integer getEv() {
        return ev;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getLocality() {
        return locality;
    }

    public Integer getLsp() {
        return lsp;
    }

    public Integer getMu() {
        return mu;
    }

    public Double getMuDistance() {
        return muDist;
    }

    public Integer getMuDuration() {
        return muDur;
    }

    public O7MapEventIntensity getO7MapEventIntensity() {
        return o7MapEventIntensity;
    }

    public String getRegion() {
        return region;
    }

    public double getSearchingForParkingDistance() {
        return sfp_dist;
    }

    public int getSearchingForParkingDuration() {
        return sfp_dur;
    }

    public Integer getSecond() {
        return sec;
    }

    public Double getSpeedDistance() {
        return spDist;
    }

    public Integer getSpeedDuration() {
        return spDur;
    }

    public Integer getSpeedLimit() {
        return sl;
    }

    public Integer getSpeeding() {
        return sp;
    }

    public boolean hasHarshAcceleration() {
        // The null check has to come before the comparison. Comparing a null Integer with an int
        // unboxes it and throws a NullPointerException. For example, ev = 11 gives true, ev = 10
        // gives false here, and null gives false.
        return (ev != null && ev == HARSH_ACCELERATION);
    }

    public boolean hasHarshBrake() {
        return (ev != null && ev == HARSH_BRAKE);
    }

    public boolean hasMobileUse() {
        return (mu != null && mu == MOBILE_USE);
    }

    /**
     * ev holds a single value, so at most one of the two checks is true. The result is true for ev
     * equal to 10 or 11 and false for null or any other code.
     */
    public boolean hasSimpleEvent() {
        return hasHarshAcceleration() || hasHarshBrake();
    }

    public boolean hasSpeeding() {
        // Only an exact match counts. sp = 1 gives true, while sp = 2 or the default 0 gives
        // false.
        return (sp != null && sp == SPEEDING);
    }

    public boolean isSearchingForParking() {
        // No null check is needed because sfp is a primitive int.
        return sfp == SEARCHING_FOR_PARKING;
    }

    public boolean isTripStart() {
        return isTripStart;
    }

    public boolean isTripStop() {
        return isTripStop;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAverageSpeedLimitOverSL(Double spAsosl) {
        this.spAsosl = spAsosl;
    }

    public void setCr(Integer cr) {
        this.cr = cr;
    }

    public void setEv(Integer ev) {
        this.ev = ev;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLsp(Integer lsp) {
        this.lsp = lsp;
    }

    public void setMu(Integer mu) {
        this.mu = mu;
    }

    public void setMuDistance(Double muDist) {
        this.muDist = muDist;
    }

    public void setMuDuration(Integer muDur) {
        this.muDur = muDur;
    }

    public void setO7MapEventIntensity(O7MapEventIntensity o7MapEventIntensity) {
        this.o7MapEventIntensity = o7MapEventIntensity;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSearchingForParking(int sfp) {
        this.sfp = sfp;
    }

    public void setSearchingForParkingDistance(double sfp_dist) {
        this.sfp_dist = sfp_dist;
    }

    public void setSearchingForParkingDuration(int sfp_dur) {
        this.sfp_dur = sfp_dur;
    }

    public void setSecond(Integer sec) {
        this.sec = sec;
    }

    /**
     * Only stores the flag, which is read back through shouldAddSeconds(). It does not change what
     * getSecond() returns.
     */
    public void setShouldAddSeconds(boolean shouldAddSeconds) {
        this.shouldAddSeconds = shouldAddSeconds;
    }

    public void setSpeedDistance(Double spDist) {
        this.spDist = spDist;
    }

    public void setSpeedDuration(Integer spDur) {
        this.spDur = spDur;
    }

    public void setSpeedLimit(Integer sl) {
        this.sl = sl;
    }

    public void setSpeeding(Integer sp) {
        this.sp = sp;
    }

    public void setTripStart(boolean isTripStart) {
        this.isTripStart = isTripStart;
    }

    public void setTripStop(boolean isTripStop) {
        this.isTripStop = isTripStop;
    }

    public boolean shouldAddSeconds() {
        return shouldAddSeconds;
    }
}
