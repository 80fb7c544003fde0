/*
 * Binds the views of the activity_pair_via_bluetooth_intro layout, whose root is a
 * ConstraintLayout. The inflate methods inflate the layout and hand its root to bind. bind checks
 * seven IDs in order and throws at the first one it does not find. Only when all seven are present
 * does it build the binding, which keeps the root and four of the views as public fields.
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

public final class ActivityPairViaBluetoothIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button pairNowButton;

  @NonNull
  public final ImageView pairingVehicleImageView;

  @NonNull
  public final TextView remindMeLaterTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes all seven views bind found plus the root, but stores only the root and the four views
   * declared as fields.
   */
  private ActivityPairViaBluetoothIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Button pairNowButton,
      @NonNull ImageView pairingVehicleImageView, @NonNull TextView remindMeLaterTextView,
      @NonNull TextView textView22, @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pairNowButton = pairNowButton;
    this.pairingVehicleImageView = pairingVehicleImageView;
    this.remindMeLaterTextView = remindMeLaterTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairViaBluetoothIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no parent is ever used here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairViaBluetoothIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; adding the root to it is handled
    // separately below.
    View root = inflater.inflate(R.layout.activity_pair_via_bluetooth_intro, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairViaBluetoothIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from any check below jumps past the return to the throw, with id naming the first
    // view that was not found.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.pairNowButton;
      Button pairNowButton = rootView.findViewById(id);
      if (pairNowButton == null) {
        break missingId;
      }

      id = R.id.pairingVehicleImageView;
      ImageView pairingVehicleImageView = rootView.findViewById(id);
      if (pairingVehicleImageView == null) {
        break missingId;
      }

      id = R.id.remindMeLaterTextView;
      TextView remindMeLaterTextView = rootView.findViewById(id);
      if (remindMeLaterTextView == null) {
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

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // though every lookup has passed.
      return new ActivityPairViaBluetoothIntroBinding((ConstraintLayout) rootView, descriptionTextView, pairNowButton, pairingVehicleImageView, remindMeLaterTextView, textView22, titleTextView, toolbar);
    }
    // The message carries the full resource name of the missing ID, so a layout change that drops
    // or renames a view is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
