/*
 * Binds the activity_onboarding_finished layout. bind requires four views to be present, and the
 * binding exposes proceedToSignInButton as a field. Either inflate overload builds the tree and
 * passes the root to bind, which checks the four ids in order and throws naming the first one
 * missing.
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

public final class OnboardingFinishedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button proceedToSignInButton;

  private OnboardingFinishedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull ImageView pairingVehicleImageView,
      @NonNull Button proceedToSignInButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.proceedToSignInButton = proceedToSignInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the inflater gets null and false, so the root comes back unattached
   * and with no parent layout params.
   */
  @NonNull
  public static OnboardingFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to addView, so it happens at most
    // once.
    View root = inflater.inflate(R.layout.activity_onboarding_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingFinishedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id tracks the lookup in progress. A missing descriptionTextView stops the block at once with
    // id on it, and the three later ids are not searched.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.pairingVehicleImageView;
      ImageView pairingVehicleImageView = rootView.findViewById(id);
      if (pairingVehicleImageView == null) {
        break missingId;
      }

      id = R.id.proceedToSignInButton;
      Button proceedToSignInButton = rootView.findViewById(id);
      if (proceedToSignInButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown.
      return new OnboardingFinishedBinding((ConstraintLayout) rootView, descriptionTextView,
          pairingVehicleImageView, proceedToSignInButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
