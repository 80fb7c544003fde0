// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.TripHighLightMetricsRealm.
package io.realm;

public interface io_peltaren_safedriving_models_TripHighLightMetricsRealmRealmProxyInterface {
    String realmGet$metricId();
    String realmGet$name();
    int realmGet$position();
    String realmGet$value();
    void realmSet$metricId(String metricId);
    void realmSet$name(String name);
    void realmSet$position(int position);
    void realmSet$value(String value);
}
