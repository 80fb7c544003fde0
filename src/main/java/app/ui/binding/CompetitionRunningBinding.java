/*
 * Connects the competition-running layout resource to typed references. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and passes the results
 * to the private constructor. Both entry points end in bind, so the same presence checks apply
 * whether the tree was just inflated or came from elsewhere. The resulting object is immutable:
 * its child views are final public fields, and the scroll view root is returned by getRoot. If a
 * required child is absent, construction stops with an exception that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * The constructor is private, so instances come only from bind, and holding one means every id
 * looked up in bind was present in the tree.
 */
public final class CompetitionRunningBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to NestedScrollView, so a root of any
   * other type fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final NestedScrollView rootScrollView;

  @NonNull
  public final ImageView arrowDownImageView;

  @NonNull
  public final TextView awardTextView;

  @NonNull
  public final TextView awardsTitleTextView;

  @NonNull
  public final TextView competitionDurationTextView;

  @NonNull
  public final ConstraintLayout competitionNoTripContainerConstraintLayout;

  @NonNull
  public final ConstraintLayout competitionStatsContainerConstraintLayout;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final TextView pointsTitleTextView;

  @NonNull
  public final TextView rankingHashTagTextView;

  @NonNull
  public final TextView rankingNumberEmojiTextView;

  @NonNull
  public final TextView rankingNumberTextView;

  @NonNull
  public final RecyclerView rankingsRecyclerView;

  /**
   * Parameters follow the lookup order in bind, and the argument list at bind's return must match
   * them position by position. Many neighbours share the type TextView, so a swapped pair would
   * still compile and silently bind the wrong view.
   */
  private CompetitionRunningBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView arrowDownImageView, @NonNull TextView awardTextView,
      @NonNull TextView awardTitleTextView, @NonNull TextView awardsTitleTextView,
      @NonNull Barrier competitionContainerBarrier,
      @NonNull TextView competitionDurationTextView, @NonNull TextView competitionEmojiTextView,
      @NonNull ConstraintLayout competitionNoTripContainerConstraintLayout,
      @NonNull TextView competitionNoTripSubtitleTextView,
      @NonNull TextView competitionNoTripTitleTextView,
      @NonNull ConstraintLayout competitionStatsContainerConstraintLayout,
      @NonNull TextView pointsTextView, @NonNull TextView pointsTitleTextView,
      @NonNull TextView rankingHashTagTextView, @NonNull TextView rankingNumberEmojiTextView,
      @NonNull TextView rankingNumberTextView, @NonNull TextView rankingTextView,
      @NonNull RecyclerView rankingsRecyclerView, @NonNull Guideline verticalGuideline) {
    this.rootScrollView = rootView;
    this.arrowDownImageView = arrowDownImageView;
    this.awardTextView = awardTextView;
    this.awardsTitleTextView = awardsTitleTextView;
    this.competitionDurationTextView = competitionDurationTextView;
    this.competitionNoTripContainerConstraintLayout = competitionNoTripContainerConstraintLayout;
    this.competitionStatsContainerConstraintLayout = competitionStatsContainerConstraintLayout;
    this.pointsTextView = pointsTextView;
    this.pointsTitleTextView = pointsTitleTextView;
    this.rankingHashTagTextView = rankingHashTagTextView;
    this.rankingNumberEmojiTextView = rankingNumberEmojiTextView;
    this.rankingNumberTextView = rankingNumberTextView;
    this.rankingsRecyclerView = rankingsRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * The layout is inflated with attachToParent false, so the parent only supplies layout params
   * for the root, and the root is added to the parent by hand when asked. Passing true therefore
   * needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static CompetitionRunningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_competition_running, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetitionRunningBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The labelled block works as a single failure exit: any break skips the remaining lookups and
    // the return, and lands after the block with id still holding the lookup that failed. For
    // example, if awardTextView is absent, arrowDownImageView succeeds, id is set to
    // R.id.awardTextView, the check breaks, and the message below names that id.
    missingId: {
      id = R.id.arrowDownImageView;
      ImageView arrowDownImageView = rootView.findViewById(id);
      if (arrowDownImageView == null) {
        break missingId;
      }

      id = R.id.awardTextView;
      TextView awardTextView = rootView.findViewById(id);
      if (awardTextView == null) {
        break missingId;
      }

      id = R.id.awardTitleTextView;
      TextView awardTitleTextView = rootView.findViewById(id);
      if (awardTitleTextView == null) {
        break missingId;
      }

      id = R.id.awardsTitleTextView;
      TextView awardsTitleTextView = rootView.findViewById(id);
      if (awardsTitleTextView == null) {
        break missingId;
      }

      // Layout helpers such as this Barrier and the Guideline further down are checked like any
      // other view, so removing one from the layout makes bind throw until its lookup is removed
      // here as well.
      id = R.id.competitionContainerBarrier;
      Barrier competitionContainerBarrier = rootView.findViewById(id);
      if (competitionContainerBarrier == null) {
        break missingId;
      }

      id = R.id.competitionDurationTextView;
      TextView competitionDurationTextView = rootView.findViewById(id);
      if (competitionDurationTextView == null) {
        break missingId;
      }

      id = R.id.competitionEmojiTextView;
      TextView competitionEmojiTextView = rootView.findViewById(id);
      if (competitionEmojiTextView == null) {
        break missingId;
      }

      id = R.id.competitionNoTripContainerConstraintLayout;
      ConstraintLayout competitionNoTripContainerConstraintLayout = rootView.findViewById(id);
      if (competitionNoTripContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.competitionNoTripSubtitleTextView;
      TextView competitionNoTripSubtitleTextView = rootView.findViewById(id);
      if (competitionNoTripSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.competitionNoTripTitleTextView;
      TextView competitionNoTripTitleTextView = rootView.findViewById(id);
      if (competitionNoTripTitleTextView == null) {
        break missingId;
      }

      id = R.id.competitionStatsContainerConstraintLayout;
      ConstraintLayout competitionStatsContainerConstraintLayout = rootView.findViewById(id);
      if (competitionStatsContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      TextView pointsTextView = rootView.findViewById(id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.pointsTitleTextView;
      TextView pointsTitleTextView = rootView.findViewById(id);
      if (pointsTitleTextView == null) {
        break missingId;
      }

      id = R.id.rankingHashTagTextView;
      TextView rankingHashTagTextView = rootView.findViewById(id);
      if (rankingHashTagTextView == null) {
        break missingId;
      }

      id = R.id.rankingNumberEmojiTextView;
      TextView rankingNumberEmojiTextView = rootView.findViewById(id);
      if (rankingNumberEmojiTextView == null) {
        break missingId;
      }

      id = R.id.rankingNumberTextView;
      TextView rankingNumberTextView = rootView.findViewById(id);
      if (rankingNumberTextView == null) {
        break missingId;
      }

      id = R.id.rankingTextView;
      TextView rankingTextView = rootView.findViewById(id);
      if (rankingTextView == null) {
        break missingId;
      }

      id = R.id.rankingsRecyclerView;
      RecyclerView rankingsRecyclerView = rootView.findViewById(id);
      if (rankingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = rootView.findViewById(id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type would raise ClassCastException.
      return new CompetitionRunningBinding((NestedScrollView) rootView, arrowDownImageView,
          awardTextView, awardTitleTextView, awardsTitleTextView, competitionContainerBarrier,
          competitionDurationTextView, competitionEmojiTextView,
          competitionNoTripContainerConstraintLayout, competitionNoTripSubtitleTextView,
          competitionNoTripTitleTextView, competitionStatsContainerConstraintLayout,
          pointsTextView, pointsTitleTextView, rankingHashTagTextView, rankingNumberEmojiTextView,
          rankingNumberTextView, rankingTextView, rankingsRecyclerView, verticalGuideline);
    }
    // getResourceName gives the id in its full package:type/entry form. Only the first missing
    // view in lookup order is named, even if several are absent. The local missingId does not
    // clash with the label of the same name, because Java keeps label names apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, which matches its @NonNull annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
