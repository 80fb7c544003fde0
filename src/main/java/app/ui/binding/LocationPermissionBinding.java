/*
 * Builds the location permission screen's view tree and binds its allow button, toolbar and
 * vehicle image to typed fields. Both inflate overloads end in bind. bind searches the root for
 * six IDs in a set order and stops at the first one it cannot find, reporting that ID's resource
 * name. Each view is fetched as the type declared for it, so the layout must use a matching type.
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

public final class LocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView vehicleImageView;

  private LocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button allowButton, @NonNull TextView descriptionTextView,
      @NonNull TextView textView22, @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull ImageView vehicleImageView) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.toolbar = toolbar;
    this.vehicleImageView = vehicleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. Because attachToParent is false, the non-null parent needed
   * for attaching never arises, and the root gets no layout parameters generated from a parent.
   */
  @NonNull
  public static LocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root itself. Attaching
    // happens by hand below, only when asked for.
    View root = inflater.inflate(R.layout.activity_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // findViewById searches the root and its descendants. descriptionTextView, textView22 and
    // titleTextView must exist even though only three views are kept. The toolbar is fetched as
    // the appcompat Toolbar, so the view with that ID must be one, or the assignment throws
    // ClassCastException.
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
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = rootView.findViewById(id);
      if (vehicleImageView == null) {
        break missingId;
      }

      return new LocationPermissionBinding((ConstraintLayout) rootView, allowButton,
          descriptionTextView, textView22, titleTextView, toolbar, vehicleImageView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message reads
    // "Missing required view with ID: " followed by that name. It is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
