/*
 * Binds the usage summary screen: a ConstraintLayout root holding distance, duration, trip-count
 * and business/personal share texts, a graph container, an included period filter and two
 * guidelines. bind makes twenty-eight lookups in a fixed order, treats the root itself as the root
 * constraint layout, and wraps the included filter in its own binding. If any lookup fails, the
 * labeled block is left and a NullPointerException names that ID; otherwise the constructor keeps
 * twelve views plus the filter binding as public fields. inflate only builds the layout and defers
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FragmentUsageContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avgDistancePerDayLayout;

  @NonNull
  public final TextView avgDriverKmTextView;

  @NonNull
  public final TextView businessPercentageTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView filterTitleTextView;

  @NonNull
  public final ConstraintLayout graphLayout;

  @NonNull
  public final TextView personalPercentageTextView;

  @NonNull
  public final TextView scoredTripsTextView;

  /**
   * Holds a PeriodFilterBinding, not a View, so the filter's own views are reached through this
   * nested binding.
   */
  @NonNull
  public final PeriodFilterBinding tabsLayout;

  @NonNull
  public final TextView totalDistanceTextView;

  @NonNull
  public final TextView usageTitleTextView;

  @NonNull
  public final TextView youKmTextView;

  /**
   * The parameter order mirrors the lookup order in bind; rootConstraintLayout receives the same
   * object as rootView, and views without a matching field are checked in bind but not stored.
   */
  private FragmentUsageContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avgDistancePerDayLayout, @NonNull TextView avgDistanceTitleTextView,
      @NonNull TextView avgDriverKmTextView, @NonNull TextView avgDriverTitleTextView,
      @NonNull ImageView businessImageView, @NonNull TextView businessPercentageTextView,
      @NonNull ConstraintLayout distanceLayout, @NonNull TextView durationTextView,
      @NonNull TextView durationTitleTextView, @NonNull TextView filterTitleTextView,
      @NonNull FragmentContainerView graphFragment, @NonNull ConstraintLayout graphLayout,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull TextView kmTextView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull ImageView personalImageView,
      @NonNull TextView personalPercentageTextView, @NonNull ConstraintLayout scoredTripsLayout,
      @NonNull TextView scoredTripsTextView, @NonNull TextView scoredTripsTitleTextView,
      @NonNull View separatorView, @NonNull FrameLayout tabsContainerLayout,
      @NonNull PeriodFilterBinding tabsBinding, @NonNull TextView totalDistanceTextView,
      @NonNull TextView totalDistanceTitleTextView, @NonNull TextView usageTitleTextView,
      @NonNull TextView youKmTextView, @NonNull TextView youKmTitleTextView) {
    this.rootView = rootView;
    this.avgDistancePerDayLayout = avgDistancePerDayLayout;
    this.avgDriverKmTextView = avgDriverKmTextView;
    this.businessPercentageTextView = businessPercentageTextView;
    this.durationTextView = durationTextView;
    this.filterTitleTextView = filterTitleTextView;
    this.graphLayout = graphLayout;
    this.personalPercentageTextView = personalPercentageTextView;
    this.scoredTripsTextView = scoredTripsTextView;
    // The field keeps the name of the included layout's ID, while its value is the binding built
    // from that view.
    this.tabsLayout = tabsBinding;
    this.totalDistanceTextView = totalDistanceTextView;
    this.usageTitleTextView = usageTitleTextView;
    this.youKmTextView = youKmTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate must return the layout root rather than the parent for bind to work, hence false
    // here and the manual addView; a true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_usage_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageContainerBinding bind(@NonNull View rootView) {
    // Always set just before each lookup, so the failure message names the view whose lookup
    // returned null; with twenty-eight lookups this is the only record of which one failed.
    int id;
    missingId: {
      id = R.id.avgDistancePerDayLayout;
      ConstraintLayout avgDistancePerDayLayout = rootView.findViewById(id);
      if (avgDistancePerDayLayout == null) {
        break missingId;
      }

      id = R.id.avgDistanceTitleTextView;
      TextView avgDistanceTitleTextView = rootView.findViewById(id);
      if (avgDistanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.avgDriverKmTextView;
      TextView avgDriverKmTextView = rootView.findViewById(id);
      if (avgDriverKmTextView == null) {
        break missingId;
      }

      id = R.id.avgDriverTitleTextView;
      TextView avgDriverTitleTextView = rootView.findViewById(id);
      if (avgDriverTitleTextView == null) {
        break missingId;
      }

      id = R.id.businessImageView;
      ImageView businessImageView = rootView.findViewById(id);
      if (businessImageView == null) {
        break missingId;
      }

      id = R.id.businessPercentageTextView;
      TextView businessPercentageTextView = rootView.findViewById(id);
      if (businessPercentageTextView == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      ConstraintLayout distanceLayout = rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.durationTitleTextView;
      TextView durationTitleTextView = rootView.findViewById(id);
      if (durationTitleTextView == null) {
        break missingId;
      }

      id = R.id.filterTitleTextView;
      TextView filterTitleTextView = rootView.findViewById(id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      // Only the FragmentContainerView's presence is checked; the fragment it hosts is neither
      // looked up nor touched here.
      id = R.id.graphFragment;
      FragmentContainerView graphFragment = rootView.findViewById(id);
      if (graphFragment == null) {
        break missingId;
      }

      id = R.id.graphLayout;
      ConstraintLayout graphLayout = rootView.findViewById(id);
      if (graphLayout == null) {
        break missingId;
      }

      // Guidelines only position other views, yet both are required, so removing either from the
      // layout makes bind throw.
      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.kmTextView;
      TextView kmTextView = rootView.findViewById(id);
      if (kmTextView == null) {
        break missingId;
      }

      // The root view itself is the root constraint layout
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      // The root cast just above runs after fifteen successful lookups; if the root is not a
      // ConstraintLayout, ClassCastException leaves here and the remaining lookups never run.
      id = R.id.personalImageView;
      ImageView personalImageView = rootView.findViewById(id);
      if (personalImageView == null) {
        break missingId;
      }

      id = R.id.personalPercentageTextView;
      TextView personalPercentageTextView = rootView.findViewById(id);
      if (personalPercentageTextView == null) {
        break missingId;
      }

      id = R.id.scoredTripsLayout;
      ConstraintLayout scoredTripsLayout = rootView.findViewById(id);
      if (scoredTripsLayout == null) {
        break missingId;
      }

      id = R.id.scoredTripsTextView;
      TextView scoredTripsTextView = rootView.findViewById(id);
      if (scoredTripsTextView == null) {
        break missingId;
      }

      id = R.id.scoredTripsTitleTextView;
      TextView scoredTripsTitleTextView = rootView.findViewById(id);
      if (scoredTripsTitleTextView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tabsContainerLayout;
      FrameLayout tabsContainerLayout = rootView.findViewById(id);
      if (tabsContainerLayout == null) {
        break missingId;
      }

      // The included layout is found through its include ID, which resolves to the include's root
      // view.
      id = R.id.tabsLayout;
      View tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }
      // Any exception from PeriodFilterBinding.bind propagates straight out of this method instead
      // of going through the missingId label, so it does not carry this method's message.
      PeriodFilterBinding tabsBinding = PeriodFilterBinding.bind(tabsLayout);

      id = R.id.totalDistanceTextView;
      TextView totalDistanceTextView = rootView.findViewById(id);
      if (totalDistanceTextView == null) {
        break missingId;
      }

      id = R.id.totalDistanceTitleTextView;
      TextView totalDistanceTitleTextView = rootView.findViewById(id);
      if (totalDistanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.usageTitleTextView;
      TextView usageTitleTextView = rootView.findViewById(id);
      if (usageTitleTextView == null) {
        break missingId;
      }

      id = R.id.youKmTextView;
      TextView youKmTextView = rootView.findViewById(id);
      if (youKmTextView == null) {
        break missingId;
      }

      id = R.id.youKmTitleTextView;
      TextView youKmTitleTextView = rootView.findViewById(id);
      if (youKmTitleTextView == null) {
        break missingId;
      }

      // rootConstraintLayout is passed twice, once as the binding root and once as its own
      // argument, both the same object as rootView.
      return new FragmentUsageContainerBinding(rootConstraintLayout,
          avgDistancePerDayLayout, avgDistanceTitleTextView, avgDriverKmTextView,
          avgDriverTitleTextView, businessImageView, businessPercentageTextView, distanceLayout,
          durationTextView, durationTitleTextView, filterTitleTextView, graphFragment, graphLayout,
          guideline, guideline2, kmTextView, rootConstraintLayout, personalImageView,
          personalPercentageTextView, scoredTripsLayout, scoredTripsTextView,
          scoredTripsTitleTextView, separatorView, tabsContainerLayout, tabsBinding,
          totalDistanceTextView, totalDistanceTitleTextView, usageTitleTextView, youKmTextView,
          youKmTitleTextView);
    }
    // getResourceName resolves the stored ID into its package:type/name form, for example the
    // entry name of the first view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
