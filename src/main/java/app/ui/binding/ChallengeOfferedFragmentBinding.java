/*
 * Binds the fragment_challenge_offered layout to typed fields so code can reach its accept and
 * decline controls, challenge details and progress bars directly. inflate turns the layout into
 * views and passes the root to bind. bind looks up ten views by ID in a fixed order, stops at the
 * first one absent, and otherwise builds the binding. Nine of the ten become public final fields
 * set once in the constructor, so a binding keeps referring to the same view instances.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * An offered challenge fragment binding.
 */
public final class ChallengeOfferedFragmentBinding
    implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; a root of another type fails with
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An accept button.
   */
  @NonNull
  public final Button acceptButton;

  /**
   * An accept checkbox.
   */
  @NonNull
  public final CheckBox acceptCheckBox;

  /**
   * An accept progress bar.
   */
  @NonNull
  public final ProgressBar acceptProgressBar;

  /**
   * An accept terms text view.
   */
  @NonNull
  public final TextView acceptTermsTextView;

  /**
   * A challenge date text view.
   */
  @NonNull
  public final TextView challengeDateTextView;

  /**
   * A challenge logo image view.
   */
  @NonNull
  public final ImageView challengeLogoImageView;

  /**
   * A challenge title text view.
   */
  @NonNull
  public final TextView challengeTitleTextView;

  /**
   * A decline progress bar.
   */
  @NonNull
  public final ProgressBar declineProgressBar;

  /**
   * A decline text view.
   */
  @NonNull
  public final TextView declineTextView;

  /**
   * circleViewContainer is the only view argument not stored. bind looks it up as a plain View, so
   * a view of any class satisfies it.
   */
  private ChallengeOfferedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptButton, @NonNull CheckBox acceptCheckBox,
      @NonNull ProgressBar acceptProgressBar, @NonNull TextView acceptTermsTextView,
      @NonNull TextView challengeDateTextView, @NonNull ImageView challengeLogoImageView,
      @NonNull TextView challengeTitleTextView, @NonNull View circleViewContainer,
      @NonNull ProgressBar declineProgressBar, @NonNull TextView declineTextView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptCheckBox = acceptCheckBox;
    this.acceptProgressBar = acceptProgressBar;
    this.acceptTermsTextView = acceptTermsTextView;
    this.challengeDateTextView = challengeDateTextView;
    this.challengeLogoImageView = challengeLogoImageView;
    this.challengeTitleTextView = challengeTitleTextView;
    this.declineProgressBar = declineProgressBar;
    this.declineTextView = declineTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeOfferedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root that bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_challenge_offered, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeOfferedFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    // The first absent view ends the block. For example, if only declineTextView is missing, all
    // nine earlier lookups succeed and the error names declineTextView.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.acceptCheckBox;
      CheckBox acceptCheckBox = rootView.findViewById(id);
      if (acceptCheckBox == null) {
        break missingId;
      }

      id = R.id.acceptProgressBar;
      ProgressBar acceptProgressBar = rootView.findViewById(id);
      if (acceptProgressBar == null) {
        break missingId;
      }

      id = R.id.acceptTermsTextView;
      TextView acceptTermsTextView = rootView.findViewById(id);
      if (acceptTermsTextView == null) {
        break missingId;
      }

      id = R.id.challengeDateTextView;
      TextView challengeDateTextView = rootView.findViewById(id);
      if (challengeDateTextView == null) {
        break missingId;
      }

      id = R.id.challengeLogoImageView;
      ImageView challengeLogoImageView = rootView.findViewById(id);
      if (challengeLogoImageView == null) {
        break missingId;
      }

      id = R.id.challengeTitleTextView;
      TextView challengeTitleTextView = rootView.findViewById(id);
      if (challengeTitleTextView == null) {
        break missingId;
      }

      id = R.id.circleViewContainer;
      // Typed as View, so this check only needs some view with this ID, whatever its class.
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.declineProgressBar;
      ProgressBar declineProgressBar = rootView.findViewById(id);
      if (declineProgressBar == null) {
        break missingId;
      }

      id = R.id.declineTextView;
      TextView declineTextView = rootView.findViewById(id);
      if (declineTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view, so every @NonNull field gets a real view.
      return new ChallengeOfferedFragmentBinding((ConstraintLayout) rootView, acceptButton,
          acceptCheckBox, acceptProgressBar, acceptTermsTextView, challengeDateTextView,
          challengeLogoImageView, challengeTitleTextView, circleViewContainer, declineProgressBar,
          declineTextView);
    }
    // id holds the ID from the failed step, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
