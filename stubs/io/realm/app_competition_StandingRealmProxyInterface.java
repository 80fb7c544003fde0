// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.Standing.
package io.realm;

import app.competition.UserStats;

public interface app_competition_StandingRealmProxyInterface {
    int realmGet$rank();
    int realmGet$points();
    UserStats realmGet$stats();
    String realmGet$title();
    void realmSet$title(String title);
}
