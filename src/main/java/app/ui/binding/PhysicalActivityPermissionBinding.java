/*
 * Binds the activity_physical_activity_permission layout to typed fields for its allow button,
 * toolbar and vehicle-type image view. Either inflate overload builds the views and passes the
 * root to bind. bind requires six views, including three text views it checks but does not keep,
 * and throws on the first one missing.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * A binding for the physical activity permission screen.
 */
public final class PhysicalActivityPermissionBinding
    implements ViewBinding {
  /**
   * Holds bind's argument cast to ConstraintLayout, which getRoot returns; any other root type
   * fails in that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An allow button.
   */
  @NonNull
  public final Button allowButton;

  /**
   * A toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * A vehicle type image view.
   */
  @NonNull
  public final ImageView vehicleTypeImageView;

  /**
   * The descriptionTextView, textView22 and titleTextView arguments are taken but not stored.
   */
  private PhysicalActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button allowButton, @NonNull TextView descriptionTextView,
      @NonNull TextView textView22, @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull ImageView vehicleTypeImageView) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.toolbar = toolbar;
    this.vehicleTypeImageView = vehicleTypeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhysicalActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhysicalActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.activity_physical_activity_permission, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhysicalActivityPermissionBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.allowButton;
      Button allowButton = rootView.findViewById(id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This Toolbar is the AndroidX class. findViewById's generic result is cast on assignment,
      // so the layout's toolbar must be that class or a subclass, or a ClassCastException is
      // thrown.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicleTypeImageView;
      ImageView vehicleTypeImageView = rootView.findViewById(id);
      if (vehicleTypeImageView == null) {
        break missingId;
      }

      return new PhysicalActivityPermissionBinding((ConstraintLayout) rootView, allowButton,
          descriptionTextView, textView22, titleTextView, toolbar, vehicleTypeImageView);
    }
    // Turns the failed step's ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
