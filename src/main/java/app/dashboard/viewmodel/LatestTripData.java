/*
 * Immutable value holder for a trip load: a Context, a Realm and a single shouldForceBackEndCall
 * flag, with equality, hashing and toString covering all three fields.
 */
package app.dashboard.viewmodel;

import android.content.Context;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class LatestTripData {
    private final Context context;
    private final Realm realm;
    private final boolean shouldForceBackEndCall;

    public LatestTripData(Context context, Realm realm, boolean shouldForceBackEndCall) {
        this.context = context;
        this.realm = realm;
        this.shouldForceBackEndCall = shouldForceBackEndCall;
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true for the same reference; otherwise it requires a LatestTripData whose
        // context and realm match under null-safe equals and whose flag is the same.
        if (this != obj) {
            if (obj instanceof LatestTripData) {
                LatestTripData latestTripData = (LatestTripData) obj;
                if (Intrinsics.areEqual(this.context, latestTripData.context) && Intrinsics.areEqual(this.realm, latestTripData.realm)) {
                    if (this.shouldForceBackEndCall == latestTripData.shouldForceBackEndCall) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Context context = this.context;
        // Hashes the context, then the realm, then the flag with multiplier 31 and nulls as 0; a
        // null context and realm with a true flag give (0*31+0)*31+1 = 1.
        int hashCode = (context != null ? context.hashCode() : 0) * 31;
        Realm realm = this.realm;
        int hashCode2 = (hashCode + (realm != null ? realm.hashCode() : 0)) * 31;
        return hashCode2 + (this.shouldForceBackEndCall ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "LatestTripData(context=" + this.context + ", realm=" + this.realm + ", shouldForceBackEndCall=" + this.shouldForceBackEndCall + ")";
    }

    public final Context getContext() {
        return this.context;
    }

    public final Realm getRealm() {
        return this.realm;
    }

    public final boolean getShouldForceBackEndCall() {
        return this.shouldForceBackEndCall;
    }
}
