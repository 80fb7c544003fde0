/*
 * Binds the views of the dialog layout loaded in inflate to typed fields. Only the three-argument
 * inflate exists, so callers always state the parent and whether to attach. It delegates to bind,
 * which checks ten ids in order and throws a NullPointerException on the first one with no view.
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

import com.airbnb.lottie.LottieAnimationView;

import io.peltaren.safedriving.R;

public final class DialogBatteryInitialConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout findOutHereLayout;

  @NonNull
  public final Button showMeHowButton;

  /**
   * Private; bind is its only caller. Only findOutHereLayout and showMeHowButton are stored,
   * though every other argument is still required by bind.
   */
  private DialogBatteryInitialConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout findOutHereLayout,
      @NonNull LottieAnimationView imageView20, @NonNull ImageView imageView5,
      @NonNull Button showMeHowButton, @NonNull TextView textView23,
      @NonNull TextView textView24, @NonNull TextView textView25, @NonNull TextView textView27,
      @NonNull TextView textView28) {
    this.rootView = rootView;
    this.findOutHereLayout = findOutHereLayout;
    this.showMeHowButton = showMeHowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryInitialConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root itself, which bind needs; a true
    // attachToParent with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.dialog_batttery_settings_initial_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryInitialConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the root, so a root carrying this id would satisfy the check by
      // itself.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.findOutHereLayout;
      ConstraintLayout findOutHereLayout = rootView.findViewById(id);
      if (findOutHereLayout == null) {
        break missingId;
      }

      id = R.id.imageView20;
      // Must be a LottieAnimationView, not just an ImageView; another view class under this id
      // throws ClassCastException at this assignment.
      LottieAnimationView imageView20 = rootView.findViewById(id);
      if (imageView20 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.showMeHowButton;
      Button showMeHowButton = rootView.findViewById(id);
      if (showMeHowButton == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = rootView.findViewById(id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = rootView.findViewById(id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = rootView.findViewById(id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = rootView.findViewById(id);
      if (textView28 == null) {
        break missingId;
      }

      // Casts the root, so a layout whose top view is not a ConstraintLayout fails here after all
      // ids have resolved.
      return new DialogBatteryInitialConfigBinding((ConstraintLayout) rootView, constraintLayout,
          findOutHereLayout, imageView20, imageView5, showMeHowButton, textView23, textView24,
          textView25, textView27, textView28);
    }
    // id still holds the last id tried, for example textView25 if textView23 and textView24 were
    // found but textView25 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
