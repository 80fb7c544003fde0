/*
 * Binds the fragment_native_sign_in layout, including a nested RootViewBinding built from the view
 * with id logoImageView. inflate builds the tree and passes its root to bind. bind checks each
 * required id in order, then either constructs the binding or throws an exception naming the first
 * id it could not find. The root view serves both as the binding's root and as
 * mainContentContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.views.ClearableEditText;

public final class NativeSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.identifierClearableEditText, although the matching constructor parameter is
   * named identifierEditText. The view must be a ClearableEditText, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ClearableEditText identifierClearableEditText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Not found by id: bind assigns the cast root here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final TextView selectAppTypeTextView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView troubleSignInTextView;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check.
   */
  private NativeSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout3, @NonNull ClearableEditText identifierEditText,
      @NonNull ProgressBar loadingProgressBar, @NonNull RootViewBinding logoImageView,
      @NonNull ConstraintLayout mainContentContainer, @NonNull TextView selectAppTypeTextView,
      @NonNull Button submitButton, @NonNull TextView titleTextView,
      @NonNull TextView troubleSignInTextView) {
    this.rootView = rootView;
    this.identifierClearableEditText = identifierEditText;
    this.loadingProgressBar = loadingProgressBar;
    this.mainContentContainer = mainContentContainer;
    this.selectAppTypeTextView = selectAppTypeTextView;
    this.submitButton = submitButton;
    this.troubleSignInTextView = troubleSignInTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws. With false, the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static NativeSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeSignInBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break leaves this block while id still names the failed lookup, and control falls through
    // to the exception below. The return at the block's end is the only other exit.
    missingId: {
      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = rootView.findViewById(id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.identifierClearableEditText;
      ClearableEditText identifierEditText = rootView.findViewById(id);
      if (identifierEditText == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      View logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }
      // Built as soon as logoImageView is found, before selectAppTypeTextView and the later ids
      // are checked. Anything thrown by this call escapes bind directly.
      RootViewBinding binding_logoImageView = RootViewBinding.bind(logoImageView);

      // The cast happens mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException before the remaining ids are looked up, and id does not change for this
      // step.
      ConstraintLayout mainContentContainer = (ConstraintLayout) rootView;

      id = R.id.selectAppTypeTextView;
      TextView selectAppTypeTextView = rootView.findViewById(id);
      if (selectAppTypeTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.troubleSignInTextView;
      TextView troubleSignInTextView = rootView.findViewById(id);
      if (troubleSignInTextView == null) {
        break missingId;
      }

      return new NativeSignInBinding((ConstraintLayout) rootView, frameLayout3,
          identifierEditText, loadingProgressBar, binding_logoImageView, mainContentContainer,
          selectAppTypeTextView, submitButton, titleTextView, troubleSignInTextView);
    }
    // getResourceName builds the full name of the failing id for the message. It throws
    // Resources.NotFoundException if no name exists for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
