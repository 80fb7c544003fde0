/*
 * Immutable value holder that bundles a Context, a Realm and two force flags for a challenge load,
 * with value-based equality, hashing and a readable toString. It stores what it is given and does
 * no loading itself. Two instances are equal when all four fields match.
 */
package app.dashboard.viewmodel;

import android.content.Context;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class LatestChallengeData {
    private final Context context;
    private final boolean forceDBCall;
    private final boolean forceInitialBackEndCall;
    private final Realm realm;

    public LatestChallengeData(Context context, Realm realm, boolean forceInitialBackEndCall, boolean forceDBCall) {
        this.context = context;
        this.realm = realm;
        this.forceInitialBackEndCall = forceInitialBackEndCall;
        this.forceDBCall = forceDBCall;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once; otherwise the other object must be a
        // LatestChallengeData whose context and realm match under null-safe equals and whose two
        // flags are identical.
        if (this != obj) {
            if (obj instanceof LatestChallengeData) {
                LatestChallengeData latestChallengeData = (LatestChallengeData) obj;
                if (Intrinsics.areEqual(this.context, latestChallengeData.context) && Intrinsics.areEqual(this.realm, latestChallengeData.realm)) {
                    if (this.forceInitialBackEndCall == latestChallengeData.forceInitialBackEndCall) {
                        if (this.forceDBCall == latestChallengeData.forceDBCall) {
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
        // Folds the fields in declaration order with multiplier 31, counting a null object as 0
        // and each flag as 1 or 0; for example, a null context and realm with
        // forceInitialBackEndCall true and forceDBCall false give ((0*31+0)*31+1)*31+0 = 31.
        int hashCode = (context != null ? context.hashCode() : 0) * 31;
        Realm realm = this.realm;
        int hashCode2 = (hashCode + (realm != null ? realm.hashCode() : 0)) * 31;
        int hashCode3 = (hashCode2 + (this.forceInitialBackEndCall ? 1 : 0)) * 31;
        return hashCode3 + (this.forceDBCall ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "LatestChallengeData(context=" + this.context + ", realm=" + this.realm + ", forceInitialBackEndCall=" + this.forceInitialBackEndCall + ", forceDBCall=" + this.forceDBCall + ")";
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean getForceDBCall() {
        return this.forceDBCall;
    }

    public final boolean getForceInitialBackEndCall() {
        return this.forceInitialBackEndCall;
    }

    public final Realm getRealm() {
        return this.realm;
    }
}
