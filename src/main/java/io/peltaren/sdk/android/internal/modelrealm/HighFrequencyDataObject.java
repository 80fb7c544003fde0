/*
 * Realm-stored holder with the same shape as the GNSS record: a packet list, a unique string id,
 * and trip start and stop dates. All of them are set and read through plain accessors without
 * checks.
 */
package io.peltaren.sdk.android.internal.modelrealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class HighFrequencyDataObject extends RealmObject{

    private RealmList<SDKTripPacketRealm> packets;
    @PrimaryKey
    protected String id;
    private Date tripStartDate;
    private Date tripStopDate;

    /**
     * Realm needs this public no-argument constructor to build instances when it reads rows.
     */
    public HighFrequencyDataObject() {

    }

    public String getId() {
        return id; }

    public RealmList<SDKTripPacketRealm> getPackets() {
        return packets;
    }

    public Date getTripStartDate() { return tripStartDate; }

    public Date getTripStopDate() { return tripStopDate; }

    public void setId(String id) {
        this.id = id;
    }

    public void setPackets(RealmList<SDKTripPacketRealm> packets) {
        this.packets = packets;
    }

    public void setTripStartDate(Date date) { this.tripStartDate = date; }

    public void setTripStopDate(Date date) { this.tripStopDate = date; }
}
