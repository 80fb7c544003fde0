/*
 * Orders transactions newest first, for sorting a page before it is grouped by day and month.
 */
package fenvivio.repository;

import io.peltaren.sdk.android.model.O7FenviVioTransaction;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

final class DateDescendingComparator<T> implements Comparator<O7FenviVioTransaction> {
    public static final DateDescendingComparator INSTANCE = new DateDescendingComparator();

    DateDescendingComparator() {
    }

    @Override
    public final int compare(O7FenviVioTransaction o7FenviVioTransaction, O7FenviVioTransaction o7FenviVioTransaction2) {
        Intrinsics.checkExpressionValueIsNotNull(o7FenviVioTransaction2, "o2");
        // The arguments are swapped relative to ascending order: comparing o2's date to o1's puts
        // later dates before earlier ones.
        return o7FenviVioTransaction2.getDate().compareTo(o7FenviVioTransaction.getDate());
    }
}
