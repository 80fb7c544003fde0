/*
 * Realm-stored description of one trip packet: a file path, a car identifier, a creation date and
 * a last-packet flag, all kept as strings. Equality rests on the file path alone, and the flag
 * getter supplies a default when the flag is unset.
 */
package io.peltaren.sdk.android.internal.modelrealm;

import io.realm.RealmObject;

public class SDKTripPacketRealm extends RealmObject{

    private String isLastPacket;
    private String carIdentifier;
    private String dateCreated;
    private String tripPacketFilePath;

    public SDKTripPacketRealm() {

    }

    /**
     * Two packets with the same file path but different car identifiers or dates count as equal.
     * The other packet's path must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SDKTripPacketRealm))
                return false;
        SDKTripPacketRealm packetRealm = (SDKTripPacketRealm) o;

        //Filepath is the unique equals
        if (!packetRealm.getTripPacketFilePath().equals(this.getTripPacketFilePath())) return false;
        return true;
    }

    public String getCarIdentifier() {
        return carIdentifier;
    }

    public String getDateCreated() { return dateCreated; }

    public String getIsLastPacket() {

        // An unset flag reads as the string "false", never null.
        if (isLastPacket == null){

            return "false";
        }
        return isLastPacket;
    }

    public String getTripPacketFilePath() {
        return tripPacketFilePath;
    }

    public void setCarIdentifier(String carIdentifier) { this.carIdentifier = carIdentifier; }

    public void setDateCreated(String dateCreated) { this.dateCreated = dateCreated; }

    public void setIsLastPacket(String isLastPacket) {
        this.isLastPacket = isLastPacket;
    }

    public void setTripPacketFilePath(String tripPacketFilePath) {
        this.tripPacketFilePath = tripPacketFilePath;
    }
}
