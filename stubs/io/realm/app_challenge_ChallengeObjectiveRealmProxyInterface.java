// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.challenge.ChallengeObjective.
package io.realm;

public interface app_challenge_ChallengeObjectiveRealmProxyInterface {
    double realmGet$targetValue();
    String realmGet$operatorName();
    String realmGet$type();
    void realmSet$type(String type);
    double realmGet$currentValue();
    String realmGet$description();
}
