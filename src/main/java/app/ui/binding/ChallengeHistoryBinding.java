/*
 * Binds the fragment_challenge_history layout, whose root is a CoordinatorLayout, to typed fields
 * for its recycler list, swipe-refresh wrapper and empty-history layout. inflate produces a
 * detached tree, optionally adds it to a parent, and delegates to bind. bind casts the root first,
 * then checks four child IDs in order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ChallengeHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Refers to the same CoordinatorLayout instance as root, since bind passes the cast root view
   * for both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout noChallengeHistoryLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ChallengeHistoryBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView emptyChallengesImageView,
      @NonNull RelativeLayout noChallengeHistoryLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.root = root;
    this.coordinator = coordinator;
    this.noChallengeHistoryLayout = noChallengeHistoryLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChallengeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the CoordinatorLayout root that bind casts, instead of the
    // parent.
    View root = inflater.inflate(R.layout.fragment_challenge_history, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when every child ID is present; id is not yet assigned at this point.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Lookups run in this order, so with both the image and the recycler view missing, the
      // exception names only emptyChallengesImageView.
      id = R.id.emptyChallengesImageView;
      ImageView emptyChallengesImageView = rootView.findViewById(id);
      if (emptyChallengesImageView == null) {
        break missingId;
      }

      id = R.id.noChallengeHistoryLayout;
      RelativeLayout noChallengeHistoryLayout = rootView.findViewById(id);
      if (noChallengeHistoryLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so root and coordinator end up
      // identical.
      return new ChallengeHistoryBinding((CoordinatorLayout) rootView, coordinator,
          emptyChallengesImageView, noChallengeHistoryLayout, recyclerView, swipeRefreshLayout);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
