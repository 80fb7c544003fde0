// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.ScorecardOverviewRealm.
package io.realm;

import io.peltaren.safedriving.models.MetricRealm;
import io.peltaren.safedriving.models.NubieRealm;

public interface io_peltaren_safedriving_models_ScorecardOverviewRealmRealmProxyInterface {
    /**
     * The list accessors use a raw RealmList here, while the interface Realm generates gives the
     * list its element type.
     */
    RealmList realmGet$badges();
    MetricRealm realmGet$harshAccelerations();
    MetricRealm realmGet$harshBrakings();
    MetricRealm realmGet$mobileUsage();
    NubieRealm realmGet$nubie();
    Integer realmGet$primaryKey();
    int realmGet$score();
    MetricRealm realmGet$speeding();
    int realmGet$stars();
    void realmSet$badges(RealmList badges);
    void realmSet$harshAccelerations(MetricRealm harshAccelerations);
    void realmSet$harshBrakings(MetricRealm harshBrakings);
    void realmSet$mobileUsage(MetricRealm mobileUsage);
    void realmSet$nubie(NubieRealm nubie);
    void realmSet$primaryKey(Integer primaryKey);
    void realmSet$score(int score);
    void realmSet$speeding(MetricRealm speeding);
    void realmSet$stars(int stars);
}
