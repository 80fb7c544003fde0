/*
 * Value holder that joins a list of SDK transactions with a balance-brought-forward transaction.
 * Both values are required, because the constructor fails the Kotlin null check for either one.
 * equals, hashCode and toString compare and print both.
 */
package app.fenvivio.model;

import io.peltaren.sdk.android.model.O7FenviVioTransaction;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FenviVioData {
    private ArrayList<O7FenviVioTransaction> transactions;
    private final O7FenviVioTransaction balanceBroughtForward;

    /**
     * The list is kept by reference, so later changes to it change the results of equals and
     * hashCode.
     */
    public FenviVioData(ArrayList<O7FenviVioTransaction> transactions, O7FenviVioTransaction balanceBroughtForward) {
        Intrinsics.checkParameterIsNotNull(transactions, "transactions");
        Intrinsics.checkParameterIsNotNull(balanceBroughtForward, "balanceBroughtForward");
        this.transactions = transactions;
        this.balanceBroughtForward = balanceBroughtForward;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FenviVioData) {
                FenviVioData other = (FenviVioData) o;
                if (Intrinsics.areEqual(transactions, other.transactions) && Intrinsics.areEqual(balanceBroughtForward, other.balanceBroughtForward)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as the transactions hash times 31 plus the balance's hash, so objects that are
        // equal by equals also share this value.
        int result = (transactions != null ? transactions.hashCode() : 0) * 31;
        return result + (balanceBroughtForward != null ? balanceBroughtForward.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FenviVioData(transactions=" + transactions + ", balanceBroughtForward=" + balanceBroughtForward + ")";
    }
}
