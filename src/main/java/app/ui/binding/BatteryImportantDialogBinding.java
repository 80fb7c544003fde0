/*
 * Wraps the dialog_battery_settings_important layout so callers get typed references to its views
 * instead of looking them up by ID. inflate builds the view tree and hands its root to bind. bind
 * requires six views to exist but keeps only the root, the remind-me-later text view and the
 * show-me-how button.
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

/**
 * A view binding for a battery settings dialog.
 */
public final class BatteryImportantDialogBinding
    implements ViewBinding {
  /**
   * Set from bind's cast of the given view to ConstraintLayout, so a layout with another root type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A remindMeLaterTextView text view.
   */
  @NonNull
  public final TextView remindMeLaterTextView;

  /**
   * A 'show me how' button.
   */
  @NonNull
  public final Button showMeHowButton;

  /**
   * Only the root and two of the six views passed in are stored; bind requires the others but they
   * are not kept.
   */
  private BatteryImportantDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView21,
      @NonNull ImageView imageView22, @NonNull TextView remindMeLaterTextView,
      @NonNull Button showMeHowButton, @NonNull TextView textView26, @NonNull TextView textView29) {
    this.rootView = rootView;
    this.remindMeLaterTextView = remindMeLaterTextView;
    this.showMeHowButton = showMeHowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryImportantDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout's own root. With true the inflater would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_battery_settings_important, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryImportantDialogBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    missingId: {
      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.remindMeLaterTextView;
      TextView remindMeLaterTextView = rootView.findViewById(id);
      if (remindMeLaterTextView == null) {
        break missingId;
      }

      id = R.id.showMeHowButton;
      Button showMeHowButton = rootView.findViewById(id);
      if (showMeHowButton == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = rootView.findViewById(id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = rootView.findViewById(id);
      if (textView29 == null) {
        break missingId;
      }

      return new BatteryImportantDialogBinding((ConstraintLayout) rootView, imageView21, imageView22,
          remindMeLaterTextView, showMeHowButton, textView26, textView29);
    }
    // id still holds the lookup that failed, so the message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
