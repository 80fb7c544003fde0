/*
 * Binds the usage-overview layout, whose root is itself a ConstraintLayout. inflate creates the
 * tree from the layout resource and hands the root to bind. bind looks up each required child by
 * id, treats the root as one more named element, and passes everything to the private constructor.
 * Construction either yields a fully populated, immutable binding or throws with the name of the
 * first child that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Binding for the usage overview layout. mainLayout and getRoot both return the root view.
 */
public final class UsageOverallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView businessTripsTextView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView personalTripsTextView;

  @NonNull
  public final TextView totalDistanceTextView;

  @NonNull
  public final TextView tripsTextView;

  /**
   * The parameter named rootLayout is the root view itself, not a child. It is stored in
   * mainLayout, while the rootLayout field comes from rootView, so both fields hold one
   * object.
   */
  private UsageOverallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView avgTitleTextView, @NonNull Barrier barrier1,
      @NonNull TextView businessTripsKmTextView, @NonNull TextView businessTripsTextView,
      @NonNull TextView businessTripsTitleTextView, @NonNull Guideline guideline,
      @NonNull TextView kmTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView personalTripsKmTextView, @NonNull TextView personalTripsTextView,
      @NonNull TextView personalTripsTitleTextView, @NonNull TextView totalDistanceTextView,
      @NonNull TextView totalDistanceTitleTextView, @NonNull TextView tripsTextView) {
    this.rootLayout = rootView;
    this.businessTripsTextView = businessTripsTextView;
    this.mainLayout = rootLayout;
    this.personalTripsTextView = personalTripsTextView;
    this.totalDistanceTextView = totalDistanceTextView;
    this.tripsTextView = tripsTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * The parent supplies layout params during inflation, and the root is added to it afterwards
   * only when attachToParent is true. That case needs a non-null parent, because addView is called
   * on it directly.
   */
  @NonNull
  public static UsageOverallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_usage_overall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageOverallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A break exits with id still holding the id of the failed lookup. For example, if guideline
    // is absent, the lookups through businessTripsTitleTextView pass, id becomes R.id.guideline,
    // and the exception names guideline.
    missingId: {
      id = R.id.avgTitleTextView;
      TextView avgTitleTextView = rootView.findViewById(id);
      if (avgTitleTextView == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = rootView.findViewById(id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.businessTripsKmTextView;
      TextView businessTripsKmTextView = rootView.findViewById(id);
      if (businessTripsKmTextView == null) {
        break missingId;
      }

      id = R.id.businessTripsTextView;
      TextView businessTripsTextView = rootView.findViewById(id);
      if (businessTripsTextView == null) {
        break missingId;
      }

      id = R.id.businessTripsTitleTextView;
      TextView businessTripsTitleTextView = rootView.findViewById(id);
      if (businessTripsTitleTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.kmTextView;
      TextView kmTextView = rootView.findViewById(id);
      if (kmTextView == null) {
        break missingId;
      }

      // The root is taken by a cast rather than by id lookup, so it has no null check and does not
      // update id. If rootView is not a ConstraintLayout, ClassCastException is thrown here, after
      // the seven lookups above have passed and before the ones below run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.personalTripsKmTextView;
      TextView personalTripsKmTextView = rootView.findViewById(id);
      if (personalTripsKmTextView == null) {
        break missingId;
      }

      id = R.id.personalTripsTextView;
      TextView personalTripsTextView = rootView.findViewById(id);
      if (personalTripsTextView == null) {
        break missingId;
      }

      id = R.id.personalTripsTitleTextView;
      TextView personalTripsTitleTextView = rootView.findViewById(id);
      if (personalTripsTitleTextView == null) {
        break missingId;
      }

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

      id = R.id.tripsTextView;
      TextView tripsTextView = rootView.findViewById(id);
      if (tripsTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters position by position. Most
      // neighbours are TextViews, so a swap would compile and bind the wrong view.
      return new UsageOverallBinding((ConstraintLayout) rootView, avgTitleTextView, barrier1,
          businessTripsKmTextView, businessTripsTextView, businessTripsTitleTextView, guideline,
          kmTextView, rootLayout, personalTripsKmTextView, personalTripsTextView,
          personalTripsTitleTextView, totalDistanceTextView, totalDistanceTitleTextView,
          tripsTextView);
    }
    // Only the first missing view in lookup order is named, in the package:type/entry form that
    // getResourceName returns. The local missingId is separate from the label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
