/*
 * Wraps a single String in a Realm object so a list of strings can be stored as a RealmList of
 * wrappers, as ScorecardOverviewRealm does for its badges.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_RealmStringRealmProxyInterface;

public class RealmString extends RealmObject implements io_peltaren_safedriving_models_RealmStringRealmProxyInterface {

    private String stringValue;

    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Stores the value through realmSet$, so a managed proxy would write it to the database; the
     * no-argument constructor leaves it null.
     */
    public RealmString(String stringValue) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$stringValue(stringValue);
    }

    public String getStringValue() {
        return realmGet$stringValue();
    }

    @Override
    public String realmGet$stringValue() {
        return stringValue;
    }

    public void realmSet$stringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setStringValue(String stringValue) {
        realmSet$stringValue(stringValue);
    }
}
