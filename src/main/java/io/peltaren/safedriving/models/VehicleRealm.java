/*
 * Realm-persisted vehicle keyed by a Long id, with descriptive fields, score figures and Realm
 * lists linking it to DriverRealm drivers and UsageRealm usage summaries. The passenger flag,
 * display name, validity flag, type and image resource carry @Ignore and live only on the
 * in-memory object, so they are set again after a vehicle is read back from Realm.
 */
package io.peltaren.safedriving.models;

import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class VehicleRealm extends RealmObject {
    @PrimaryKey
    private Long id;
    // Fields below marked @Ignore are local only and not persisted
    @Ignore
    private boolean canHavePassenger;
    private String country;
    private Integer discount;
    /**
     * Both Realm list links stay null until their setters are called, as the constructor does not
     * create them.
     */
    private RealmList<DriverRealm> drivers;
    private String manufacturer;
    private String model;
    @Ignore
    private String name;
    private String plateNumber;
    private Integer percentile;
    private Integer score;
    private Integer stars;
    private RealmList<UsageRealm> usages;
    @Ignore
    private boolean isVehicleValid;
    private Integer year;
    /**
     * Type is kept as an O7VehicleType ordinal rather than the enum, so reordering that enum's
     * constants changes which type a given int means.
     */
    @Ignore
    private int type;
    @Ignore
    private int resourceId;

    /**
     * Each new instance starts with type as the MassTransit ordinal and resourceId 0; the ignored
     * booleans start false and name null.
     */
    public VehicleRealm() {
        type = O7VehicleType.MassTransit.ordinal();
        resourceId = 0;
    }

    public boolean canHavePassenger() {
        return canHavePassenger;
    }

    public String getCountry() {
        return country;
    }

    public Integer getDiscount() {
        return discount;
    }

    public RealmList<DriverRealm> getDrivers() {
        return drivers;
    }

    public Long getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public Integer getPercentile() {
        return percentile;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Integer getScore() {
        return score;
    }

    public Integer getStars() {
        return stars;
    }

    /**
     * Returns the raw ordinal int; with no setType call it equals
     * O7VehicleType.MassTransit.ordinal().
     */
    public int getType() {
        return type;
    }

    public RealmList<UsageRealm> getUsages() {
        return usages;
    }

    public Integer getYear() {
        return year;
    }

    /**
     * Returns only the in-memory flag set through setVehicleValid; it starts false and is not
     * worked out from the other fields.
     */
    public boolean isVehicleValid() {
        return isVehicleValid;
    }

    public void setCanHavePassenger(boolean canHavePassenger) {
        this.canHavePassenger = canHavePassenger;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setDrivers(RealmList<DriverRealm> drivers) {
        this.drivers = drivers;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercentile(Integer percentile) {
        this.percentile = percentile;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsages(RealmList<UsageRealm> usages) {
        this.usages = usages;
    }

    public void setVehicleValid(boolean vehicleValid) {
        isVehicleValid = vehicleValid;
    }

    public void setYear(Integer year) {
        this.year = year;
    }
}
