/*
 * Realm model with three string fields and no defaults, so each reads null on a new unmanaged
 * instance until set. Public accessors delegate to the realmGet$ and realmSet$ methods, which a
 * managed proxy subclass can override to reach the database; unmanaged instances keep the values
 * in the fields.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_LogoRealmRealmProxyInterface;

public class LogoRealm extends RealmObject implements io_peltaren_safedriving_models_LogoRealmRealmProxyInterface {

    /**
     * Declared on one line, but each of the three gets its own realmGet$ and realmSet$ pair below,
     * named after the field.
     */
    private String backgroundColor, icon, thumbnail;

    public LogoRealm() {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getBackgroundColor() {
        return realmGet$backgroundColor();
    }

    public String getIcon() {
        return realmGet$icon();
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    @Override
    public String realmGet$backgroundColor() {
        return backgroundColor;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    public void realmSet$backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Setters go through realmSet$ so a change on a managed object reaches the proxy instead of
     * only the local field.
     */
    public void setBackgroundColor(String backgroundColor) {
        realmSet$backgroundColor(backgroundColor);
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }
}
