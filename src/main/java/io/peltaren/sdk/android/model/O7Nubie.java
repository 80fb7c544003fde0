/*
 * Pairs required targets with totals reached, for both distance and trip count, through plain
 * accessors.
 */
package io.peltaren.sdk.android.model;

public class O7Nubie {

    /**
     * Distances are Doubles and trip counts are Integers, all null until set. No method compares a
     * total with its requirement, so any progress check must handle null on both sides before
     * unboxing.
     */
    private Double requiredDistance;

    private Integer requiredTrips;

    private Double totalDistance;

    private Integer totalTrips;

    public Double getRequiredDistance() {
        return requiredDistance;
    }

    public Integer getRequiredTrips() {
        return requiredTrips;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public Integer getTotalTrips() {
        return totalTrips;
    }

    public void setRequiredDistance(Double requiredDistance) {
        this.requiredDistance = requiredDistance;
    }

    public void setRequiredTrips(Integer requiredTrips) {
        this.requiredTrips = requiredTrips;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalTrips(Integer totalTrips) {
        this.totalTrips = totalTrips;
    }
}
