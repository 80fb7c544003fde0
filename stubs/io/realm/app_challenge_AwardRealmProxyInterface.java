// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.challenge.Award.
package io.realm;

public interface app_challenge_AwardRealmProxyInterface {
    String realmGet$subtitle();
    String realmGet$logo();
    void realmSet$title(String title);
    String realmGet$title();
}
