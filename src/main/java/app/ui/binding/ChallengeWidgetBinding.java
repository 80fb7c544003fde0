/*
 * Binds the widget_challenge layout to typed fields. inflate builds the view tree from that layout
 * and passes its root to bind. bind finds each required child by id, then either returns a binding
 * or throws an exception that names the first id it could not find. The root must be a
 * ConstraintLayout because bind casts it, and the root is exposed both through getRoot and as
 * mainLayout. Every field is final and set once in the private constructor, so a binding always
 * points at the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ChallengeWidgetBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object as mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView challengeInfoTextView;

  @NonNull
  public final ImageView challengeLogoHorizontalImageView;

  @NonNull
  public final ImageView challengeLogoImageView;

  /**
   * A ConstraintLayout Group. Setting its visibility applies to every view it references in the
   * layout, not only to the Group itself.
   */
  @NonNull
  public final Group challengeRunningGroup;

  @NonNull
  public final Group challengeRunningHorizontalGroup;

  @NonNull
  public final TextView challengeSubtitleTextView;

  @NonNull
  public final TextView challengeTitleTextView;

  @NonNull
  public final TextView horizontalBottomTextView;

  @NonNull
  public final TextView horizontalChallengeSubtitleTextView;

  @NonNull
  public final TextView horizontalTitleTextView;

  /**
   * Not looked up by id: bind assigns the root view here, so changes made through this field
   * affect the whole widget.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Also a Group, so its visibility carries over to the views it references.
   */
  @NonNull
  public final Group noChallengesHorizontalGroup;

  @NonNull
  public final Group noChallengesVerticalGroup;

  private ChallengeWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView challengeInfoTextView,
      @NonNull ImageView challengeLogoHorizontalImageView,
      @NonNull ImageView challengeLogoImageView, @NonNull Group challengeRunningGroup,
      @NonNull Group challengeRunningHorizontalGroup,
      @NonNull TextView challengeSubtitleTextView, @NonNull TextView challengeTitleTextView,
      @NonNull TextView horizontalBottomTextView,
      @NonNull TextView horizontalChallengeSubtitleTextView,
      @NonNull View horizontalCircleViewContainer, @NonNull TextView horizontalTitleTextView,
      @NonNull ConstraintLayout horizontalWidget, @NonNull FrameLayout noChallengeBackground,
      @NonNull TextView noChallengeHorizontalTextView,
      @NonNull Group noChallengesHorizontalGroup,
      @NonNull ImageView noChallengesHorizontalImageView,
      @NonNull ImageView noChallengesImageView, @NonNull TextView noChallengesTextView,
      @NonNull Group noChallengesVerticalGroup, @NonNull FrameLayout notEligibleBackground,
      @NonNull View verticalCircleViewContainer) {
    this.rootView = rootView;
    this.challengeInfoTextView = challengeInfoTextView;
    this.challengeLogoHorizontalImageView = challengeLogoHorizontalImageView;
    this.challengeLogoImageView = challengeLogoImageView;
    this.challengeRunningGroup = challengeRunningGroup;
    this.challengeRunningHorizontalGroup = challengeRunningHorizontalGroup;
    this.challengeSubtitleTextView = challengeSubtitleTextView;
    this.challengeTitleTextView = challengeTitleTextView;
    this.horizontalBottomTextView = horizontalBottomTextView;
    this.horizontalChallengeSubtitleTextView = horizontalChallengeSubtitleTextView;
    this.horizontalTitleTextView = horizontalTitleTextView;
    this.mainLayout = horizontalWidget;
    this.noChallengesHorizontalGroup = noChallengesHorizontalGroup;
    this.noChallengesVerticalGroup = noChallengesVerticalGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The precondition is that parent must be non-null whenever attachToParent is true, or addView
   * throws a NullPointerException. With attachToParent false, the caller is responsible for adding
   * getRoot() to a parent.
   */
  @NonNull
  public static ChallengeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, not
    // parent, which is the view bind needs. A non-null parent still supplies the layout params
    // generated for that root.
    View root = inflater.inflate(R.layout.widget_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and that contains every listed id.
   * findViewById checks the root and then its descendants, returning the first match, so a
   * duplicated id binds to whichever copy is found first.
   */
  @NonNull
  public static ChallengeWidgetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each break leaves this labeled block while id still holds the lookup that failed. The only
    // normal way out is the return at the end, so reaching the code after the block means a view
    // was absent. For example, if challengeLogoImageView is absent, id equals
    // R.id.challengeLogoImageView when the break runs, and the message names that id.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.challengeInfoTextView;
      TextView challengeInfoTextView = rootView.findViewById(id);
      if (challengeInfoTextView == null) {
        break missingId;
      }

      id = R.id.challengeLogoHorizontalImageView;
      ImageView challengeLogoHorizontalImageView = rootView.findViewById(id);
      if (challengeLogoHorizontalImageView == null) {
        break missingId;
      }

      id = R.id.challengeLogoImageView;
      ImageView challengeLogoImageView = rootView.findViewById(id);
      if (challengeLogoImageView == null) {
        break missingId;
      }

      id = R.id.challengeRunningGroup;
      Group challengeRunningGroup = rootView.findViewById(id);
      if (challengeRunningGroup == null) {
        break missingId;
      }

      id = R.id.challengeRunningHorizontalGroup;
      Group challengeRunningHorizontalGroup = rootView.findViewById(id);
      if (challengeRunningHorizontalGroup == null) {
        break missingId;
      }

      id = R.id.challengeSubtitleTextView;
      TextView challengeSubtitleTextView = rootView.findViewById(id);
      if (challengeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.challengeTitleTextView;
      TextView challengeTitleTextView = rootView.findViewById(id);
      if (challengeTitleTextView == null) {
        break missingId;
      }

      id = R.id.horizontalBottomTextView;
      TextView horizontalBottomTextView = rootView.findViewById(id);
      if (horizontalBottomTextView == null) {
        break missingId;
      }

      id = R.id.horizontalChallengeSubtitleTextView;
      TextView horizontalChallengeSubtitleTextView = rootView.findViewById(id);
      if (horizontalChallengeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.horizontalCircleViewContainer;
      // Typed as a plain View, so any view class with this id is accepted.
      View horizontalCircleViewContainer = rootView.findViewById(id);
      if (horizontalCircleViewContainer == null) {
        break missingId;
      }

      id = R.id.horizontalTitleTextView;
      TextView horizontalTitleTextView = rootView.findViewById(id);
      if (horizontalTitleTextView == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is cast. A root that is not a ConstraintLayout
      // throws ClassCastException here, after the earlier ids have passed, and id is not updated
      // for this step.
      ConstraintLayout horizontalWidget = (ConstraintLayout) rootView;

      id = R.id.noChallengeBackground;
      FrameLayout noChallengeBackground = rootView.findViewById(id);
      if (noChallengeBackground == null) {
        break missingId;
      }

      id = R.id.noChallengeHorizontalTextView;
      TextView noChallengeHorizontalTextView = rootView.findViewById(id);
      if (noChallengeHorizontalTextView == null) {
        break missingId;
      }

      id = R.id.noChallengesHorizontalGroup;
      Group noChallengesHorizontalGroup = rootView.findViewById(id);
      if (noChallengesHorizontalGroup == null) {
        break missingId;
      }

      id = R.id.noChallengesHorizontalImageView;
      ImageView noChallengesHorizontalImageView = rootView.findViewById(id);
      if (noChallengesHorizontalImageView == null) {
        break missingId;
      }

      id = R.id.noChallengesImageView;
      ImageView noChallengesImageView = rootView.findViewById(id);
      if (noChallengesImageView == null) {
        break missingId;
      }

      id = R.id.noChallengesTextView;
      TextView noChallengesTextView = rootView.findViewById(id);
      if (noChallengesTextView == null) {
        break missingId;
      }

      id = R.id.noChallengesVerticalGroup;
      Group noChallengesVerticalGroup = rootView.findViewById(id);
      if (noChallengesVerticalGroup == null) {
        break missingId;
      }

      id = R.id.notEligibleBackground;
      FrameLayout notEligibleBackground = rootView.findViewById(id);
      if (notEligibleBackground == null) {
        break missingId;
      }

      id = R.id.verticalCircleViewContainer;
      View verticalCircleViewContainer = rootView.findViewById(id);
      if (verticalCircleViewContainer == null) {
        break missingId;
      }

      // horizontalWidget is passed both as the root and as the mainLayout field, so both refer to
      // one view.
      return new ChallengeWidgetBinding(horizontalWidget, barrier, challengeInfoTextView,
          challengeLogoHorizontalImageView, challengeLogoImageView, challengeRunningGroup,
          challengeRunningHorizontalGroup, challengeSubtitleTextView, challengeTitleTextView,
          horizontalBottomTextView, horizontalChallengeSubtitleTextView,
          horizontalCircleViewContainer, horizontalTitleTextView, horizontalWidget,
          noChallengeBackground, noChallengeHorizontalTextView, noChallengesHorizontalGroup,
          noChallengesHorizontalImageView, noChallengesImageView, noChallengesTextView,
          noChallengesVerticalGroup, notEligibleBackground, verticalCircleViewContainer);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract. No binding object has
    // been created yet, so nothing is left half-bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
