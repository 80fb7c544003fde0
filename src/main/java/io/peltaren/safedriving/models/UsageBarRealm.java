/*
 * Realm-persisted record of one usage bar: business and personal distances plus an overflow
 * distance for one period of a given time unit, optionally tied to a vehicle. Its string key is
 * built by generatePrimaryKey from the time unit, start date and vehicle id, so those fields are
 * set before that call.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UsageBarRealm extends RealmObject {
    @PrimaryKey
    private String primaryKey;
    private Double business;
    private String dateFrom;
    private Long dateFromMillis;
    private String dateTo;
    private Double personal;
    private String timeUnit;
    private Double overflowDistance;
    private Long vehicleId;

    public UsageBarRealm() {
    }

    /**
     * Builds the key as timeUnit_dateFrom, adding _vehicleId when a vehicle is set; unit "week",
     * dateFrom "D1" and vehicle 42 give "week_D1_42". A null timeUnit or dateFrom throws
     * NullPointerException. primaryKey has no setter, so it stays null until this runs.
     */
    public void generatePrimaryKey() {
        if (getVehicleId() != null) {
            primaryKey = getTimeUnit().concat("_").concat(getDateFrom()).concat("_").concat(String.valueOf(getVehicleId()));
        } else {
            primaryKey = getTimeUnit().concat("_").concat(getDateFrom());
        }
    }

    public Double getBusiness() {
        return business;
    }

    public void setBusiness(Double business) {
        this.business = business;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Long getDateFromMillis() {
        return dateFromMillis;
    }

    public void setDateFromMillis(Long dateFromMillis) {
        this.dateFromMillis = dateFromMillis;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public Double getOverflowDistance() {
        return overflowDistance;
    }

    public void setOverflowDistance(Double overflowDistance) {
        this.overflowDistance = overflowDistance;
    }

    public Double getPersonal() {
        return personal;
    }

    public void setPersonal(Double personal) {
        this.personal = personal;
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

    public Long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Long vehicleId) {
        this.vehicleId = vehicleId;
    }
}
