/*
 * Inflates the remote authentication fragment layout and binds its register and sign-in buttons,
 * their progress bars and two text views to typed fields. inflate passes the root to bind, which
 * looks up seven required IDs in a fixed order and builds the binding only when all are found. If
 * any is missing, it throws an exception naming the first one absent.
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

public final class RemoteAuthenticationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ProgressBar registerProgressBar;

  @NonNull
  public final TextView selectAppTypeTextView;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar signInProgressBar;

  @NonNull
  public final TextView troubleSignInTextView;

  /**
   * The view under the logoImageView ID is typed as a FrameLayout here. bind fetches it with that
   * type, so the layout must use a FrameLayout or a subclass under that ID, or a
   * ClassCastException is thrown.
   */
  private RemoteAuthenticationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout logoImageView, @NonNull Button registerButton,
      @NonNull ProgressBar registerProgressBar, @NonNull TextView selectAppTypeTextView,
      @NonNull Button signInButton, @NonNull ProgressBar signInProgressBar,
      @NonNull TextView troubleSignInTextView) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.registerProgressBar = registerProgressBar;
    this.selectAppTypeTextView = selectAppTypeTextView;
    this.signInButton = signInButton;
    this.signInProgressBar = signInProgressBar;
    this.troubleSignInTextView = troubleSignInTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the inflated root for bind. Attaching by hand
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_remote_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteAuthenticationFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each lookup overwrites id before the search, so on any failure id names the view just
    // searched for. For example, if registerButton is found but registerProgressBar is not, the
    // error names registerProgressBar and the later four lookups never run.
    missingId: {
      id = R.id.logoImageView;
      FrameLayout logoImageView = rootView.findViewById(id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerProgressBar;
      ProgressBar registerProgressBar = rootView.findViewById(id);
      if (registerProgressBar == null) {
        break missingId;
      }

      id = R.id.selectAppTypeTextView;
      TextView selectAppTypeTextView = rootView.findViewById(id);
      if (selectAppTypeTextView == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signInProgressBar;
      ProgressBar signInProgressBar = rootView.findViewById(id);
      if (signInProgressBar == null) {
        break missingId;
      }

      id = R.id.troubleSignInTextView;
      TextView troubleSignInTextView = rootView.findViewById(id);
      if (troubleSignInTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all seven lookups, so a missing view is reported
      // before a wrong root type.
      return new RemoteAuthenticationFragmentBinding((ConstraintLayout) rootView, logoImageView,
          registerButton, registerProgressBar, selectAppTypeTextView, signInButton,
          signInProgressBar, troubleSignInTextView);
    }
    // getResourceName gives the full resource name of the failed ID, which is added to the fixed
    // message prefix and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
