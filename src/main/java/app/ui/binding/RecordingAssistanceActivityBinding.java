/*
 * Wraps the recording-assistance activity layout and exposes its cancel image, configure button
 * and vehicle image. It offers two inflate overloads: one takes only an inflater and the other
 * takes a parent and an attach flag. Both end in bind, which looks up six children by ID in order
 * and builds the instance only if all of them exist. If one is missing, bind throws a
 * NullPointerException that names the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class RecordingAssistanceActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImageView;

  @NonNull
  public final Button tapToConfigureButton;

  @NonNull
  public final ImageView vehicleImageView;

  /**
   * The circle container, description and title are required by bind, but only the root and the
   * three exposed views are stored.
   */
  private RecordingAssistanceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImageView, @NonNull View circleViewContainer,
      @NonNull TextView descriptionTextView, @NonNull Button tapToConfigureButton,
      @NonNull TextView titleTextView, @NonNull ImageView vehicleImageView) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.tapToConfigureButton = tapToConfigureButton;
    this.vehicleImageView = vehicleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The root therefore gets no parent-derived
   * layout params and is never added anywhere, and the null parent is never touched.
   */
  @NonNull
  public static RecordingAssistanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingAssistanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. When attachToParent is true, addView below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_recording_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingAssistanceActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks here with id still set to that lookup's ID, so the error message
    // names exactly the first view found missing.
    missingId: {
      id = R.id.cancelImageView;
      ImageView cancelImageView = (ImageView) rootView.findViewById(id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.circleViewContainer;
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.tapToConfigureButton;
      // The cast needs a Button (or a subclass) under this ID. A plain TextView with the same ID
      // would throw ClassCastException.
      Button tapToConfigureButton = (Button) rootView.findViewById(id);
      if (tapToConfigureButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = (ImageView) rootView.findViewById(id);
      if (vehicleImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RecordingAssistanceActivityBinding((ConstraintLayout) rootView, cancelImageView,
          circleViewContainer, descriptionTextView, tapToConfigureButton, titleTextView,
          vehicleImageView);
    }
    // For example, if titleTextView is the only missing view, the first four lookups pass, id is
    // R.id.titleTextView here, and vehicleImageView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
