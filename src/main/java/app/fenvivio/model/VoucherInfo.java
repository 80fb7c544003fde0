/*
 * Immutable voucher record that can be passed between Android components as a Parcel.
 * writeToParcel writes eleven values in field order, and the creator reads them back in exactly
 * that order. Adding, removing or reordering a field therefore means changing both, as well as
 * equals, hashCode and toString, which each cover every field.
 */
package app.fenvivio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable voucher. expiresAt, infoLink and termsLink may be null, and fenviVioOff is stored as
 * given with no range check.
 */
public final class VoucherInfo implements Parcelable {
    /**
     * The Android framework reads this field by name when unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new VoucherInfoCreator();
    private final boolean isRedemption;
    private final String id;
    private final String title;
    private final String logo;
    private final String tagLine;
    private final int fenviVioOff;
    private final boolean active;
    /**
     * Kept as a Date and parcelled through Java serialization rather than as a number.
     */
    private final Date expiresAt;
    private final String infoLink;
    private final String termsLink;
    private final boolean isEligibleForCriteria;

    /**
     * id, title, logo and tagLine must be non-null, while expiresAt, infoLink and termsLink accept
     * null.
     */
    public VoucherInfo(boolean isRedemption, String id, String title, String logo, String tagLine, int fenviVioOff,
            boolean active, Date expiresAt, String infoLink, String termsLink, boolean isEligibleForCriteria) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(logo, "logo");
        Intrinsics.checkParameterIsNotNull(tagLine, "tagLine");
        this.isRedemption = isRedemption;
        this.id = id;
        this.title = title;
        this.logo = logo;
        this.tagLine = tagLine;
        this.fenviVioOff = fenviVioOff;
        this.active = active;
        this.expiresAt = expiresAt;
        this.infoLink = infoLink;
        this.termsLink = termsLink;
        this.isEligibleForCriteria = isEligibleForCriteria;
    }

    public final Date getExpiresAt() {
        return expiresAt;
    }

    public final String getId() {
        return id;
    }

    public final String getInfoLink() {
        return infoLink;
    }

    public final String getLogo() {
        return logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getFenviVioOff() {
        return fenviVioOff;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VoucherInfo) {
                VoucherInfo other = (VoucherInfo) o;
                // Compares all eleven fields. Dates are equal when their time values match, and
                // areEqual treats a null as equal only to another null.
                if (isRedemption == other.isRedemption && Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(title, other.title)
                        && Intrinsics.areEqual(logo, other.logo) && Intrinsics.areEqual(tagLine, other.tagLine)
                        && fenviVioOff == other.fenviVioOff && active == other.active
                        && Intrinsics.areEqual(expiresAt, other.expiresAt) && Intrinsics.areEqual(infoLink, other.infoLink)
                        && Intrinsics.areEqual(termsLink, other.termsLink) && isEligibleForCriteria == other.isEligibleForCriteria) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final String getTagLine() {
        return tagLine;
    }

    public final String getTermsLink() {
        return termsLink;
    }

    public final boolean isRedemption() {
        return isRedemption;
    }

    @Override
    public int hashCode() {
        // Starts from the redemption flag as 1 or 0 and folds in each later field as (result +
        // hash) * 31. The eligibility bit is added last without a multiply, and a null date or
        // link adds 0 at its step.
        int result = isRedemption ? 1 : 0;
        result = (result * 31 + (id != null ? id.hashCode() : 0)) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (logo != null ? logo.hashCode() : 0)) * 31;
        // Integer.hashCode returns the value itself, so a fenviVioOff of 250 adds 250 here before
        // the next multiply by 31.
        result = ((result + (tagLine != null ? tagLine.hashCode() : 0)) * 31 + Integer.hashCode(fenviVioOff)) * 31;
        result = (result + (active ? 1 : 0)) * 31;
        result = (result + (expiresAt != null ? expiresAt.hashCode() : 0)) * 31;
        result = (result + (infoLink != null ? infoLink.hashCode() : 0)) * 31;
        result = (result + (termsLink != null ? termsLink.hashCode() : 0)) * 31;
        int eligible = isEligibleForCriteria ? 1 : 0;
        return result + eligible;
    }

    @Override
    public String toString() {
        return "VoucherInfo(isRedemption=" + isRedemption + ", id=" + id + ", title=" + title + ", logo=" + logo
                + ", tagLine=" + tagLine + ", fenviVioOff=" + fenviVioOff + ", active=" + active + ", expiresAt="
                + expiresAt + ", infoLink=" + infoLink + ", termsLink=" + termsLink + ", isEligibleForCriteria="
                + isEligibleForCriteria + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // This sequence is the parcel format, and the creator below must read the same sequence.
        // Booleans go out as 1 or 0 ints.
        parcel.writeInt(isRedemption ? 1 : 0);
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(logo);
        parcel.writeString(tagLine);
        parcel.writeInt(fenviVioOff);
        parcel.writeInt(active ? 1 : 0);
        // writeSerializable also accepts a null expiresAt, which readSerializable returns as null.
        parcel.writeSerializable(expiresAt);
        parcel.writeString(infoLink);
        parcel.writeString(termsLink);
        parcel.writeInt(isEligibleForCriteria ? 1 : 0);
    }

    public static final class VoucherInfoCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Reads in write order: flag, id, title, logo, tagLine, fenviVioOff, active,
            // expiresAt, infoLink, termsLink, eligibility. Any nonzero int counts as true, and a
            // null string in a required slot fails the constructor check.
            return new VoucherInfo(in.readInt() != 0, in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readInt() != 0, (Date) in.readSerializable(), in.readString(),
                    in.readString(), in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            // The array is typed so the framework can fill it with VoucherInfo instances.
            return new VoucherInfo[size];
        }
    }
}
