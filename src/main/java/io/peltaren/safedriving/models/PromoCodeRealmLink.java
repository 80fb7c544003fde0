/*
 * Realm-stored pair of link strings for a promo code, named eshop and info; getters and setters go
 * through realmGet$/realmSet$, so a managed proxy can read and write the stored row. Neither field
 * has a default, so both read null until set.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_PromoCodeRealmLinkRealmProxyInterface;

public class PromoCodeRealmLink extends RealmObject implements io_peltaren_safedriving_models_PromoCodeRealmLinkRealmProxyInterface {

    private String eshop;
    private String info;

    /**
     * The context is injected only for managed proxy instances.
     */
    public PromoCodeRealmLink() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getEshop() {
        return realmGet$eshop();
    }

    public String getInfo() {
        return realmGet$info();
    }

    @Override
    public String realmGet$eshop() {
        return eshop;
    }

    @Override
    public String realmGet$info() {
        return info;
    }

    public void realmSet$eshop(String eshop) {
        this.eshop = eshop;
    }

    public void realmSet$info(String info) {
        this.info = info;
    }

    public void setEshop(String eshop) {
        realmSet$eshop(eshop);
    }

    public void setInfo(String info) {
        realmSet$info(info);
    }
}
