/*
 * Gives typed access to the views of the activity_select_vehicle_type layout, whose root must be a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind requires
 * thirteen views to be present beneath that root and checks them one by one in a fixed order,
 * throwing on the first that is absent. Only the root, the two container layouts carContainer and
 * motorCycleContainer, and the toolbar are kept as public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ActivitySelectVehicleTypeBinding implements ViewBinding {
  /**
   * Set once from the view bind received, after casting; getRoot hands back this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carContainer;

  @NonNull
  public final ConstraintLayout motorCycleContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after checking every argument for null. The ten views not stored here
   * still had to exist for this constructor to be reached.
   */
  private ActivitySelectVehicleTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carContainer, @NonNull ImageView carImageView,
      @NonNull TextView descriptionTextView, @NonNull ImageView individualArrowImageView,
      @NonNull ConstraintLayout motorCycleContainer, @NonNull ImageView motorcycleArrowImageView,
      @NonNull ImageView motorcycleImageView, @NonNull TextView textView10,
      @NonNull TextView textView22, @NonNull TextView textView9, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull ImageView vehicleImageView) {
    this.rootView = rootView;
    this.carContainer = carContainer;
    this.motorCycleContainer = motorCycleContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectVehicleTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step writes id before its lookup, so when a view is absent the labeled block exits
      // with id naming it. textView9 is checked after textView10 and textView22, so if both
      // textView22 and textView9 were absent, the error would name textView22.
      id = R.id.carContainer;
      ConstraintLayout carContainer = rootView.findViewById(id);
      if (carContainer == null) {
        break missingId;
      }

      id = R.id.carImageView;
      ImageView carImageView = rootView.findViewById(id);
      if (carImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.individualArrowImageView;
      ImageView individualArrowImageView = rootView.findViewById(id);
      if (individualArrowImageView == null) {
        break missingId;
      }

      id = R.id.motorCycleContainer;
      ConstraintLayout motorCycleContainer = rootView.findViewById(id);
      if (motorCycleContainer == null) {
        break missingId;
      }

      id = R.id.motorcycleArrowImageView;
      ImageView motorcycleArrowImageView = rootView.findViewById(id);
      if (motorcycleArrowImageView == null) {
        break missingId;
      }

      id = R.id.motorcycleImageView;
      ImageView motorcycleImageView = rootView.findViewById(id);
      if (motorcycleImageView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = rootView.findViewById(id);
      if (vehicleImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here even though every lookup passed.
      return new ActivitySelectVehicleTypeBinding((ConstraintLayout) rootView, carContainer,
          carImageView, descriptionTextView, individualArrowImageView, motorCycleContainer,
          motorcycleArrowImageView, motorcycleImageView, textView10, textView22, textView9,
          titleTextView, toolbar, vehicleImageView);
    }
    // Converts the id left by the failed step into its package:id/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivitySelectVehicleTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place getRoot into a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVehicleTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation only uses parent for layout params and returns the
    // layout root itself, which bind then casts. Attaching, if requested, happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_select_vehicle_type, parent, false);
    // parent must be non-null when attachToParent is true. The root is added before bind, so it
    // remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
