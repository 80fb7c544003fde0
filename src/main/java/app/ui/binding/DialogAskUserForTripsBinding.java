/*
 * Binds the views of the dialog_ask_user_for_trips layout, whose root is a ConstraintLayout.
 * inflate inflates the layout and passes the root to bind, which looks up four IDs in order and
 * throws at the first one absent. All four views found are kept as public fields next to the root.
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

public final class DialogAskUserForTripsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button iHaveButton;

  @NonNull
  public final TextView iHaveNotTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView vehicleImageView;

  /**
   * Stores every view it receives, so each view bind checks can be reached through a field.
   */
  private DialogAskUserForTripsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button iHaveButton, @NonNull TextView iHaveNotTextView,
      @NonNull TextView titleTextView, @NonNull ImageView vehicleImageView) {
    this.rootView = rootView;
    this.iHaveButton = iHaveButton;
    this.iHaveNotTextView = iHaveNotTextView;
    this.titleTextView = titleTextView;
    this.vehicleImageView = vehicleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskUserForTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params for the root; attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.dialog_ask_user_for_trips, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskUserForTripsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and reaches the throw, with id naming the missing
    // view.
    missingId: {
      id = R.id.iHaveButton;
      Button iHaveButton = rootView.findViewById(id);
      if (iHaveButton == null) {
        break missingId;
      }

      id = R.id.iHaveNotTextView;
      TextView iHaveNotTextView = rootView.findViewById(id);
      if (iHaveNotTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.vehicleImageView;
      ImageView vehicleImageView = rootView.findViewById(id);
      if (vehicleImageView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new DialogAskUserForTripsBinding((ConstraintLayout) rootView, iHaveButton,
          iHaveNotTextView, titleTextView, vehicleImageView);
    }
    // getResourceName turns the failing ID into its full resource name for the message; an ID with
    // no name would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
