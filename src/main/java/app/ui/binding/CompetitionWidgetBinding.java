/*
 * Gives typed access to the views of R.layout.widget_competition, so callers look each view up
 * only once. inflate builds the view tree and passes its root to bind. bind requires every listed
 * child ID and fails on the first one it cannot find, reporting that ID by resource name. The root
 * FrameLayout can be reached both through getRoot and through competitionContainer. The two circle
 * containers and the four no-competition image and text views must be present, but they are not
 * kept as fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Instances come only from bind, because the constructor is private. Each public field is assigned
 * once there, so every field of a returned binding is non-null.
 */
public final class CompetitionWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the same inflated root that it passes as competitionContainer,
   * so the two hold the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is not a child lookup. bind casts the root view itself to FrameLayout and passes it in as
   * competitionFrame.
   */
  @NonNull
  public final FrameLayout competitionContainer;

  @NonNull
  public final TextView competitionHorizontalInfoTextView;

  @NonNull
  public final ImageView competitionHorizontalLogoImageView;

  /**
   * Both the horizontal views and the non-horizontal views are required by bind, so the layout
   * must contain both sets at once.
   */
  @NonNull
  public final ConstraintLayout competitionHorizontalRootConstraintLayout;

  @NonNull
  public final TextView competitionHorizontalSubtitleTextView;

  @NonNull
  public final TextView competitionHorizontalTitleTextView;

  @NonNull
  public final TextView competitionInfoTextView;

  @NonNull
  public final ImageView competitionLogoImageView;

  @NonNull
  public final ConstraintLayout competitionRootConstraintLayout;

  @NonNull
  public final TextView competitionSubtitleTextView;

  @NonNull
  public final TextView competitionTitleTextView;

  /**
   * The no-competition roots are required alongside the competition roots, so all four
   * ConstraintLayouts exist in every bound layout.
   */
  @NonNull
  public final ConstraintLayout noCompetitionHorizontalRootConstraintLayout;

  @NonNull
  public final ConstraintLayout noCompetitionRootConstraintLayout;

  /**
   * Takes all twenty views that bind resolved but stores only the root and thirteen public fields.
   * horizontalCircleViewContainer, verticalCircleViewContainer and the four no-competition image
   * and text views are dropped after the presence check.
   */
  private CompetitionWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout competitionFrame, @NonNull TextView competitionHorizontalInfoTextView,
      @NonNull ImageView competitionHorizontalLogoImageView,
      @NonNull ConstraintLayout competitionHorizontalRootConstraintLayout,
      @NonNull TextView competitionHorizontalSubtitleTextView,
      @NonNull TextView competitionHorizontalTitleTextView,
      @NonNull TextView competitionInfoTextView, @NonNull ImageView competitionLogoImageView,
      @NonNull ConstraintLayout competitionRootConstraintLayout,
      @NonNull TextView competitionSubtitleTextView, @NonNull TextView competitionTitleTextView,
      @NonNull View horizontalCircleViewContainer,
      @NonNull ConstraintLayout noCompetitionHorizontalRootConstraintLayout,
      @NonNull ImageView noCompetitionHorizontalsImageView,
      @NonNull TextView noCompetitionHorizontalsTextView,
      @NonNull ConstraintLayout noCompetitionRootConstraintLayout,
      @NonNull ImageView noCompetitionsImageView, @NonNull TextView noCompetitionsTextView,
      @NonNull View verticalCircleViewContainer) {
    this.rootView = rootView;
    // competitionFrame is the root cast in bind, so this field and rootView refer to the same
    // FrameLayout.
    this.competitionContainer = competitionFrame;
    this.competitionHorizontalInfoTextView = competitionHorizontalInfoTextView;
    this.competitionHorizontalLogoImageView = competitionHorizontalLogoImageView;
    this.competitionHorizontalRootConstraintLayout = competitionHorizontalRootConstraintLayout;
    this.competitionHorizontalSubtitleTextView = competitionHorizontalSubtitleTextView;
    this.competitionHorizontalTitleTextView = competitionHorizontalTitleTextView;
    this.competitionInfoTextView = competitionInfoTextView;
    this.competitionLogoImageView = competitionLogoImageView;
    this.competitionRootConstraintLayout = competitionRootConstraintLayout;
    this.competitionSubtitleTextView = competitionSubtitleTextView;
    this.competitionTitleTextView = competitionTitleTextView;
    this.noCompetitionHorizontalRootConstraintLayout = noCompetitionHorizontalRootConstraintLayout;
    this.noCompetitionRootConstraintLayout = noCompetitionRootConstraintLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetitionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build layout params for the root, but attachToRoot stays
    // false. This makes inflate return the layout's own root rather than parent, which bind needs.
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind. If bind then throws for a missing view, the view stays added
    // to parent.
    return bind(root);
  }

  /**
   * Resolves the views in a fixed order and stops at the first one that is null. The id variable
   * then still holds that lookup's ID for the error message.
   */
  @NonNull
  public static CompetitionWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and reaches the throwing lines. Finishing
    // the block normally always returns, so the lines after it run only when a view is missing.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException instead of the missing-view message.
      FrameLayout competitionFrame = (FrameLayout) rootView;

      id = R.id.competitionHorizontalInfoTextView;
      // findViewById is generic, so assigning its result casts it. A view that has this ID but a
      // different type fails with ClassCastException rather than being reported as missing.
      TextView competitionHorizontalInfoTextView = rootView.findViewById(id);
      if (competitionHorizontalInfoTextView == null) {
        break missingId;
      }

      id = R.id.competitionHorizontalLogoImageView;
      ImageView competitionHorizontalLogoImageView = rootView.findViewById(id);
      if (competitionHorizontalLogoImageView == null) {
        break missingId;
      }

      id = R.id.competitionHorizontalRootConstraintLayout;
      ConstraintLayout competitionHorizontalRootConstraintLayout = rootView.findViewById(id);
      if (competitionHorizontalRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.competitionHorizontalSubtitleTextView;
      TextView competitionHorizontalSubtitleTextView = rootView.findViewById(id);
      if (competitionHorizontalSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.competitionHorizontalTitleTextView;
      TextView competitionHorizontalTitleTextView = rootView.findViewById(id);
      if (competitionHorizontalTitleTextView == null) {
        break missingId;
      }

      id = R.id.competitionInfoTextView;
      TextView competitionInfoTextView = rootView.findViewById(id);
      if (competitionInfoTextView == null) {
        break missingId;
      }

      id = R.id.competitionLogoImageView;
      ImageView competitionLogoImageView = rootView.findViewById(id);
      if (competitionLogoImageView == null) {
        break missingId;
      }

      id = R.id.competitionRootConstraintLayout;
      ConstraintLayout competitionRootConstraintLayout = rootView.findViewById(id);
      if (competitionRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.competitionSubtitleTextView;
      TextView competitionSubtitleTextView = rootView.findViewById(id);
      if (competitionSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.competitionTitleTextView;
      TextView competitionTitleTextView = rootView.findViewById(id);
      if (competitionTitleTextView == null) {
        break missingId;
      }

      // Typed as plain View, so any kind of view with this ID passes. The value is only checked
      // for presence and is not stored.
      id = R.id.horizontalCircleViewContainer;
      View horizontalCircleViewContainer = rootView.findViewById(id);
      if (horizontalCircleViewContainer == null) {
        break missingId;
      }

      id = R.id.noCompetitionHorizontalRootConstraintLayout;
      ConstraintLayout noCompetitionHorizontalRootConstraintLayout = rootView.findViewById(id);
      if (noCompetitionHorizontalRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.noCompetitionHorizontalsImageView;
      ImageView noCompetitionHorizontalsImageView = rootView.findViewById(id);
      if (noCompetitionHorizontalsImageView == null) {
        break missingId;
      }

      id = R.id.noCompetitionHorizontalsTextView;
      TextView noCompetitionHorizontalsTextView = rootView.findViewById(id);
      if (noCompetitionHorizontalsTextView == null) {
        break missingId;
      }

      id = R.id.noCompetitionRootConstraintLayout;
      ConstraintLayout noCompetitionRootConstraintLayout = rootView.findViewById(id);
      if (noCompetitionRootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.noCompetitionsImageView;
      ImageView noCompetitionsImageView = rootView.findViewById(id);
      if (noCompetitionsImageView == null) {
        break missingId;
      }

      id = R.id.noCompetitionsTextView;
      TextView noCompetitionsTextView = rootView.findViewById(id);
      if (noCompetitionsTextView == null) {
        break missingId;
      }

      id = R.id.verticalCircleViewContainer;
      View verticalCircleViewContainer = rootView.findViewById(id);
      if (verticalCircleViewContainer == null) {
        break missingId;
      }

      // The root is cast a second time here, so rootView and competitionContainer always refer to
      // the same FrameLayout.
      return new CompetitionWidgetBinding((FrameLayout) rootView, competitionFrame,
          competitionHorizontalInfoTextView, competitionHorizontalLogoImageView,
          competitionHorizontalRootConstraintLayout, competitionHorizontalSubtitleTextView,
          competitionHorizontalTitleTextView, competitionInfoTextView, competitionLogoImageView,
          competitionRootConstraintLayout, competitionSubtitleTextView, competitionTitleTextView,
          horizontalCircleViewContainer, noCompetitionHorizontalRootConstraintLayout,
          noCompetitionHorizontalsImageView, noCompetitionHorizontalsTextView,
          noCompetitionRootConstraintLayout, noCompetitionsImageView, noCompetitionsTextView,
          verticalCircleViewContainer);
    }
    // Turns the numeric ID into its full resource name. For example, if competitionLogoImageView
    // were absent, id would still equal R.id.competitionLogoImageView and the message would end
    // with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
