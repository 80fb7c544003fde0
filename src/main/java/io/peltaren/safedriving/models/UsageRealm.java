/*
 * Realm-persisted usage summary for one time unit, optionally per vehicle: distance splits,
 * percentages, duration, trip count and a list of UsageBarRealm bars that break the period down.
 * The key from generatePrimaryKey holds no date, so each time unit and vehicle pair maps to one
 * record, while each bar's key also carries its own start date.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UsageRealm extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private Double avgDistance;
    private Double businessDistance;
    private Integer businessPercentage;
    private Double driverDistance;
    private Long duration;
    private Integer durationPercentage;
    private Double personalDistance;
    private Integer personalPercentage;
    private String timeUnit;
    private Double totalDistance;
    private Integer totalTrips;
    /**
     * Bars are held through a Realm list link; the field stays null until setUsageBars is called,
     * since the constructor leaves it unset.
     */
    private RealmList<UsageBarRealm> usageBars;
    private Long vehicleId;

    /**
     * Seeds total, average and driver distance with 0.0 and the duration, personal and business
     * percentages with 0; businessDistance, personalDistance, duration, totalTrips, timeUnit,
     * vehicleId and usageBars remain null, so readers of those getters must allow for null.
     */
    public UsageRealm() {
        setTotalDistance(0D);
        setDurationPercentage(0);
        setAvgDistance(0D);
        setDriverDistance(0D);
        setPersonalPercentage(0);
        setBusinessPercentage(0);
    }

    /**
     * Key is the time unit alone, or timeUnit_vehicleId when a vehicle is set: "month" with
     * vehicle 7 gives "month_7", without a vehicle just "month". A null timeUnit throws
     * NullPointerException, and since primaryKey has no setter it stays null until this runs.
     */
    public void generatePrimaryKey() {
        if (getVehicleId() != null) {
            primaryKey = getTimeUnit().concat("_").concat(String.valueOf(getVehicleId()));
        } else {
            primaryKey = getTimeUnit();
        }
    }

    public Double getAvgDistance() {
        return avgDistance;
    }

    public void setAvgDistance(Double avgDistance) {
        this.avgDistance = avgDistance;
    }

    public Double getBusinessDistance() {
        return businessDistance;
    }

    public void setBusinessDistance(Double businessDistance) {
        this.businessDistance = businessDistance;
    }

    public Integer getBusinessPercentage() {
        return businessPercentage;
    }

    public void setBusinessPercentage(Integer businessPercentage) {
        this.businessPercentage = businessPercentage;
    }

    public Double getDriverDistance() {
        return driverDistance;
    }

    public void setDriverDistance(Double driverDistance) {
        this.driverDistance = driverDistance;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getDurationPercentage() {
        return durationPercentage;
    }

    public void setDurationPercentage(Integer durationPercentage) {
        this.durationPercentage = durationPercentage;
    }

    public Double getPersonalDistance() {
        return personalDistance;
    }

    public void setPersonalDistance(Double personalDistance) {
        this.personalDistance = personalDistance;
    }

    public Integer getPersonalPercentage() {
        return personalPercentage;
    }

    public void setPersonalPercentage(Integer personalPercentage) {
        this.personalPercentage = personalPercentage;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getTotalTrips() {
        return totalTrips;
    }

    public void setTotalTrips(Integer totalTrips) {
        this.totalTrips = totalTrips;
    }

    public RealmList<UsageBarRealm> getUsageBars() {
        return usageBars;
    }

    public void setUsageBars(RealmList<UsageBarRealm> usageBars) {
        this.usageBars = usageBars;
    }

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
