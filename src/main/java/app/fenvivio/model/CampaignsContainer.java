/*
 * Value holder pairing two lists of SDK campaigns, one of redemptions and one of donations. Either
 * list may be null. The lists are stored and returned by reference, so changes made through a
 * getter show up in this object and in its equals and hashCode results.
 */
package app.fenvivio.model;

import io.peltaren.sdk.android.model.O7FenviVioCampaign;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignsContainer {
    private final ArrayList<O7FenviVioCampaign> redemptions;
    private final ArrayList<O7FenviVioCampaign> donations;

    public CampaignsContainer(ArrayList<O7FenviVioCampaign> redemptions, ArrayList<O7FenviVioCampaign> donations) {
        this.redemptions = redemptions;
        this.donations = donations;
    }

    public final ArrayList<O7FenviVioCampaign> getDonations() {
        return donations;
    }

    public final ArrayList<O7FenviVioCampaign> getRedemptions() {
        return redemptions;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CampaignsContainer) {
                CampaignsContainer other = (CampaignsContainer) o;
                if (Intrinsics.areEqual(redemptions, other.redemptions) && Intrinsics.areEqual(donations, other.donations)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as the redemptions hash times 31 plus the donations hash, using 0 for a null
        // list. A container with both lists null therefore hashes to 0.
        int result = (redemptions != null ? redemptions.hashCode() : 0) * 31;
        return result + (donations != null ? donations.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CampaignsContainer(redemptions=" + redemptions + ", donations=" + donations + ")";
    }
}
