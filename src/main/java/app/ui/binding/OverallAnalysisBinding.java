/*
 * Binds the dialog_fragment_dashboard_overall_analysis layout, whose root is a NestedScrollView.
 * inflate creates the tree and passes the root to bind. bind checks, in a fixed order, that each
 * required child exists by ID. For the score section it builds a nested DrivingScoreBinding. The
 * result exposes the scroll root and that nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class OverallAnalysisBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A nested binding for an included layout; its own views are reached through it rather than
   * through fields here.
   */
  @NonNull
  public final DrivingScoreBinding scoreAnalysis;

  private OverallAnalysisBinding(@NonNull NestedScrollView rootView,
      @NonNull View backgroundView, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull DrivingScoreBinding scoreAnalysis,
      @NonNull TextView titleTextView, @NonNull View topHorizontalLineView) {
    this.rootView = rootView;
    this.scoreAnalysis = scoreAnalysis;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OverallAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated NestedScrollView, not the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_dashboard_overall_analysis, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverallAnalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      // The included section is located by scoreAnalysisLayout, which differs from the field name
      // scoreAnalysis.
      id = R.id.scoreAnalysisLayout;
      View scoreAnalysisLayout = rootView.findViewById(id);
      if (scoreAnalysisLayout == null) {
        break missingId;
      }
      // Binding the nested layout happens before titleTextView and topHorizontalLineView are
      // checked. Any exception it throws therefore surfaces ahead of a missing-view error for
      // those two.
      DrivingScoreBinding scoreAnalysis = DrivingScoreBinding.bind(scoreAnalysisLayout);

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException.
      return new OverallAnalysisBinding((NestedScrollView) rootView, backgroundView,
          descriptionTextView, rootConstraintLayout, scoreAnalysis, titleTextView,
          topHorizontalLineView);
    }
    // id holds the first ID whose lookup came back null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
