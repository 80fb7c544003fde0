// Stands in for the proxy interface Realm Java generates (in-memory Realm for tests/Robolectric):
// the accessors of the stored fields of io.peltaren.safedriving.models.LinksRealm.
package io.realm;

public interface io_peltaren_safedriving_models_LinksRealmRealmProxyInterface {
    String realmGet$learnMore();
    String realmGet$terms();
    void realmSet$learnMore(String learnMore);
    void realmSet$terms(String terms);
}
