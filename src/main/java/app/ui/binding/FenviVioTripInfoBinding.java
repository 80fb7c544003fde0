/*
 * Binds the view tree of R.layout.dialog_safe_miles_trip_info, whose root is a NestedScrollView,
 * to typed handles. inflate creates the tree and forwards its root to bind, which resolves fifteen
 * ids in order and stops at the first one absent. Six of the text and group views are stored as
 * public fields; the other nine must exist for bind to return but are not kept. Callers get either
 * a complete binding or an exception: NullPointerException for a missing id, ClassCastException
 * for a view of the wrong type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FenviVioTripInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView fromDrivingTextView;

  @NonNull
  public final TextView fromStarsTextView;

  @NonNull
  public final TextView pendingSMTextView;

  @NonNull
  public final TextView totalTextView;

  /**
   * A ConstraintLayout Group; setting its visibility applies to the views it references in the
   * layout, so several views can be shown or hidden through this one handle.
   */
  @NonNull
  public final Group tripCharacterizedGroup;

  @NonNull
  public final TextView zeroSMTextView;

  /**
   * Takes the root and all fifteen resolved views in bind's lookup order, but only the six exposed
   * ones are assigned below.
   */
  private FenviVioTripInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
      @NonNull ConstraintLayout constraintLayout6, @NonNull TextView fromDrivingTextView,
      @NonNull TextView fromDrivingTitleTextView, @NonNull TextView fromStarsTextView,
      @NonNull TextView fromStarsTitleTextView, @NonNull TextView pendingSMTextView,
      @NonNull ConstraintLayout layoutRoot, @NonNull View topHorizontalLineView,
      @NonNull TextView totalTextView, @NonNull TextView totalTitleTextView,
      @NonNull TextView tripCharacterizationTitleTextView,
      @NonNull Group tripCharacterizedGroup, @NonNull TextView zeroSMTextView) {
    this.rootView = rootView;
    this.fromDrivingTextView = fromDrivingTextView;
    this.fromStarsTextView = fromStarsTextView;
    this.pendingSMTextView = pendingSMTextView;
    this.totalTextView = totalTextView;
    this.tripCharacterizedGroup = tripCharacterizedGroup;
    this.zeroSMTextView = zeroSMTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FenviVioTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params only; if attachToParent is true it must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_safe_miles_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenviVioTripInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, with id left at the lookup that failed; if
    // pendingSMTextView and zeroSMTextView were both missing, the checks stop at pendingSMTextView
    // and only that name is reported.
    missingId: {
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.fromDrivingTextView;
      TextView fromDrivingTextView = (TextView) rootView.findViewById(id);
      if (fromDrivingTextView == null) {
        break missingId;
      }

      id = R.id.fromDrivingTitleTextView;
      TextView fromDrivingTitleTextView = (TextView) rootView.findViewById(id);
      if (fromDrivingTitleTextView == null) {
        break missingId;
      }

      id = R.id.fromStarsTextView;
      TextView fromStarsTextView = (TextView) rootView.findViewById(id);
      if (fromStarsTextView == null) {
        break missingId;
      }

      id = R.id.fromStarsTitleTextView;
      TextView fromStarsTitleTextView = (TextView) rootView.findViewById(id);
      if (fromStarsTitleTextView == null) {
        break missingId;
      }

      id = R.id.pendingSMTextView;
      TextView pendingSMTextView = (TextView) rootView.findViewById(id);
      if (pendingSMTextView == null) {
        break missingId;
      }

      // The lookup uses R.id.rootLayout while the local is named layoutRoot. Because rootView must
      // be a NestedScrollView and this cast needs a ConstraintLayout, a successful bind always
      // finds a view other than the root here.
      id = R.id.rootLayout;
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView.findViewById(id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      // Taken as a plain View with no cast, so any view type with this id passes.
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = (TextView) rootView.findViewById(id);
      if (totalTextView == null) {
        break missingId;
      }

      id = R.id.totalTitleTextView;
      TextView totalTitleTextView = (TextView) rootView.findViewById(id);
      if (totalTitleTextView == null) {
        break missingId;
      }

      id = R.id.tripCharacterizationTitleTextView;
      TextView tripCharacterizationTitleTextView = (TextView) rootView.findViewById(id);
      if (tripCharacterizationTitleTextView == null) {
        break missingId;
      }

      id = R.id.tripCharacterizedGroup;
      Group tripCharacterizedGroup = (Group) rootView.findViewById(id);
      if (tripCharacterizedGroup == null) {
        break missingId;
      }

      id = R.id.zeroSMTextView;
      TextView zeroSMTextView = (TextView) rootView.findViewById(id);
      if (zeroSMTextView == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after every child lookup succeeds, so a wrongly
      // typed root surfaces as ClassCastException only when all fifteen ids are present.
      return new FenviVioTripInfoBinding((NestedScrollView) rootView, constraintLayout3,
          constraintLayout4, constraintLayout6, fromDrivingTextView, fromDrivingTitleTextView,
          fromStarsTextView, fromStarsTitleTextView, pendingSMTextView, layoutRoot,
          topHorizontalLineView, totalTextView, totalTitleTextView, tripCharacterizationTitleTextView,
          tripCharacterizedGroup, zeroSMTextView);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the view, for
    // example ending in id/zeroSMTextView, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
