/*
 * Realm-stored trip with a unique string id and its packet list. Start and stop are each kept both
 * as a string and as a date, and two counters hold the total packets and the packets uploaded.
 * Fields are set and read through plain accessors, and nothing here keeps the string and date
 * forms in step or checks the counters against each other.
 */
package io.peltaren.sdk.android.internal.modelrealm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class TripSDK extends RealmObject{

    private RealmList<SDKTripPacketRealm> packets;
    @PrimaryKey
    protected String id;
    protected String tripStart;
    private Date tripStartDate;
    protected String tripStop;
    private Date tripStopDate;
    /**
     * Both counters start at zero, Java's int default, until they are set.
     */
    private int numberOfPackets;
    private int numberOfPacketsUploaded;

    public TripSDK() {

    }

    //Getters and setters
    public String getId() {
        return id; }

    public int getNumberOfPackets() {
        return numberOfPackets;
    }

    public Integer getNumberOfPacketsUploaded() {
        return numberOfPacketsUploaded;
    }

    public RealmList<SDKTripPacketRealm> getPackets() {
        return packets;
    }

    public String getTripStart() {
        return tripStart;
    }

    public Date getTripStartDate() { return tripStartDate; }

    public String getTripStop() {
        return tripStop;
    }

    public Date getTripStopDate() { return tripStopDate; }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberOfPackets(int numberOfPackets) {
        this.numberOfPackets = numberOfPackets;
    }

    /**
     * The Integer argument is unboxed into an int field, so passing null throws a
     * NullPointerException.
     */
    public void setNumberOfPacketsUploaded(Integer numberOfPacketsUploaded) {
        this.numberOfPacketsUploaded = numberOfPacketsUploaded;
    }

    public void setPackets(RealmList<SDKTripPacketRealm> packets) {
        this.packets = packets;
    }

    public void setTripStart(String tripStart) {
        this.tripStart = tripStart;
    }

    public void setTripStartDate(Date date) { this.tripStartDate = date; }

    public void setTripStop(String tripStop) {
        this.tripStop = tripStop;
    }

    public void setTripStopDate(Date date) { this.tripStopDate = date; }
}
