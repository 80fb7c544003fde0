/*
 * Realm model holding two strings. Each public getter and setter goes through its realmGet$ or
 * realmSet$ method, so a managed proxy subclass that overrides those can read and write the
 * database, while an unmanaged instance uses the plain fields.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_LinksRealmRealmProxyInterface;

public class LinksRealm extends RealmObject implements io_peltaren_safedriving_models_LinksRealmRealmProxyInterface {

    private String learnMore;
    private String terms;

    public LinksRealm() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Goes through realmGet$ rather than the field so a managed object returns the stored value;
     * on a new unmanaged instance both fields read null.
     */
    public String getLearnMore() {
        return realmGet$learnMore();
    }

    public String getTerms() {
        return realmGet$terms();
    }

    @Override
    public String realmGet$learnMore() {
        return learnMore;
    }

    @Override
    public String realmGet$terms() {
        return terms;
    }

    public void realmSet$learnMore(String learnMore) {
        this.learnMore = learnMore;
    }

    public void realmSet$terms(String terms) {
        this.terms = terms;
    }

    public void setLearnMore(String learnMore) {
        realmSet$learnMore(learnMore);
    }

    public void setTerms(String terms) {
        realmSet$terms(terms);
    }
}
