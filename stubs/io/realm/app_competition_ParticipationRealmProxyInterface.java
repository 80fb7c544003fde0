// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.Participation.
package io.realm;

import app.competition.Award;
import app.competition.UserStats;

public interface app_competition_ParticipationRealmProxyInterface {
    String realmGet$statusName();
    UserStats realmGet$stats();
    int realmGet$ranking();
    void realmSet$ranking(int ranking);
    boolean realmGet$qualified();
    Award realmGet$award();
}
