/*
 * Stores an award's title and subtitle as a Realm model. Callers read through readSubtitle and
 * getTitle, which go via the realmGet$ accessors, and write through setters that assign the fields
 * directly or go via realmSet$title.
 */
package app.competition;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.app_competition_AwardRealmProxyInterface;

public class Award extends RealmObject implements app_competition_AwardRealmProxyInterface {

    /**
     * When the instance is a Realm proxy, its object context is injected before anything else
     * runs.
     */
    public Award() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String readSubtitle() { return realmGet$subtitle(); }

    public void setSubtitle(String value) { this.subtitle = value; }

    public void updateSubtitle(String value) { setSubtitle(value); }

    @Override
    public String realmGet$subtitle() {
        return subtitle;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String getTitle() { return realmGet$title(); }

    public void setTitle(String value) { realmSet$title(value); }

    private String subtitle;

    private String title;

}
