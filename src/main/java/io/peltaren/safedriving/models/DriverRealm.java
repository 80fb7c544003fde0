/*
 * Realm-persisted driver profile with names, identifier, score, stars, distance, type and role
 * flags. getFullName builds a display name by falling back from both names to one name, then to
 * the identifier, then to an empty string, and the two primary flags read a stored null as false.
 */
package io.peltaren.safedriving.models;

import app.config.AppHelpers;

import io.realm.RealmObject;

/**
 * Class models a Driver instance.
 */
@SuppressWarnings("unused")
public class DriverRealm extends RealmObject {

    private String firstName;
    private Long id;
    private String identifier;
    private String lastName;
    private Integer score;
    private Integer stars;
    private Double totalDistance;
    private String type;
    /**
     * These flags are boxed, so a stored row may hold null; the is-getters turn that into false.
     */
    private Boolean primaryDriver;
    private Boolean primaryVehicle;
    private Boolean owner;
    private String username;

    /**
     * Only totalDistance gets a default (0); the other boxed fields such as score, stars and id
     * start null.
     */
    public DriverRealm() {
        // Set totalDistance default.
        totalDistance = 0D;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Order of preference: both names joined by a single space, then last name, then first name,
     * then identifier, then "". For example firstName "Ann" with lastName "Lee" gives "Ann Lee",
     * and with no names but identifier "d1" gives "d1".
     */
    public String getFullName() {
        if (!AppHelpers.isNullOrEmpty(firstName) && !AppHelpers.isNullOrEmpty(lastName)) {
            return firstName.concat(" ").concat(lastName);
        } else if (!AppHelpers.isNullOrEmpty(lastName)) {
            return lastName;
        } else if (!AppHelpers.isNullOrEmpty(firstName)) {
            return firstName;
        } else if (!AppHelpers.isNullOrEmpty(identifier)) {
            return identifier;
        } else {
            return "";
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Unlike the primary flags, owner is returned boxed and may be null.
     */
    public Boolean getOwner() {
        return owner;
    }

    public void setOwner(Boolean owner) {
        this.owner = owner;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getStars() {
        return stars;
    }

    public void setStars(Integer stars) {
        this.stars = stars;
    }

    /**
     * Boolean.TRUE.equals returns false for null, so a missing flag reads as not primary instead
     * of throwing on unboxing.
     */
    public boolean isPrimaryDriver() {
        return Boolean.TRUE.equals(primaryDriver);
    }

    /**
     * Takes a primitive, so this setter cannot store null.
     */
    public void setPrimaryDriver(boolean primaryDriver) {
        this.primaryDriver = primaryDriver;
    }

    public boolean isPrimaryVehicle() {
        return Boolean.TRUE.equals(primaryVehicle);
    }

    public void setPrimaryVehicle(boolean primaryVehicle) {
        this.primaryVehicle = primaryVehicle;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
