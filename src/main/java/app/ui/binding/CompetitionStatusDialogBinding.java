/*
 * Wraps the competition-status dialog layout, whose root is a NestedScrollView, and exposes its
 * distance, joined, trip-count and status-description text views. inflate inflates the layout
 * without attaching it, adds it to the parent only when asked, then calls bind. bind looks up
 * fourteen children by ID in a fixed order: the background, the three section layouts, title and
 * value text views, an inner constraint layout and the top line. It builds the instance only when
 * every one exists. The first absent ID stops the search and is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class CompetitionStatusDialogBinding implements ViewBinding {
  /**
   * Declared as NestedScrollView, so bind only succeeds on a tree whose top view is a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView joinedTextView;

  @NonNull
  public final TextView noOfTripsTextView;

  @NonNull
  public final TextView statusDescriptionTextView;

  /**
   * Takes every view that bind looked up, but keeps only the root and the four value text views as
   * fields.
   */
  private CompetitionStatusDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull View backgroundView, @NonNull ConstraintLayout distanceLayout,
      @NonNull TextView distanceTextView, @NonNull TextView distanceTitleTextView,
      @NonNull ConstraintLayout joinedLayout, @NonNull TextView joinedTextView,
      @NonNull TextView joinedTitleTextView, @NonNull ConstraintLayout noOfTripsLayout,
      @NonNull TextView noOfTripsTextView, @NonNull TextView noOfTripsTitleTextView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView statusDescriptionTextView,
      @NonNull TextView titleTextView, @NonNull View topHorizontalLineView) {
    this.rootView = rootView;
    this.distanceTextView = distanceTextView;
    this.joinedTextView = joinedTextView;
    this.noOfTripsTextView = noOfTripsTextView;
    this.statusDescriptionTextView = statusDescriptionTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. Attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_competition_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetitionStatusDialogBinding bind(@NonNull View rootView) {
    int id;
    // Title views and section layouts are checked like the value views. A layout that drops any of
    // them therefore makes bind fail, even though none of them is exposed.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      ConstraintLayout distanceLayout = (ConstraintLayout) rootView.findViewById(id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = (TextView) rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.distanceTitleTextView;
      TextView distanceTitleTextView = (TextView) rootView.findViewById(id);
      if (distanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.joinedLayout;
      ConstraintLayout joinedLayout = (ConstraintLayout) rootView.findViewById(id);
      if (joinedLayout == null) {
        break missingId;
      }

      id = R.id.joinedTextView;
      TextView joinedTextView = (TextView) rootView.findViewById(id);
      if (joinedTextView == null) {
        break missingId;
      }

      id = R.id.joinedTitleTextView;
      TextView joinedTitleTextView = (TextView) rootView.findViewById(id);
      if (joinedTitleTextView == null) {
        break missingId;
      }

      id = R.id.noOfTripsLayout;
      ConstraintLayout noOfTripsLayout = (ConstraintLayout) rootView.findViewById(id);
      if (noOfTripsLayout == null) {
        break missingId;
      }

      id = R.id.noOfTripsTextView;
      TextView noOfTripsTextView = (TextView) rootView.findViewById(id);
      if (noOfTripsTextView == null) {
        break missingId;
      }

      id = R.id.noOfTripsTitleTextView;
      TextView noOfTripsTitleTextView = (TextView) rootView.findViewById(id);
      if (noOfTripsTitleTextView == null) {
        break missingId;
      }

      // rootConstraintLayout is a child found by ID. It is a different object from the scroll-view
      // root that getRoot returns.
      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.statusDescriptionTextView;
      TextView statusDescriptionTextView = (TextView) rootView.findViewById(id);
      if (statusDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      // Casting the root to NestedScrollView throws ClassCastException if bind is handed a tree
      // with a different top view.
      return new CompetitionStatusDialogBinding((NestedScrollView) rootView, backgroundView,
          distanceLayout, distanceTextView, distanceTitleTextView, joinedLayout, joinedTextView,
          joinedTitleTextView, noOfTripsLayout, noOfTripsTextView, noOfTripsTitleTextView,
          rootConstraintLayout, statusDescriptionTextView, titleTextView, topHorizontalLineView);
    }
    // Suppose distanceTitleTextView is absent. The first three lookups succeed, the fourth breaks
    // out with id at R.id.distanceTitleTextView, and that resource name ends the message. The
    // later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
