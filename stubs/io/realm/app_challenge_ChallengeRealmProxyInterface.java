// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of app.challenge.Challenge.
package io.realm;

import app.challenge.Award;
import java.util.Date;
import io.peltaren.safedriving.models.LinksRealm;

public interface app_challenge_ChallengeRealmProxyInterface {
    boolean realmGet$achieved();
    Award realmGet$award();
    String realmGet$content();
    Date realmGet$createdAt();
    int realmGet$duration();
    Date realmGet$expiresAt();
    String realmGet$id();
    LinksRealm realmGet$links();
    String realmGet$logo();
    String realmGet$message();
    String realmGet$name();
    String realmGet$type();
    void realmSet$content(String content);
    void realmSet$expiresAt(Date expiresAt);
    void realmSet$id(String id);
    void realmSet$name(String name);
    void realmSet$type(String type);
    RealmList realmGet$objectives();
    boolean realmGet$accepted();
    Date realmGet$startDate();
    Date realmGet$lastUpdated();
    String realmGet$status();
    int realmGet$progress();
    Date realmGet$endDate();
}
