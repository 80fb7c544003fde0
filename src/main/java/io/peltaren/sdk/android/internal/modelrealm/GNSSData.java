/*
 * Realm-stored record that groups a list of trip packets under a string primary key, along with
 * the trip's start and stop dates. All state is plain fields read and written through getters and
 * setters, with no logic or checks.
 */
package io.peltaren.sdk.android.internal.modelrealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class GNSSData extends RealmObject{
    private RealmList<SDKTripPacketRealm> packets;
    /**
     * Unique for each stored GNSSData row, as Realm enforces the primary key.
     */
    @PrimaryKey
    protected String id;
    private Date tripStartDate;
    private Date tripStopDate;

    public GNSSData() {

    }

    //Getters and setters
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
