// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.PerformanceBarRealm.
package io.realm;

import io.peltaren.safedriving.models.MetricRealm;

public interface io_peltaren_safedriving_models_PerformanceBarRealmRealmProxyInterface {
    Integer realmGet$currentTrend();
    String realmGet$dateFrom();
    Long realmGet$dateFromMillis();
    String realmGet$dateTo();
    MetricRealm realmGet$harshAccelerations();
    MetricRealm realmGet$harshBrakings();
    MetricRealm realmGet$mobileUsage();
    String realmGet$primaryKey();
    Integer realmGet$fenviVio();
    Integer realmGet$score();
    MetricRealm realmGet$speeding();
    String realmGet$timeUnit();
    Integer realmGet$timeUnitScore();
    Double realmGet$totalDistance();
    Integer realmGet$trend();
    void realmSet$currentTrend(Integer currentTrend);
    void realmSet$dateFrom(String dateFrom);
    void realmSet$dateFromMillis(Long dateFromMillis);
    void realmSet$dateTo(String dateTo);
    void realmSet$harshAccelerations(MetricRealm harshAccelerations);
    void realmSet$harshBrakings(MetricRealm harshBrakings);
    void realmSet$mobileUsage(MetricRealm mobileUsage);
    void realmSet$primaryKey(String primaryKey);
    void realmSet$fenviVio(Integer fenviVio);
    void realmSet$score(Integer score);
    void realmSet$speeding(MetricRealm speeding);
    void realmSet$timeUnit(String timeUnit);
    void realmSet$timeUnitScore(Integer timeUnitScore);
    void realmSet$totalDistance(Double totalDistance);
    void realmSet$trend(Integer trend);
}
