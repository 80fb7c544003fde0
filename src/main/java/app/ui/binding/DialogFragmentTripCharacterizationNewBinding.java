/*
 * Gives typed access to the views of the dialog_fragment_trip_characterization_new layout, whose
 * root must be a NestedScrollView. The single inflate inflates that layout, optionally adds it to
 * a parent and passes the root to bind. bind requires twenty views beneath the root, including a
 * CoordinatorLayout with id rootLayout, and throws on the first one it cannot find. The binding
 * exposes eleven of them: the four means-of-transportation image views, the two trip-type image
 * views, the driver and passenger image views, the two section titles and the submit button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class DialogFragmentTripCharacterizationNewBinding implements ViewBinding {
  /**
   * The NestedScrollView passed to bind, returned by getRoot. It is distinct from the
   * CoordinatorLayout with id rootLayout, which bind looks up beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * These four means-of-transportation image views are each non-null, because bind checked every
   * one before construction.
   */
  @NonNull
  public final ImageView meansOfTransportationBicycleImageView;

  @NonNull
  public final ImageView meansOfTransportationBusImageView;

  @NonNull
  public final ImageView meansOfTransportationCarImageView;

  @NonNull
  public final ImageView meansOfTransportationMotorcycleImageView;

  @NonNull
  public final Button submitButton;

  /**
   * The trip-type pair of business and personal image views; tripTypeTitleTextView is the title
   * looked up alongside them.
   */
  @NonNull
  public final ImageView tripTypeBusinessImageView;

  @NonNull
  public final ImageView tripTypePersonalImageView;

  @NonNull
  public final TextView tripTypeTitleTextView;

  /**
   * The driver and passenger image views, with typeTitleTextView as the title looked up next to
   * them.
   */
  @NonNull
  public final ImageView typeDriverImageView;

  @NonNull
  public final ImageView typePassengerImageView;

  @NonNull
  public final TextView typeTitleTextView;

  /**
   * Private, called only by bind. It takes all twenty looked-up views in bind's lookup order but
   * keeps only the eleven declared as fields. The other nine arguments are not reachable from the
   * binding afterward.
   */
  private DialogFragmentTripCharacterizationNewBinding(@NonNull NestedScrollView rootView,
      @NonNull View backgroundView, @NonNull ImageView meansOfTransportationBicycleImageView,
      @NonNull ImageView meansOfTransportationBusImageView,
      @NonNull ImageView meansOfTransportationCarImageView,
      @NonNull ConstraintLayout meansOfTransportationConstraintLayout,
      @NonNull ImageView meansOfTransportationMotorcycleImageView,
      @NonNull TextView meansOfTransportationTitleTextView,
      @NonNull CoordinatorLayout rootLayout, @NonNull Button submitButton,
      @NonNull View topHorizontalLineView, @NonNull TextView tripCharacterizationDescriptionTextView,
      @NonNull TextView tripCharacterizationTitleTextView,
      @NonNull ImageView tripTypeBusinessImageView,
      @NonNull ConstraintLayout tripTypeConstraintLayout,
      @NonNull ImageView tripTypePersonalImageView, @NonNull TextView tripTypeTitleTextView,
      @NonNull ConstraintLayout typeConstraintLayout, @NonNull ImageView typeDriverImageView,
      @NonNull ImageView typePassengerImageView, @NonNull TextView typeTitleTextView) {
    this.rootView = rootView;
    this.meansOfTransportationBicycleImageView = meansOfTransportationBicycleImageView;
    this.meansOfTransportationBusImageView = meansOfTransportationBusImageView;
    this.meansOfTransportationCarImageView = meansOfTransportationCarImageView;
    this.meansOfTransportationMotorcycleImageView = meansOfTransportationMotorcycleImageView;
    this.submitButton = submitButton;
    this.tripTypeBusinessImageView = tripTypeBusinessImageView;
    this.tripTypePersonalImageView = tripTypePersonalImageView;
    this.tripTypeTitleTextView = tripTypeTitleTextView;
    this.typeDriverImageView = typeDriverImageView;
    this.typePassengerImageView = typePassengerImageView;
    this.typeTitleTextView = typeTitleTextView;
  }

  @NonNull
  public static DialogFragmentTripCharacterizationNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups follow the alphabetical order of the id names, and id is set before each one
      // so that the error names the first absent view. For example, if both backgroundView and
      // submitButton were absent, the message would name backgroundView.
      id = R.id.backgroundView;
      // backgroundView is fetched as a plain View, so a view of any type with this id satisfies
      // the check.
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.meansOfTransportationBicycleImageView;
      ImageView meansOfTransportationBicycleImageView = rootView.findViewById(id);
      if (meansOfTransportationBicycleImageView == null) {
        break missingId;
      }

      id = R.id.meansOfTransportationBusImageView;
      ImageView meansOfTransportationBusImageView = rootView.findViewById(id);
      if (meansOfTransportationBusImageView == null) {
        break missingId;
      }

      id = R.id.meansOfTransportationCarImageView;
      ImageView meansOfTransportationCarImageView = rootView.findViewById(id);
      if (meansOfTransportationCarImageView == null) {
        break missingId;
      }

      id = R.id.meansOfTransportationConstraintLayout;
      ConstraintLayout meansOfTransportationConstraintLayout = rootView.findViewById(id);
      if (meansOfTransportationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.meansOfTransportationMotorcycleImageView;
      ImageView meansOfTransportationMotorcycleImageView = rootView.findViewById(id);
      if (meansOfTransportationMotorcycleImageView == null) {
        break missingId;
      }

      id = R.id.meansOfTransportationTitleTextView;
      TextView meansOfTransportationTitleTextView = rootView.findViewById(id);
      if (meansOfTransportationTitleTextView == null) {
        break missingId;
      }

      // rootLayout is found by searching beneath the root. The assignment throws
      // ClassCastException if the view with this id is not a CoordinatorLayout.
      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      id = R.id.tripCharacterizationDescriptionTextView;
      TextView tripCharacterizationDescriptionTextView = rootView.findViewById(id);
      if (tripCharacterizationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.tripCharacterizationTitleTextView;
      TextView tripCharacterizationTitleTextView = rootView.findViewById(id);
      if (tripCharacterizationTitleTextView == null) {
        break missingId;
      }

      id = R.id.tripTypeBusinessImageView;
      ImageView tripTypeBusinessImageView = rootView.findViewById(id);
      if (tripTypeBusinessImageView == null) {
        break missingId;
      }

      id = R.id.tripTypeConstraintLayout;
      ConstraintLayout tripTypeConstraintLayout = rootView.findViewById(id);
      if (tripTypeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.tripTypePersonalImageView;
      ImageView tripTypePersonalImageView = rootView.findViewById(id);
      if (tripTypePersonalImageView == null) {
        break missingId;
      }

      id = R.id.tripTypeTitleTextView;
      TextView tripTypeTitleTextView = rootView.findViewById(id);
      if (tripTypeTitleTextView == null) {
        break missingId;
      }

      id = R.id.typeConstraintLayout;
      ConstraintLayout typeConstraintLayout = rootView.findViewById(id);
      if (typeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.typeDriverImageView;
      ImageView typeDriverImageView = rootView.findViewById(id);
      if (typeDriverImageView == null) {
        break missingId;
      }

      id = R.id.typePassengerImageView;
      ImageView typePassengerImageView = rootView.findViewById(id);
      if (typePassengerImageView == null) {
        break missingId;
      }

      id = R.id.typeTitleTextView;
      TextView typeTitleTextView = rootView.findViewById(id);
      if (typeTitleTextView == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass. The root cast throws ClassCastException if the
      // layout root is not a NestedScrollView.
      return new DialogFragmentTripCharacterizationNewBinding((NestedScrollView) rootView,
          backgroundView, meansOfTransportationBicycleImageView, meansOfTransportationBusImageView,
          meansOfTransportationCarImageView, meansOfTransportationConstraintLayout,
          meansOfTransportationMotorcycleImageView, meansOfTransportationTitleTextView, rootLayout,
          submitButton, topHorizontalLineView, tripCharacterizationDescriptionTextView,
          tripCharacterizationTitleTextView, tripTypeBusinessImageView, tripTypeConstraintLayout,
          tripTypePersonalImageView, tripTypeTitleTextView, typeConstraintLayout,
          typeDriverImageView, typePassengerImageView, typeTitleTextView);
    }
    // getResourceName gives the id's package:id/entry name; for a missing typeTitleTextView, the
    // last check, the message ends in id/typeTitleTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This class has only this overload, so a caller without a parent passes null and false.
   */
  @NonNull
  public static DialogFragmentTripCharacterizationNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than parent, which is
    // what bind needs to cast. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.dialog_fragment_trip_characterization_new, parent, false);
    // A true attachToParent needs a non-null parent. The root is added before bind runs, so it
    // stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
