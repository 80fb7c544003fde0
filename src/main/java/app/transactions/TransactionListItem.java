/*
 * Models the rows of a transactions list as two immutable value types: a header holding a date and
 * a total balance, and a row wrapping one transaction. Both types define equals and hashCode by
 * their fields, so two lists of items compare by content.
 */
package app.transactions;

import io.peltaren.sdk.android.model.O7FenviVioTransaction;

import java.util.Date;
import java.util.Objects;

/**
 * Closed hierarchy representing an entry for the transactions list
 */
public abstract class TransactionListItem {

    /**
     * Being private, this constructor can be reached only by the nested classes, so they are the
     * only subclasses a caller must handle.
     */
    private TransactionListItem() {}

    public static final class HeaderItem extends TransactionListItem {
        private final Date date;
        private final int totalBalance;

        public HeaderItem(Date date, int totalBalance) {
            super();
            this.date = date;
            this.totalBalance = totalBalance;
        }

        public final Date getDate() {
            return date;
        }

        public final int getTotalBalance() {
            return totalBalance;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof HeaderItem) {
                    HeaderItem other = (HeaderItem) o;
                    // Two null dates count as equal. A HeaderItem never equals a TransactionItem,
                    // because the instanceof check fails.
                    if (Objects.equals(date, other.date) && totalBalance == other.totalBalance) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // With a null date and a balance of 5, this gives 0 * 31 + 5 = 5.
            return (date != null ? date.hashCode() : 0) * 31 + Integer.hashCode(totalBalance);
        }

        @Override
        public String toString() {
            return "HeaderEntry(date=" + date + ", totalBalance=" + totalBalance + ")";
        }
    }

    public static final class TransactionItem extends TransactionListItem {
        private final O7FenviVioTransaction item;

        public TransactionItem(O7FenviVioTransaction item) {
            super();
            this.item = item;
        }

        public final O7FenviVioTransaction getItem() {
            return item;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TransactionItem) {
                    TransactionItem other = (TransactionItem) o;
                    // Equality rests on the transaction type's own equals.
                    if (Objects.equals(item, other.item)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null item hashes to 0, which matches equals treating two null items as equal.
            return item != null ? item.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "TransactionEntry(item=" + item + ")";
        }
    }

}
