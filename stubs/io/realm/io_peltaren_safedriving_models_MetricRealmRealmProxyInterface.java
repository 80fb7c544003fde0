// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.MetricRealm.
package io.realm;

public interface io_peltaren_safedriving_models_MetricRealmRealmProxyInterface {
    Integer realmGet$avg();
    String realmGet$msg();
    Integer realmGet$percentage();
    Integer realmGet$score();
    void realmSet$avg(Integer avg);
    void realmSet$msg(String msg);
    void realmSet$percentage(Integer percentage);
    void realmSet$score(Integer score);
}
