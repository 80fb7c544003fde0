/*
 * Binds the views of the dialog_alert layout, whose root is a ConstraintLayout. Unlike the
 * activity bindings, there is only the three-argument inflate, which inflates the layout and
 * passes the root to bind. bind checks ten IDs in order and throws at the first one missing. It
 * also exposes the root a second time as rootContainer, so rootContainer and getRoot return the
 * same object.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * The same object as rootView, taken straight from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout logoAndImageConstraintLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final Button okButton;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides every view it references at
   * once.
   */
  @NonNull
  public final Group okCancelGroup;

  @NonNull
  public final Button singleOkButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Accepts guideline and textBarrier so that bind's checks cover them, but stores neither; every
   * other view is kept in a field.
   */
  private DialogAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout rootContainer,
      @NonNull Guideline guideline, @NonNull ConstraintLayout logoAndImageConstraintLayout,
      @NonNull ImageView logoImageView, @NonNull Button okButton, @NonNull Group okCancelGroup,
      @NonNull Button singleOkButton, @NonNull Barrier textBarrier,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.rootContainer = rootContainer;
    this.logoAndImageConstraintLayout = logoAndImageConstraintLayout;
    this.logoImageView = logoImageView;
    this.okButton = okButton;
    this.okCancelGroup = okCancelGroup;
    this.singleOkButton = singleOkButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if non-null, only supplies layout params for the root; attaching it is done
    // below.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the failing lookup and falls to the throw below.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before guideline and the later views are checked; id is left unchanged
      // because no lookup happens.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.logoAndImageConstraintLayout;
      ConstraintLayout logoAndImageConstraintLayout = rootView.findViewById(id);
      if (logoAndImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.okCancelGroup;
      Group okCancelGroup = rootView.findViewById(id);
      if (okCancelGroup == null) {
        break missingId;
      }

      id = R.id.singleOkButton;
      Button singleOkButton = rootView.findViewById(id);
      if (singleOkButton == null) {
        break missingId;
      }

      id = R.id.textBarrier;
      Barrier textBarrier = rootView.findViewById(id);
      if (textBarrier == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; it is the same object as rootContainer.
      return new DialogAlertBinding((ConstraintLayout) rootView, cancelButton, descriptionTextView,
          rootContainer, guideline, logoAndImageConstraintLayout, logoImageView, okButton,
          okCancelGroup, singleOkButton, textBarrier, titleTextView);
    }
    // For example, a missing okCancelGroup leaves id at R.id.okCancelGroup, and the thrown message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
