/*
 * Binds the trial sign-in fragment layout, whose root is a RelativeLayout. bind resolves each
 * required id in turn, wraps the imageView view in a nested RootViewBinding, and throws a
 * NullPointerException naming the first id with no view. The inflate method builds the tree and
 * delegates to bind. Public fields cover the loading container, a progress bar, two buttons and a
 * text view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FragmentTrialSigninBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingViewRelativeLayout;

  @NonNull
  public final ProgressBar policyProgressbar;

  @NonNull
  public final Button trialButton;

  @NonNull
  public final TextView troubleSignInTextView;

  @NonNull
  public final Button ubiContractButton;

  /**
   * The root arrives twice, as rootView and as rootLayout, both the same object from bind.
   * imageView is received as its nested binding and, like mainRelativeLayout and messageTextView,
   * is not stored.
   */
  private FragmentTrialSigninBinding(@NonNull RelativeLayout rootView,
      @NonNull RootViewBinding imageView, @NonNull RelativeLayout loadingViewRelativeLayout,
      @NonNull RelativeLayout mainRelativeLayout, @NonNull TextView messageTextView,
      @NonNull ProgressBar policyProgressbar, @NonNull RelativeLayout rootLayout,
      @NonNull Button trialButton, @NonNull TextView troubleSignInTextView,
      @NonNull Button ubiContractButton) {
    this.rootView = rootView;
    this.loadingViewRelativeLayout = loadingViewRelativeLayout;
    this.policyProgressbar = policyProgressbar;
    this.trialButton = trialButton;
    this.troubleSignInTextView = troubleSignInTextView;
    this.ubiContractButton = ubiContractButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the layout root itself; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_trial_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialSigninBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      // Found as a plain View because it is handed to a nested binding rather than stored
      // directly.
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups; any exception it throws propagates straight
      // out of this method, skipping the missing-id message built below.
      RootViewBinding binding_imageView = RootViewBinding.bind(imageView);

      id = R.id.loadingViewRelativeLayout;
      RelativeLayout loadingViewRelativeLayout = rootView.findViewById(id);
      if (loadingViewRelativeLayout == null) {
        break missingId;
      }

      id = R.id.mainRelativeLayout;
      RelativeLayout mainRelativeLayout = rootView.findViewById(id);
      if (mainRelativeLayout == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = rootView.findViewById(id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.policyProgressbar;
      ProgressBar policyProgressbar = rootView.findViewById(id);
      if (policyProgressbar == null) {
        break missingId;
      }

      // No lookup: rootLayout is the root itself, so it can never be missing, but a root that is
      // not a RelativeLayout throws ClassCastException here before trialButton and later ids are
      // checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.trialButton;
      Button trialButton = rootView.findViewById(id);
      if (trialButton == null) {
        break missingId;
      }

      id = R.id.troubleSignInTextView;
      TextView troubleSignInTextView = rootView.findViewById(id);
      if (troubleSignInTextView == null) {
        break missingId;
      }

      id = R.id.ubiContractButton;
      Button ubiContractButton = rootView.findViewById(id);
      if (ubiContractButton == null) {
        break missingId;
      }

      return new FragmentTrialSigninBinding((RelativeLayout) rootView, binding_imageView,
          loadingViewRelativeLayout, mainRelativeLayout, messageTextView, policyProgressbar,
          rootLayout, trialButton, troubleSignInTextView, ubiContractButton);
    }
    // id is the last id tried, for example trialButton if everything up to policyProgressbar was
    // found but trialButton was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
