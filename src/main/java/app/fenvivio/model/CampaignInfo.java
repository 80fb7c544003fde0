/*
 * Immutable campaign record with an id, a name, an optional logo and a redemption flag, which can
 * be sent through an Android Parcel. writeToParcel and the CREATOR handle the same four values in
 * the same order, so any change to one must be matched in the other. equals, hashCode and toString
 * cover all four fields.
 */
package app.fenvivio.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignInfo implements Parcelable {
    /**
     * Android looks this field up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CampaignInfoCreator();
    private final String id;
    private final String name;
    private final String logo;
    private final boolean isRedemption;

    /**
     * id and name fail the Kotlin null check when null, while logo may be null.
     */
    public CampaignInfo(String id, String name, String logo, boolean isRedemption) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.isRedemption = isRedemption;
    }

    public final String getId() {
        return id;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getName() {
        return name;
    }

    public final boolean isRedemption() {
        return isRedemption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CampaignInfo) {
                CampaignInfo other = (CampaignInfo) o;
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(name, other.name) && Intrinsics.areEqual(logo, other.logo)
                        && isRedemption == other.isRedemption) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as (sum + hash) * 31, with a null logo adding 0 at its step.
        // Then 1 is added for a redemption campaign and 0 otherwise.
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (logo != null ? logo.hashCode() : 0)) * 31;
        int redemption = isRedemption ? 1 : 0;
        return result + (redemption != 0 ? 1 : redemption);
    }

    @Override
    public String toString() {
        return "CampaignInfo(id=" + id + ", name=" + name + ", logo=" + logo + ", isRedemption=" + isRedemption + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(logo);
        // The flag is stored as the int 1 or 0, and any nonzero int is read back as true.
        parcel.writeInt(isRedemption ? 1 : 0);
    }

    public static final class CampaignInfoCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Values are read in the order writeToParcel wrote them: id, name, logo, then the
            // flag. A null id or name read here fails the constructor check.
            return new CampaignInfo(in.readString(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new CampaignInfo[size];
        }
    }
}
