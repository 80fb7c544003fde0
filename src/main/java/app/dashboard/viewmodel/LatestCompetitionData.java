/*
 * Immutable value holder that pairs a Context and a Realm with forceBackEndCall and forceDBCall
 * flags for a competition load. It provides equality over all four fields, a matching hash and a
 * toString that lists the fields, and has no behaviour beyond its getters.
 */
package app.dashboard.viewmodel;

import android.content.Context;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class LatestCompetitionData {
    private final Context context;
    private final boolean forceBackEndCall;
    private final boolean forceDBCall;
    private final Realm realm;

    public LatestCompetitionData(Context context, Realm realm, boolean forceBackEndCall, boolean forceDBCall) {
        this.context = context;
        this.realm = realm;
        this.forceBackEndCall = forceBackEndCall;
        this.forceDBCall = forceDBCall;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; any other object must be a
        // LatestCompetitionData with context and realm equal under null-safe comparison and both
        // flags identical, otherwise the result is false.
        if (this != obj) {
            if (obj instanceof LatestCompetitionData) {
                LatestCompetitionData latestCompetitionData = (LatestCompetitionData) obj;
                if (Intrinsics.areEqual(this.context, latestCompetitionData.context) && Intrinsics.areEqual(this.realm, latestCompetitionData.realm)) {
                    if (this.forceBackEndCall == latestCompetitionData.forceBackEndCall) {
                        if (this.forceDBCall == latestCompetitionData.forceDBCall) {
                            return true;
                        }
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
        // Combines the fields with multiplier 31, treating null as 0 and each flag as 1 or 0, so
        // equal instances hash equally; both flags true with a null context and realm give
        // ((0*31+0)*31+1)*31+1 = 32.
        int hashCode = (context != null ? context.hashCode() : 0) * 31;
        Realm realm = this.realm;
        int hashCode2 = (hashCode + (realm != null ? realm.hashCode() : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.forceBackEndCall ? 1 : 0)) * 31;
        return hashCode3 + (this.forceDBCall ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "LatestCompetitionData(context=" + this.context + ", realm=" + this.realm + ", forceBackEndCall=" + this.forceBackEndCall + ", forceDBCall=" + this.forceDBCall + ")";
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean getForceBackEndCall() {
        return this.forceBackEndCall;
    }

    public final boolean getForceDBCall() {
        return this.forceDBCall;
    }

    public final Realm getRealm() {
        return this.realm;
    }
}
