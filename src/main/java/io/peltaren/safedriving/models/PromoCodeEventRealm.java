/*
 * Realm-stored event attached to a promo code, holding a name and a type kept as raw text.
 */
package io.peltaren.safedriving.models;

import io.peltaren.sdk.android.enumeration.O7PromoCodeEventType;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_PromoCodeEventRealmRealmProxyInterface;

public class PromoCodeEventRealm extends RealmObject implements io_peltaren_safedriving_models_PromoCodeEventRealmRealmProxyInterface {

    private String name;
    private String type;

    public PromoCodeEventRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The name starts as an empty string rather than null; the type has no default and reads
        // null until set.
        realmSet$name("");
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * The type is saved as text and converted to the enum on every read through the companion's
     * from lookup, so what an unknown or missing string maps to depends on that lookup.
     */
    public O7PromoCodeEventType getType() {
        return O7PromoCodeEventType.Companion.from(realmGet$type());
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setType(String type) {
        realmSet$type(type);
    }
}
