/*
 * Realm model for one performance period: a time unit with start and end dates as strings, the
 * start also as milliseconds, integer score and trend values, total distance, and four linked
 * MetricRealm objects for speeding, harsh accelerations, harsh brakings and mobile usage.
 * Accessors delegate to realmGet$ and realmSet$ so a managed proxy subclass can back them with the
 * database. Its primary key is not set directly but derived by generatePrimaryKey from timeUnit
 * and dateFrom, so those two must be set first.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_PerformanceBarRealmRealmProxyInterface;

public class PerformanceBarRealm extends RealmObject implements io_peltaren_safedriving_models_PerformanceBarRealmRealmProxyInterface {

    /**
     * Realm primary key, so stored bars are unique per key; it has no public setter besides
     * realmSet$ and is filled by generatePrimaryKey.
     */
    @PrimaryKey
    private String primaryKey;
    private String timeUnit, dateFrom, dateTo;
    /**
     * Boxed Integer fields are null until set, and nothing here derives one from another.
     */
    private Integer score, trend, fenviVio, currentTrend, timeUnitScore;
    private Double totalDistance;
    /**
     * Links to separate MetricRealm objects; each is null until set, and in a managed bar they
     * refer to objects stored in the same Realm.
     */
    private MetricRealm speeding, harshAccelerations, harshBrakings, mobileUsage;

    /**
     * Set independently of dateFrom; nothing in this class keeps the two in agreement, so callers
     * that need both must set both.
     */
    private Long dateFromMillis;

    /**
     * Sets no defaults, so every field of a new unmanaged bar reads null.
     */
    public PerformanceBarRealm() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds the key as timeUnit + "_" + dateFrom, so bars with the same unit and start get the
     * same key. Both must be set first, because string concatenation turns a null into the text
     * "null": timeUnit "week" with dateFrom unset gives "week_null". Realm does not allow changing
     * the primary key of a stored object, so this belongs before the bar is saved.
     */
    public void generatePrimaryKey() {
        realmSet$primaryKey(realmGet$timeUnit() + "_" + realmGet$dateFrom());
    }

    public Integer getCurrentTrend() {
        return realmGet$currentTrend();
    }

    public String getDateFrom() {
        return realmGet$dateFrom();
    }

    /**
     * Boxed Long, so it may be null; unboxing it to long before setDateFromMillis runs throws
     * NullPointerException.
     */
    public Long getDateFromMillis() {
        return realmGet$dateFromMillis();
    }

    public String getDateTo() {
        return realmGet$dateTo();
    }

    /**
     * Returns the linked metric object itself, so changes to it alter the metric this bar refers
     * to; on a managed bar those changes need a write transaction.
     */
    public MetricRealm getHarshAccelerations() {
        return realmGet$harshAccelerations();
    }

    public MetricRealm getHarshBrakings() {
        return realmGet$harshBrakings();
    }

    public MetricRealm getMobileUsage() {
        return realmGet$mobileUsage();
    }

    public Integer getFenviVio() {
        return realmGet$fenviVio();
    }

    public Integer getScore() {
        return realmGet$score();
    }

    public MetricRealm getSpeeding() {
        return realmGet$speeding();
    }

    public String getTimeUnit() {
        return realmGet$timeUnit();
    }

    public Integer getTimeUnitScore() {
        return realmGet$timeUnitScore();
    }

    public Double getTotalDistance() {
        return realmGet$totalDistance();
    }

    public Integer getTrend() {
        return realmGet$trend();
    }

    @Override
    public Integer realmGet$currentTrend() {
        return currentTrend;
    }

    @Override
    public String realmGet$dateFrom() {
        return dateFrom;
    }

    @Override
    public Long realmGet$dateFromMillis() {
        return dateFromMillis;
    }

    @Override
    public String realmGet$dateTo() {
        return dateTo;
    }

    @Override
    public MetricRealm realmGet$harshAccelerations() {
        return harshAccelerations;
    }

    @Override
    public MetricRealm realmGet$harshBrakings() {
        return harshBrakings;
    }

    @Override
    public MetricRealm realmGet$mobileUsage() {
        return mobileUsage;
    }

    @Override
    public String realmGet$primaryKey() {
        return primaryKey;
    }

    @Override
    public Integer realmGet$fenviVio() {
        return fenviVio;
    }

    @Override
    public Integer realmGet$score() {
        return score;
    }

    @Override
    public MetricRealm realmGet$speeding() {
        return speeding;
    }

    @Override
    public String realmGet$timeUnit() {
        return timeUnit;
    }

    @Override
    public Integer realmGet$timeUnitScore() {
        return timeUnitScore;
    }

    @Override
    public Double realmGet$totalDistance() {
        return totalDistance;
    }

    @Override
    public Integer realmGet$trend() {
        return trend;
    }

    public void realmSet$currentTrend(Integer currentTrend) {
        this.currentTrend = currentTrend;
    }

    public void realmSet$dateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void realmSet$dateFromMillis(Long dateFromMillis) {
        this.dateFromMillis = dateFromMillis;
    }

    public void realmSet$dateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void realmSet$harshAccelerations(MetricRealm harshAccelerations) {
        this.harshAccelerations = harshAccelerations;
    }

    public void realmSet$harshBrakings(MetricRealm harshBrakings) {
        this.harshBrakings = harshBrakings;
    }

    public void realmSet$mobileUsage(MetricRealm mobileUsage) {
        this.mobileUsage = mobileUsage;
    }

    public void realmSet$primaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void realmSet$fenviVio(Integer fenviVio) {
        this.fenviVio = fenviVio;
    }

    public void realmSet$score(Integer score) {
        this.score = score;
    }

    public void realmSet$speeding(MetricRealm speeding) {
        this.speeding = speeding;
    }

    public void realmSet$timeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void realmSet$timeUnitScore(Integer timeUnitScore) {
        this.timeUnitScore = timeUnitScore;
    }

    public void realmSet$totalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void realmSet$trend(Integer trend) {
        this.trend = trend;
    }

    public void setCurrentTrend(Integer currentTrend) {
        realmSet$currentTrend(currentTrend);
    }

    public void setDateFrom(String dateFrom) {
        realmSet$dateFrom(dateFrom);
    }

    public void setDateFromMillis(Long dateFromMillis) {
        realmSet$dateFromMillis(dateFromMillis);
    }

    public void setDateTo(String dateTo) {
        realmSet$dateTo(dateTo);
    }

    public void setHarshAccelerations(MetricRealm harshAccelerations) {
        realmSet$harshAccelerations(harshAccelerations);
    }

    public void setHarshBrakings(MetricRealm harshBrakings) {
        realmSet$harshBrakings(harshBrakings);
    }

    public void setMobileUsage(MetricRealm mobileUsage) {
        realmSet$mobileUsage(mobileUsage);
    }

    public void setFenviVio(Integer fenviVio) {
        realmSet$fenviVio(fenviVio);
    }

    public void setScore(Integer score) {
        realmSet$score(score);
    }

    public void setSpeeding(MetricRealm speeding) {
        realmSet$speeding(speeding);
    }

    /**
     * Changing timeUnit or dateFrom after generatePrimaryKey leaves the old key in place until
     * generatePrimaryKey runs again.
     */
    public void setTimeUnit(String timeUnit) {
        realmSet$timeUnit(timeUnit);
    }

    public void setTimeUnitScore(Integer timeUnitScore) {
        realmSet$timeUnitScore(timeUnitScore);
    }

    public void setTotalDistance(Double totalDistance) {
        realmSet$totalDistance(totalDistance);
    }

    public void setTrend(Integer trend) {
        realmSet$trend(trend);
    }
}
