/*
 * Resolves the fragment_challenge_accepted layout, whose root is a NestedScrollView, into a holder
 * that exposes the award image and name views plus the challenge duration, state emoji, state
 * title and state subtitle text views. inflate creates the tree detached, optionally adds it to a
 * parent, and then calls bind. bind performs fourteen presence checks in a fixed order before the
 * private constructor runs. A layout missing any of those IDs, or one whose root is another view
 * type, produces an exception instead of a holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ChallengeAcceptedBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ImageView awardImageView;

  @NonNull
  public final TextView awardNameTextView;

  @NonNull
  public final TextView challengeDurationTextView;

  @NonNull
  public final TextView challengeStateEmojiTextView;

  @NonNull
  public final TextView challengeStateSubtitleTextView;

  @NonNull
  public final TextView challengeStateTitleTextView;

  /**
   * The two fragment container views, the two container layouts, the circle view and the award,
   * end and goal title views are checked by bind but not stored; callers cannot reach them through
   * this holder.
   */
  private ChallengeAcceptedBinding(@NonNull NestedScrollView root,
      @NonNull ConstraintLayout awardContainerConstraintLayout,
      @NonNull ImageView awardImageView, @NonNull TextView awardNameTextView,
      @NonNull TextView awardTitleTextView, @NonNull TextView challengeDurationTextView,
      @NonNull ConstraintLayout challengeStateContainerConstraintLayout,
      @NonNull TextView challengeStateEmojiTextView, @NonNull TextView challengeStateSubtitleTextView,
      @NonNull TextView challengeStateTitleTextView,
      @NonNull FragmentContainerView challengeTimerFragmentContainerView,
      @NonNull View circleViewContainer, @NonNull TextView endTitleTextView,
      @NonNull TextView goalTitleTextView, @NonNull FragmentContainerView goalsFragmentContainer) {
    this.root = root;
    this.awardImageView = awardImageView;
    this.awardNameTextView = awardNameTextView;
    this.challengeDurationTextView = challengeDurationTextView;
    this.challengeStateEmojiTextView = challengeStateEmojiTextView;
    this.challengeStateSubtitleTextView = challengeStateSubtitleTextView;
    this.challengeStateTitleTextView = challengeStateTitleTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ChallengeAcceptedBinding bind(@NonNull View rootView) {
    int id;
    // The label groups every lookup so that a null result jumps past the constructor call with id
    // still set to the failing ID; lookups after that point are never performed.
    missingId: {
      id = R.id.awardContainerConstraintLayout;
      ConstraintLayout awardContainerConstraintLayout = rootView.findViewById(id);
      if (awardContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.awardImageView;
      ImageView awardImageView = rootView.findViewById(id);
      if (awardImageView == null) {
        break missingId;
      }

      id = R.id.awardNameTextView;
      TextView awardNameTextView = rootView.findViewById(id);
      if (awardNameTextView == null) {
        break missingId;
      }

      id = R.id.awardTitleTextView;
      TextView awardTitleTextView = rootView.findViewById(id);
      if (awardTitleTextView == null) {
        break missingId;
      }

      id = R.id.challengeDurationTextView;
      TextView challengeDurationTextView = rootView.findViewById(id);
      if (challengeDurationTextView == null) {
        break missingId;
      }

      id = R.id.challengeStateContainerConstraintLayout;
      ConstraintLayout challengeStateContainerConstraintLayout = rootView.findViewById(id);
      if (challengeStateContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.challengeStateEmojiTextView;
      TextView challengeStateEmojiTextView = rootView.findViewById(id);
      if (challengeStateEmojiTextView == null) {
        break missingId;
      }

      id = R.id.challengeStateSubtitleTextView;
      TextView challengeStateSubtitleTextView = rootView.findViewById(id);
      if (challengeStateSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.challengeStateTitleTextView;
      TextView challengeStateTitleTextView = rootView.findViewById(id);
      if (challengeStateTitleTextView == null) {
        break missingId;
      }

      id = R.id.challengeTimerFragmentContainerView;
      // Only presence and type are checked here; attaching a fragment to this container happens
      // elsewhere.
      FragmentContainerView challengeTimerFragmentContainerView = rootView.findViewById(id);
      if (challengeTimerFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.circleViewContainer;
      // Typed as a plain View, so any widget carrying this ID satisfies the check.
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.endTitleTextView;
      TextView endTitleTextView = rootView.findViewById(id);
      if (endTitleTextView == null) {
        break missingId;
      }

      id = R.id.goalTitleTextView;
      TextView goalTitleTextView = rootView.findViewById(id);
      if (goalTitleTextView == null) {
        break missingId;
      }

      id = R.id.goalsFragmentContainer;
      // Last check. If only this ID were missing, thirteen lookups would succeed, and then the
      // exception would name goalsFragmentContainer.
      FragmentContainerView goalsFragmentContainer = rootView.findViewById(id);
      if (goalsFragmentContainer == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a NestedScrollView; otherwise
      // ClassCastException is thrown after all fourteen lookups have passed.
      return new ChallengeAcceptedBinding((NestedScrollView) rootView,
          awardContainerConstraintLayout, awardImageView, awardNameTextView,
          awardTitleTextView, challengeDurationTextView, challengeStateContainerConstraintLayout,
          challengeStateEmojiTextView, challengeStateSubtitleTextView, challengeStateTitleTextView,
          challengeTimerFragmentContainerView, circleViewContainer, endTitleTextView,
          goalTitleTextView, goalsFragmentContainer);
    }
    // Resolves the last ID assigned before the break into its resource name, so the message points
    // at the first view in lookup order that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChallengeAcceptedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the inflater returns the NestedScrollView root rather than the
    // parent; the parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_challenge_accepted, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView is invoked on null
      // and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
