/*
 * Realm-persisted row of a driver ranking: position, credits, award, registration time, total
 * distance and a flag marking the current user's own row.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;

/**
 * Class models a Driver Ranking instance.
 */
@SuppressWarnings("unused")
public class DriverRankingRealm extends RealmObject {

    private String award;
    private int credits;
    private int ranking;
    private String registeredAt;
    /**
     * Boxed, so setTotalDistance(null) can still make it null despite the 0 default.
     */
    private Double totalDistance;
    private boolean you;

    /**
     * Defaults make a fresh row read credits -1, distance 0 and empty award and registration
     * strings instead of null; -1 keeps an unset credit count apart from a real count of 0, while
     * ranking has no default and reads 0.
     */
    public DriverRankingRealm() {
        // Set defaults
        credits = -1;
        totalDistance = 0d;
        registeredAt = "";
        award = "";
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getRegisteredAt() {
        return registeredAt;
    }

    public void setRegisteredAt(String registeredAt) {
        this.registeredAt = registeredAt;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public boolean isYou() {
        return you;
    }

    public void setYou(boolean you) {
        this.you = you;
    }
}
