/*
 * Realm-stored highlight metric for a trip, made of a name, a display value and a position, and
 * identified by a composite key built from all three.
 */
package io.peltaren.safedriving.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.io_peltaren_safedriving_models_TripHighLightMetricsRealmRealmProxyInterface;

public class TripHighLightMetricsRealm extends RealmObject implements io_peltaren_safedriving_models_TripHighLightMetricsRealmRealmProxyInterface{

    /**
     * This is the primary key; it has no public getter and is filled through setMetricId.
     */
    @PrimaryKey
    String metricId;
    private String name;
    private String value;
    private int position;

    public TripHighLightMetricsRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Name and value start as empty strings rather than null, so setMetricId can join them
        // even before they are set.
        realmSet$name("");
        realmSet$value("");
    }

    public String getName() {
        return realmGet$name();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public String getValue() {
        return realmGet$value();
    }

    @Override
    public String realmGet$metricId() {
        return metricId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$position() {
        return position;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    public void realmSet$metricId(String metricId) {
        this.metricId = metricId;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$position(int position) {
        this.position = position;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }

    /**
     * Builds the key from the current fields, so call it after setName, setValue and setPosition,
     * or the key keeps the old parts. Example: name "speed", value "80" and position 2 give
     * "speed_80_2". Two metrics with equal name, value and position get the same key and map to
     * one stored row.
     */
    public void setMetricId() {
        realmSet$metricId(realmGet$name().concat("_").concat(realmGet$value()).concat("_").concat(Integer.toString(realmGet$position())));
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPosition(int position) {
        realmSet$position(position);
    }

    public void setValue(String value) {
        realmSet$value(value);
    }
}
