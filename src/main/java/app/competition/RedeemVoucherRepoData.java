/*
 * Holds an Android Context and a voucher id as an immutable pair, with value equality over both
 * fields.
 */
package app.competition;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class RedeemVoucherRepoData {
    /** Android Context */
    private final Context context;

    /** Id of the voucher */
    private final String voucherId;

    public RedeemVoucherRepoData(Context context, String id) {
        // Both arguments are rejected when null, so the fields never hold null afterwards.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.context = context;
        this.voucherId = id;
    }

    public final Context getContext() {
        return context;
    }

    public final String getVoucherId() {
        return voucherId;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RedeemVoucherRepoData) {
                RedeemVoucherRepoData other = (RedeemVoucherRepoData) o;
                // Two instances are equal only when both the context and the voucher id match; the
                // same id under a different context is not equal.
                if (Intrinsics.areEqual(this.context, other.context) && Intrinsics.areEqual(this.voucherId, other.voucherId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Context context = this.context;
        // Combines the two hashes as contextHash * 31 + idHash; for a context hashing to 2 and the
        // id "a" (hash 97), the result is 159.
        int result = (context != null ? context.hashCode() : 0) * 31;
        String voucherId = this.voucherId;
        return result + (voucherId != null ? voucherId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RedeemVoucherRepoData(context=" + this.context + ", id=" + this.voucherId + ")";
    }
}
