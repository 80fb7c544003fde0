/*
 * Gives typed access to the views of R.layout.dialog_reminder. inflate builds the tree and passes
 * its root to bind. bind requires four child IDs and a ConstraintLayout root, then keeps only the
 * remind-later text and the show-me-how button. The two plain text views are checked for presence
 * and dropped.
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

public final class ReminderDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView remindMeLaterTextView;

  @NonNull
  public final Button showMeHowButton;

  /**
   * textView30 and textView31 are accepted but not stored, so callers can reach only the two
   * action views.
   */
  private ReminderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView remindMeLaterTextView, @NonNull Button showMeHowButton,
      @NonNull TextView textView30, @NonNull TextView textView31) {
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
  public static ReminderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's own root. Attaching, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id still naming that view, and the method throws after the
    // block.
    missingId: {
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

      // This text view is required to exist even though the binding never exposes it.
      id = R.id.textView30;
      TextView textView30 = rootView.findViewById(id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = rootView.findViewById(id);
      if (textView31 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all four lookups, so a missing view is reported
      // first.
      return new ReminderDialogBinding((ConstraintLayout) rootView, remindMeLaterTextView,
          showMeHowButton, textView30, textView31);
    }
    // Resolves the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
