/*
 * Holds typed references to the views of R.layout.dialog_location_service_in_background. inflate
 * creates the tree and passes its root to bind. bind requires the continue button and both text
 * views to exist before building the binding, and a missing one stops binding with a
 * NullPointerException naming its ID. Only the three-argument inflate exists, so callers always
 * pass a parent, which may be null, and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class LocationServiceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required by bind. A view with this ID that is not a Button throws ClassCastException during
   * binding rather than returning null.
   */
  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView locationServiceDescriptionTextView;

  private LocationServiceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton,
      @NonNull TextView locationServiceDescriptionTextView,
      @NonNull TextView locationServiceTitleTextView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.locationServiceDescriptionTextView = locationServiceDescriptionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the call returns it directly. Attaching happens next only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_location_service_in_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationServiceDialogBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.continueButton;
      Button continueButton = (Button) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.locationServiceDescriptionTextView;
      TextView locationServiceDescriptionTextView = (TextView) rootView.findViewById(id);
      if (locationServiceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.locationServiceTitleTextView;
      TextView locationServiceTitleTextView = (TextView) rootView.findViewById(id);
      if (locationServiceTitleTextView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout's top view to
      // be a ConstraintLayout.
      return new LocationServiceDialogBinding((ConstraintLayout) rootView, continueButton,
          locationServiceDescriptionTextView, locationServiceTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
