/*
 * Realm-stored ranking row with a points count, an award string and an isUser flag, exposed
 * through getters and setters that delegate to realmGet$/realmSet$. The class has no primary key,
 * so identical rows can coexist.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_RankingAndPrizeRealmRealmProxyInterface;

public class RankingAndPrizeRealm extends RealmObject implements io_peltaren_safedriving_models_RankingAndPrizeRealmRealmProxyInterface {

    private boolean isUser;
    private int points;
    private String award;

    public RankingAndPrizeRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unmanaged row in one call; values are set through realmSet$ after the context
     * check, so the constructor behaves the same way as the public setters.
     */
    public RankingAndPrizeRealm(boolean isUser, int points, String award) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$isUser(isUser);
        realmSet$points(points);
        realmSet$award(award);
    }

    public String getAward() {
        return realmGet$award();
    }

    public int getPoints() {
        return realmGet$points();
    }

    public boolean isUser() {
        return realmGet$isUser();
    }

    @Override
    public String realmGet$award() {
        return award;
    }

    @Override
    public boolean realmGet$isUser() {
        return isUser;
    }

    @Override
    public int realmGet$points() {
        return points;
    }

    public void realmSet$award(String award) {
        this.award = award;
    }

    public void realmSet$isUser(boolean isUser) {
        this.isUser = isUser;
    }

    public void realmSet$points(int points) {
        this.points = points;
    }

    public void setAward(String award) {
        realmSet$award(award);
    }

    public void setPoints(int points) {
        realmSet$points(points);
    }

    /**
     * The setter is named setUser while the getter is isUser; both act on the isUser field.
     */
    public void setUser(boolean user) {
        realmSet$isUser(user);
    }
}
