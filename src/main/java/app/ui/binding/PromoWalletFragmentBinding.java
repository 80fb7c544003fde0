/*
 * Inflates the promo wallet fragment layout and binds its list, loading, empty-state, refresh and
 * tab views to typed fields. inflate hands the root to bind, which checks required IDs in a fixed
 * order and throws on the first one missing. The tabs area is bound as a nested binding built from
 * the view under the tabsLayout ID. The root itself is exposed twice: as getRoot and as
 * rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.views.GridRecyclerView;

/**
 * Binding for the promo wallet fragment. bind runs thirteen ID lookups, including the included
 * tabs layout; rootLayout is not looked up but is the root itself.
 */
public final class PromoWalletFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final TextView emptyPWTextView;

  @NonNull
  public final TextView lastUpdatedTextView;

  @NonNull
  public final RelativeLayout loadingCellLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GridRecyclerView recyclerView;

  /**
   * Refers to the same RelativeLayout that getRoot returns, not to a child found by ID.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * A nested binding built by passing the tabsLayout view to UsageFilterBinding.bind, so its
   * children are reached through this field.
   */
  @NonNull
  public final UsageFilterBinding tabsLayout;

  private PromoWalletFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar cellProgressBar, @NonNull RelativeLayout emptyLayout,
      @NonNull TextView emptyPWTextView, @NonNull ImageView emptyPromoWalletImageView,
      @NonNull FrameLayout lastUpdateFrameLayout, @NonNull TextView lastUpdatedTextView,
      @NonNull RelativeLayout loadingCellLayout, @NonNull ProgressBar progressBar,
      @NonNull GridRecyclerView recyclerView, @NonNull RelativeLayout parentLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FrameLayout tabsFrameLayout,
      @NonNull UsageFilterBinding tabsBinding, @NonNull TextView walletTitleTextView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyPWTextView = emptyPWTextView;
    this.lastUpdatedTextView = lastUpdatedTextView;
    this.loadingCellLayout = loadingCellLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rootLayout = parentLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabsLayout = tabsBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoWalletFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root for bind. When attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_promo_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoWalletFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Lookups go in this order: cellProgressBar, emptyLayout, emptyPWTextView,
    // emptyPromoWalletImageView, lastUpdateFrameLayout, lastUpdatedTextView, loadingCellLayout,
    // progressBar, recyclerView, swipeRefreshLayout, tabsFrameLayout, tabsLayout,
    // walletTitleTextView. The first one that is null decides which ID the error names.
    missingId: {
      id = R.id.cellProgressBar;
      ProgressBar cellProgressBar = rootView.findViewById(id);
      if (cellProgressBar == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.emptyPWTextView;
      TextView emptyPWTextView = rootView.findViewById(id);
      if (emptyPWTextView == null) {
        break missingId;
      }

      id = R.id.emptyPromoWalletImageView;
      ImageView emptyPromoWalletImageView = rootView.findViewById(id);
      if (emptyPromoWalletImageView == null) {
        break missingId;
      }

      id = R.id.lastUpdateFrameLayout;
      FrameLayout lastUpdateFrameLayout = rootView.findViewById(id);
      if (lastUpdateFrameLayout == null) {
        break missingId;
      }

      id = R.id.lastUpdatedTextView;
      TextView lastUpdatedTextView = rootView.findViewById(id);
      if (lastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.loadingCellLayout;
      RelativeLayout loadingCellLayout = rootView.findViewById(id);
      if (loadingCellLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The view with this ID must be a GridRecyclerView, or the assignment throws
      // ClassCastException.
      GridRecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a RelativeLayout passes the first
      // nine checks and then throws ClassCastException before swipeRefreshLayout is looked up.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabsFrameLayout;
      FrameLayout tabsFrameLayout = rootView.findViewById(id);
      if (tabsFrameLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      // Fetched as a plain View because it is handed on whole to the nested binding below, not
      // used directly.
      View tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }
      // The nested binding is built before walletTitleTextView is checked, so
      // UsageFilterBinding.bind runs even when walletTitleTextView turns out to be missing.
      UsageFilterBinding tabsBinding = UsageFilterBinding.bind(tabsLayout);

      id = R.id.walletTitleTextView;
      TextView walletTitleTextView = rootView.findViewById(id);
      if (walletTitleTextView == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rootLayout always hold the same
      // RelativeLayout.
      return new PromoWalletFragmentBinding((RelativeLayout) rootView, cellProgressBar, emptyLayout,
          emptyPWTextView, emptyPromoWalletImageView, lastUpdateFrameLayout, lastUpdatedTextView,
          loadingCellLayout, progressBar, recyclerView, parentLayout, swipeRefreshLayout,
          tabsFrameLayout, tabsBinding, walletTitleTextView);
    }
    // The ID still held in id is turned into its resource name for the message, for example the
    // walletTitleTextView name when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
