/*
 * Binds the fragment_transaction_list layout, whose root is a FrameLayout, to typed fields for its
 * no-transactions text view, shimmer layout and transaction recycler view. inflate builds the
 * views and passes the root to bind, which requires all three and keeps every one of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.peltaren.safedriving.R;

/**
 * A binding for the transaction list fragment.
 */
public final class TransactionListFragmentBinding
    implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout to set this, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A 'no transactions' text view.
   */
  @NonNull
  public final TextView noTransactionsTextView;

  /**
   * A shimmer layout.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * A transactions recycler view.
   */
  @NonNull
  public final RecyclerView transactionListRecyclerView;

  /**
   * Stores every view bind found; none is dropped.
   */
  private TransactionListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView noTransactionsTextView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull RecyclerView transactionListRecyclerView) {
    this.rootView = rootView;
    this.noTransactionsTextView = noTransactionsTextView;
    this.shimmerLayout = shimmerLayout;
    this.transactionListRecyclerView = transactionListRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the inflater returns the layout root, which bind casts; true would
    // return parent instead.
    View root = inflater.inflate(R.layout.fragment_transaction_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.noTransactionsTextView;
      TextView noTransactionsTextView = rootView.findViewById(id);
      if (noTransactionsTextView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      // findViewById's generic result is cast on assignment, so the view with this ID must be a
      // ShimmerFrameLayout, or a ClassCastException is thrown.
      ShimmerFrameLayout shimmerLayout = rootView.findViewById(id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.transactionListRecyclerView;
      RecyclerView transactionListRecyclerView = rootView.findViewById(id);
      if (transactionListRecyclerView == null) {
        break missingId;
      }

      return new TransactionListFragmentBinding((FrameLayout) rootView, noTransactionsTextView,
          shimmerLayout, transactionListRecyclerView);
    }
    // id is the ID of the lookup that failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
