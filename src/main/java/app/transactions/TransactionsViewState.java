/*
 * Models four states for the transactions screen: a single idle instance, loading with a
 * first-load flag, success with a page of list items and an optional error message, and failure
 * with a message. Because the constructor is private, these nested classes are the only
 * subclasses, so an instanceof chain over the four covers every state. Loading, success and
 * failure compare by value. Idle keeps Object's identity equality, which still holds as equality
 * by value because only one instance exists.
 */
package app.transactions;

import java.util.List;
import java.util.Objects;

/**
 * Closed hierarchy representing the transactions view's current state
 */
public abstract class TransactionsViewState {

    /**
     * Only the nested state classes can call this constructor.
     */
    private TransactionsViewState() {}

    /**
     * Stable idle state for user's transaction tab
     */
    public static final class IdleState extends TransactionsViewState {
        /**
         * The private constructor below keeps this instance unique, so == and equals agree for
         * idle states.
         */
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super();
        }
    }

    /**
     * In-progress loading state
     */
    public static final class LoadingState extends TransactionsViewState {
        /**
         * Only stored and exposed here; the code that sets it decides what counts as a first load.
         */
        private final boolean isFirstLoad;

        public LoadingState(boolean isFirstLoad) {
            super();
            this.isFirstLoad = isFirstLoad;
        }

        public final boolean isFirstLoad() {
            return isFirstLoad;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof LoadingState) {
                    LoadingState other = (LoadingState) o;
                    if (isFirstLoad == other.isFirstLoad) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Returns 1 for true and 0 for false, so equal states hash alike.
            return isFirstLoad ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Loading(isFirstLoad=" + isFirstLoad + ")";
        }
    }

    /**
     * View state for a successful result
     */
    public static final class SuccessState extends TransactionsViewState {
        /**
         * The caller's list is kept without a copy, so later changes to it also change equals,
         * hashCode and what the getter returns.
         */
        private final List<TransactionListItem> transactionListPage;
        /**
         * This is null when no error accompanies the page; the one-argument constructor sets it
         * that way.
         */
        private final String errorMessage;

        @SuppressWarnings("unchecked")
        public SuccessState(List<? extends TransactionListItem> transactionListPage, String errorMessage) {
            super();
            // The unchecked cast lets a list of a subclass, such as HeaderItem, be stored as
            // List<TransactionListItem>. Generics are erased, so nothing is checked at run time.
            this.transactionListPage = (List<TransactionListItem>) transactionListPage;
            this.errorMessage = errorMessage;
        }

        public SuccessState(List<? extends TransactionListItem> transactionListPage) {
            this(transactionListPage, null);
        }

        public final String getErrorMessage() {
            return errorMessage;
        }

        public final List<TransactionListItem> getTransactionListPage() {
            return transactionListPage;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SuccessState) {
                    SuccessState other = (SuccessState) o;
                    // List.equals compares elements in order, so the same items in a different
                    // order give unequal states.
                    if (Objects.equals(transactionListPage, other.transactionListPage)
                            && Objects.equals(errorMessage, other.errorMessage)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Null parts count as 0. A list hashing to h with a null message gives 31 * h, and a
            // null list with a null message gives 0.
            int result = (transactionListPage != null ? transactionListPage.hashCode() : 0) * 31;
            return result + (errorMessage != null ? errorMessage.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Success(transactionListPage=" + transactionListPage + ", errorMessage=" + errorMessage + ")";
        }
    }

    /**
     * View state for a failed result
     */
    public static final class FailureState extends TransactionsViewState {
        private final String message;

        public FailureState(String message) {
            super();
            this.message = message;
        }

        public final String getMessage() {
            return message;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof FailureState) {
                    FailureState other = (FailureState) o;
                    if (Objects.equals(message, other.message)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null message hashes to 0, which matches two null messages being equal.
            return message != null ? message.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Failure(message=" + message + ")";
        }
    }

}
