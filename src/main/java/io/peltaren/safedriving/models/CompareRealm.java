/*
 * Realm-persisted comparison figures (average, best, percentile and the user's own value), keyed
 * by time unit so a Realm holds at most one row per time unit string. All numbers are boxed and
 * read null until set.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings("unused")
public class CompareRealm extends RealmObject {

    private Integer average;

    private Integer best;

    private Integer percentile;

    /**
     * Primary key: copyToRealm with a timeUnit already stored fails, so existing rows must be
     * written with an update call such as copyToRealmOrUpdate.
     */
    @PrimaryKey
    private String timeUnit;

    private Integer you;

    public CompareRealm() {
    }

    public Integer getAverage() {
        return average;
    }

    public void setAverage(Integer average) {
        this.average = average;
    }

    public Integer getBest() {
        return best;
    }

    public void setBest(Integer best) {
        this.best = best;
    }

    public Integer getPercentile() {
        return percentile;
    }

    public void setPercentile(Integer percentile) {
        this.percentile = percentile;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public Integer getYou() {
        return you;
    }

    public void setYou(Integer you) {
        this.you = you;
    }
}
