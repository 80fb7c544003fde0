/*
 * Realm-stored retailer holding only a name and referenced from PromoCodeRealm; the getter and
 * setter delegate to realmGet$/realmSet$, so a managed proxy can serve them from the database, and
 * the name reads null until set.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.io_peltaren_safedriving_models_RetailerRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RetailerRealm extends RealmObject implements io_peltaren_safedriving_models_RetailerRealmRealmProxyInterface {

    private String name;

    public RetailerRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void setName(String name) {
        realmSet$name(name);
    }
}
