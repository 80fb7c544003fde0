// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.competition.Links2.
package io.realm;

public interface app_competition_Links2RealmProxyInterface {
    String realmGet$websiteUrl();
    String realmGet$privacyUrl();
    String realmGet$terms();
    void realmSet$terms(String terms);
}
