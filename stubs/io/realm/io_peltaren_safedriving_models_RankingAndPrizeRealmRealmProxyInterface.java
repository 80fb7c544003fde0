// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.RankingAndPrizeRealm.
package io.realm;

public interface io_peltaren_safedriving_models_RankingAndPrizeRealmRealmProxyInterface {
    String realmGet$award();
    boolean realmGet$isUser();
    int realmGet$points();
    void realmSet$award(String award);
    void realmSet$isUser(boolean isUser);
    void realmSet$points(int points);
}
