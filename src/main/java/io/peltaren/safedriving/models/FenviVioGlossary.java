/*
 * Holds six integer counters for driving-related categories in a plain object with no persistence;
 * every counter starts at zero, so a fresh instance reads as all zeros rather than nulls.
 */
package io.peltaren.safedriving.models;

public class FenviVioGlossary {

    private Integer goldWheel;
    private Integer speeding;
    private Integer mobileUse;
    private Integer braking;
    private Integer acceleration;
    private Integer riskyHours;

    /**
     * Zeroing each boxed field means the getters return 0, not null, until a setter runs; a setter
     * can still store null because no value is checked.
     */
    public FenviVioGlossary() {
        goldWheel = 0;
        speeding = 0;
        mobileUse = 0;
        braking = 0;
        acceleration = 0;
        riskyHours = 0;
    }

    public Integer getAcceleration() {
        return acceleration;
    }

    public Integer getBraking() {
        return braking;
    }

    public Integer getGoldWheel() {
        return goldWheel;
    }

    public Integer getMobileUse() {
        return mobileUse;
    }

    public Integer getRiskyHours() {
        return riskyHours;
    }

    public Integer getSpeeding() {
        return speeding;
    }

    public void setAcceleration(Integer acceleration) {
        this.acceleration = acceleration;
    }

    public void setBraking(Integer braking) {
        this.braking = braking;
    }

    public void setGoldWheel(Integer goldWheel) {
        this.goldWheel = goldWheel;
    }

    public void setMobileUse(Integer mobileUse) {
        this.mobileUse = mobileUse;
    }

    public void setRiskyHours(Integer riskyHours) {
        this.riskyHours = riskyHours;
    }

    public void setSpeeding(Integer speeding) {
        this.speeding = speeding;
    }
}
