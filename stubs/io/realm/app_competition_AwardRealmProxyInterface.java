// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.Award.
package io.realm;

public interface app_competition_AwardRealmProxyInterface {
    String realmGet$subtitle();
    String realmGet$title();
    void realmSet$title(String title);
}
