/*
 * Holds one trip highlight as a Realm-persisted record made of a message, a list of highlight
 * metrics and a default flag, all exposed through plain getters and setters.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TripHighLightRealm extends RealmObject {
    /**
     * No initializer is given, so this list starts out null.
     */
    private RealmList<TripHighLightMetricsRealm> highLightMetricsRealmList;
    private String message;
    private boolean isDefault;

    public RealmList<TripHighLightMetricsRealm> getHighLightMetricsRealmList() {
        return highLightMetricsRealmList;
    }

    public void setHighLightMetricsRealmList(RealmList<TripHighLightMetricsRealm> highLightMetricsRealmList) {
        this.highLightMetricsRealmList = highLightMetricsRealmList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isDefault() {
        return isDefault;
    }
    /**
     * Pairs with isDefault() above to read and write the flag.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

}
