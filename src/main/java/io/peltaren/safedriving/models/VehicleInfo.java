/*
 * Plain in-memory description of a vehicle choice, not stored by Realm: a display name, a vehicle
 * type, and int image fields for selected and unselected looks and for active and inactive driver
 * and passenger looks. Two flags record whether it is marked as driver and as personal.
 */
package io.peltaren.safedriving.models;

import io.peltaren.sdk.android.enumeration.O7VehicleType;

public class VehicleInfo {
    private String name;
    /**
     * The image fields are plain ints with no null state, so any left unset read as 0.
     */
    private int selectedImageResource;
    private int unSelectedImageResource;
    /**
     * Null until setVehicleType is called; no default type is assigned here.
     */
    private O7VehicleType vehicleType;
    private int driverImageResource;
    private int passengerImageResource;
    private int driverInactiveImageResource;
    private int passengerInactiveImageResource;
    /**
     * isDriver starts false and isPersonal starts true, so a fresh instance reads as personal and
     * not driver.
     */
    private boolean isDriver;
    private boolean isPersonal = true;

    public int getDriverImageResource() {
        return driverImageResource;
    }

    public int getDriverInactiveImageResource() {
        return driverInactiveImageResource;
    }

    public String getName() {
        return name;
    }

    public int getPassengerImageResource() {
        return passengerImageResource;
    }

    public int getPassengerInactiveImageResource() {
        return passengerInactiveImageResource;
    }

    public int getSelectedImageResource() {
        return selectedImageResource;
    }

    public int getUnSelectedImageResource() {
        return unSelectedImageResource;
    }

    public O7VehicleType getVehicleType() {
        return vehicleType;
    }

    public boolean isDriver() {
        return isDriver;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    /**
     * setDriver and setPersonal only change the flags; nothing here picks an image from them, so a
     * caller chooses between the driver, passenger, active and inactive image fields itself.
     */
    public void setDriver(boolean isDriver) {
        this.isDriver = isDriver;
    }

    public void setDriverImageResource(int driverImageResource) {
        this.driverImageResource = driverImageResource;
    }

    public void setDriverInactiveImageResource(int driverInactiveImageResource) {
        this.driverInactiveImageResource = driverInactiveImageResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassengerImageResource(int passengerImageResource) {
        this.passengerImageResource = passengerImageResource;
    }

    public void setPassengerInactiveImageResource(int passengerInactiveImageResource) {
        this.passengerInactiveImageResource = passengerInactiveImageResource;
    }

    public void setPersonal(boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public void setSelectedImageResource(int selectedImageResource) {
        this.selectedImageResource = selectedImageResource;
    }

    public void setUnSelectedImageResource(int unSelectedImageResource) {
        this.unSelectedImageResource = unSelectedImageResource;
    }

    public void setVehicleType(O7VehicleType vehicleType) {
        this.vehicleType = vehicleType;
    }
}
