/*
 * Binds the fragment_trips layout to typed references for a list screen. That screen has a
 * RecyclerView inside a SwipeRefreshLayout, a progress bar, filter controls, visibility groups and
 * a nested time-range binding. inflate builds the tree and passes its root to bind. bind checks
 * required children by ID in a fixed order and throws on the first one missing. It treats the root
 * view itself as rootLayout and binds the tabsLayout child through TimeRangeBinding. The returned
 * object keeps the root and nine of the looked-up views or bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TripsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final TextView filterTextView;

  /**
   * A ConstraintLayout Group; its visibility is applied to every view it references.
   */
  @NonNull
  public final Group filtersGroup;

  /**
   * Group whose visibility setting is applied to all views it references, so they can be toggled
   * as one.
   */
  @NonNull
  public final Group noTripsGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * A nested binding for the included tabsLayout; its own child views are reached through it.
   */
  @NonNull
  public final TimeRangeBinding tabsLayout;

  /**
   * Another Group; changing its visibility changes every view it references together.
   */
  @NonNull
  public final Group viewsGroup;

  /**
   * rootLayout is the same object as rootView, since bind passes the root twice. frameLayout4,
   * noTripsImageView, noTripsTextView, rootLayout and titleTextView are accepted here but not
   * stored.
   */
  private TripsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView filterImageView,
      @NonNull TextView filterTextView, @NonNull Group filtersGroup,
      @NonNull FrameLayout frameLayout4, @NonNull Group noTripsGroup,
      @NonNull ImageView noTripsImageView, @NonNull TextView noTripsTextView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TimeRangeBinding tabsLayout, @NonNull TextView titleTextView,
      @NonNull Group viewsGroup) {
    this.rootView = rootView;
    this.filterImageView = filterImageView;
    this.filterTextView = filterTextView;
    this.filtersGroup = filtersGroup;
    this.noTripsGroup = noTripsGroup;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabsLayout = tabsLayout;
    this.viewsGroup = viewsGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated ConstraintLayout itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_trips, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the first missing view's ID and later
    // views go unchecked.
    missingId: {
      id = R.id.filterImageView;
      ImageView filterImageView = rootView.findViewById(id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.filterTextView;
      TextView filterTextView = rootView.findViewById(id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.filtersGroup;
      Group filtersGroup = rootView.findViewById(id);
      if (filtersGroup == null) {
        break missingId;
      }

      // The ID name is used as it stands; the view must be a FrameLayout, or the assignment cast
      // throws ClassCastException.
      id = R.id.frameLayout4;
      FrameLayout frameLayout4 = rootView.findViewById(id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.noTripsGroup;
      Group noTripsGroup = rootView.findViewById(id);
      if (noTripsGroup == null) {
        break missingId;
      }

      id = R.id.noTripsImageView;
      ImageView noTripsImageView = rootView.findViewById(id);
      if (noTripsImageView == null) {
        break missingId;
      }

      id = R.id.noTripsTextView;
      TextView noTripsTextView = rootView.findViewById(id);
      if (noTripsTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The generic lookup is cast to RecyclerView on assignment; a view of another type with this
      // ID throws ClassCastException here.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is made for rootLayout: the root itself fills that role. The cast runs before
      // the remaining checks, so a non-ConstraintLayout root throws ClassCastException even if a
      // later view is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      View tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }
      // The nested bind runs before titleTextView and viewsGroup are checked; any exception it
      // throws propagates out of this method first.
      TimeRangeBinding binding_tabsLayout = TimeRangeBinding.bind(tabsLayout);

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewsGroup;
      Group viewsGroup = rootView.findViewById(id);
      if (viewsGroup == null) {
        break missingId;
      }

      // All required lookups succeeded to get here, so every argument is non-null;
      // binding_tabsLayout fills the tabsLayout field.
      return new TripsBinding((ConstraintLayout) rootView, filterImageView, filterTextView,
          filtersGroup, frameLayout4, noTripsGroup, noTripsImageView, noTripsTextView, progressBar,
          recyclerView, rootLayout, swipeRefreshLayout, binding_tabsLayout, titleTextView,
          viewsGroup);
    }
    // Reached only after a break; the message carries the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
