/*
 * Realm-stored breakdown of the points credited for one trip: basic, star and badge parts, a
 * total, and the credit time as a string. Getters and setters delegate to realmGet$/realmSet$, so
 * a managed proxy can redirect them to the database.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.io_peltaren_safedriving_models_FenviVioTripInfoRealmRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class FenviVioTripInfoRealm extends RealmObject implements io_peltaren_safedriving_models_FenviVioTripInfoRealmRealmProxyInterface {

    /**
     * Kept as a String, so no date parsing or ordering happens here; the class has no primary key,
     * so several rows may share the same value.
     */
    private String creditedAt;
    /**
     * Primitive ints default to 0 and can never be null. The total is stored on its own and is not
     * computed from the basic, star and badge parts here, so keeping them consistent is up to the
     * caller.
     */
    private int badge;
    private int basic;
    private int star;
    private int total;

    /**
     * Injects the Realm context only when this instance is a managed proxy.
     */
    public FenviVioTripInfoRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getBadge() {
        return realmGet$badge();
    }

    public int getBasic() {
        return realmGet$basic();
    }

    public String getCreditedAt() {
        return realmGet$creditedAt();
    }

    public int getStar() {
        return realmGet$star();
    }

    public int getTotal() {
        return realmGet$total();
    }

    @Override
    public int realmGet$badge() {
        return this.badge;
    }

    @Override
    public int realmGet$basic() {
        return this.basic;
    }

    @Override
    public String realmGet$creditedAt() {
        return creditedAt;
    }

    @Override
    public int realmGet$star() {
        return this.star;
    }

    @Override
    public int realmGet$total() {
        return this.total;
    }

    public void realmSet$badge(int badge) {
        this.badge = badge;
    }

    public void realmSet$basic(int basic) {
        this.basic = basic;
    }

    public void realmSet$creditedAt(String creditedAt) {
        this.creditedAt = creditedAt;
    }

    public void realmSet$star(int star) {
        this.star = star;
    }

    public void realmSet$total(int total) {
        this.total = total;
    }

    public void setBadge(int badge) {
        realmSet$badge(badge);
    }

    public void setBasic(int basic) {
        realmSet$basic(basic);
    }

    public void setCreditedAt(String creditedAt) {
        realmSet$creditedAt(creditedAt);
    }

    public void setStar(int star) {
        realmSet$star(star);
    }

    public void setTotal(int total) {
        realmSet$total(total);
    }
}
