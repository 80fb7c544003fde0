/*
 * Holds one nullable mobile-use score limit behind a plain getter and setter.
 */
package io.peltaren.safedriving.models;

@SuppressWarnings("unused")
public class BadgeScoreLimit {

    private Integer mobileUse;

    public Integer getMobileUse() {
        return mobileUse;
    }

    public void setMobileUse(Integer mobileUse) {
        this.mobileUse = mobileUse;
    }
}
