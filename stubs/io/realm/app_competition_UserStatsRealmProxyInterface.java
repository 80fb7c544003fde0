// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.UserStats.
package io.realm;

import java.util.Date;

public interface app_competition_UserStatsRealmProxyInterface {
    int realmGet$credits();
    void realmSet$credits(int credits);
    Double realmGet$totalDistance();
    void realmSet$totalDistance(Double totalDistance);
    int realmGet$sessions();
    Date realmGet$registeredAt();
}
