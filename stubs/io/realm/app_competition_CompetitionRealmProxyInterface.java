// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.Competition.
package io.realm;

import app.competition.Links2;
import app.competition.Participation;
import app.competition.Schedule;

public interface app_competition_CompetitionRealmProxyInterface {
    RealmList realmGet$awards();
    String realmGet$awardType();
    Schedule realmGet$schedule();
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
    Links2 realmGet$links();
    String realmGet$logo();
    Participation realmGet$participation();
    String realmGet$statusName();
    int realmGet$minPlayers();
    int realmGet$maxPlayers();
}
