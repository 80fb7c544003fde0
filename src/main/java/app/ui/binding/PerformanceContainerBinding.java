/*
 * Gives typed access to the views of R.layout.fragment_performance_container, including two nested
 * layouts wrapped in their own bindings. bind requires thirteen child IDs in a fixed order and a
 * ConstraintLayout root. For the included layouts it finds the child view and then builds
 * DrivingScoreBinding and PeriodSelectorBinding2 from it. The performance graph container, the
 * score description text and the tabs container are checked for presence but not kept as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Every field is assigned once in the private constructor, which only bind calls after all
 * required lookups succeed.
 */
public final class PerformanceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateFilterTextView;

  @NonNull
  public final TextView noScoreTextView;

  @NonNull
  public final TextView performanceTitleTextView;

  /**
   * Filled from the FrameLayout found by R.id.scoreAnalysisContainerLayout, which the constructor
   * receives as scoreAnalysisContainer.
   */
  @NonNull
  public final FrameLayout scoreAnalysisContainerLayout;

  /**
   * Holds a nested binding rather than a view. It is built by DrivingScoreBinding.bind on the
   * child with ID scoreAnalysisLayout.
   */
  @NonNull
  public final DrivingScoreBinding scoreAnalysisLayout;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final Group scoreGroup;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView scoresTextView;

  @NonNull
  public final TextView sideScoreTextView;

  /**
   * Holds a nested binding built by PeriodSelectorBinding2.bind on the child with ID tabsLayout.
   */
  @NonNull
  public final PeriodSelectorBinding2 tabsLayout;

  /**
   * Receives fifteen arguments but stores only the root and eleven fields. performanceGraph,
   * scoreDescriptionTextView and tabsContainerFrameLayout are dropped after the presence check.
   */
  private PerformanceContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateFilterTextView, @NonNull TextView noScoreTextView,
      @NonNull FragmentContainerView performanceGraph, @NonNull TextView performanceTitleTextView,
      @NonNull FrameLayout scoreAnalysisContainer, @NonNull DrivingScoreBinding scoreAnalysis,
      @NonNull ConstraintLayout scoreConstraintLayout, @NonNull TextView scoreDescriptionTextView,
      @NonNull Group scoreGroup, @NonNull TextView scoreTextView, @NonNull TextView scoresTextView,
      @NonNull TextView sideScoreTextView, @NonNull FrameLayout tabsContainerFrameLayout,
      @NonNull PeriodSelectorBinding2 tabsLayout) {
    this.rootView = rootView;
    this.dateFilterTextView = dateFilterTextView;
    this.noScoreTextView = noScoreTextView;
    this.performanceTitleTextView = performanceTitleTextView;
    this.scoreAnalysisContainerLayout = scoreAnalysisContainer;
    this.scoreAnalysisLayout = scoreAnalysis;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scoreGroup = scoreGroup;
    this.scoreTextView = scoreTextView;
    this.scoresTextView = scoresTextView;
    this.sideScoreTextView = sideScoreTextView;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root that bind casts. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_performance_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed. The method then throws below instead of
    // returning.
    missingId: {
      id = R.id.dateFilterTextView;
      TextView dateFilterTextView = rootView.findViewById(id);
      if (dateFilterTextView == null) {
        break missingId;
      }

      id = R.id.noScoreTextView;
      TextView noScoreTextView = rootView.findViewById(id);
      if (noScoreTextView == null) {
        break missingId;
      }

      id = R.id.performanceGraph;
      FragmentContainerView performanceGraph = rootView.findViewById(id);
      if (performanceGraph == null) {
        break missingId;
      }

      id = R.id.performanceTitleTextView;
      TextView performanceTitleTextView = rootView.findViewById(id);
      if (performanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.scoreAnalysisContainerLayout;
      FrameLayout scoreAnalysisContainer = rootView.findViewById(id);
      if (scoreAnalysisContainer == null) {
        break missingId;
      }

      id = R.id.scoreAnalysisLayout;
      // Looked up as a plain View, because the nested binding's own bind decides how the included
      // layout is read.
      View scoreAnalysisLayout = rootView.findViewById(id);
      if (scoreAnalysisLayout == null) {
        break missingId;
      }
      // The nested bind runs inside the block before the later lookups. Any exception it throws
      // propagates directly and does not reach this method's missing-ID message.
      DrivingScoreBinding scoreAnalysis = DrivingScoreBinding.bind(scoreAnalysisLayout);

      id = R.id.scoreConstraintLayout;
      ConstraintLayout scoreConstraintLayout = rootView.findViewById(id);
      if (scoreConstraintLayout == null) {
        break missingId;
      }

      id = R.id.scoreDescriptionTextView;
      TextView scoreDescriptionTextView = rootView.findViewById(id);
      if (scoreDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.scoreGroup;
      Group scoreGroup = rootView.findViewById(id);
      if (scoreGroup == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoresTextView;
      TextView scoresTextView = rootView.findViewById(id);
      if (scoresTextView == null) {
        break missingId;
      }

      id = R.id.sideScoreTextView;
      TextView sideScoreTextView = rootView.findViewById(id);
      if (sideScoreTextView == null) {
        break missingId;
      }

      // The ID is tabsContainerLayout while the local name is tabsContainerFrameLayout. A
      // maintainer searching the layout must use the ID.
      id = R.id.tabsContainerLayout;
      FrameLayout tabsContainerFrameLayout = rootView.findViewById(id);
      if (tabsContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      View tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }
      // Built from the view found by R.id.tabsLayout. That view is required to exist before the
      // nested binding is created.
      PeriodSelectorBinding2 binding_tabsLayout = PeriodSelectorBinding2.bind(tabsLayout);

      // The root is cast to ConstraintLayout only after every lookup and both nested binds
      // succeed.
      return new PerformanceContainerBinding((ConstraintLayout) rootView, dateFilterTextView,
          noScoreTextView, performanceGraph, performanceTitleTextView, scoreAnalysisContainer,
          scoreAnalysis, scoreConstraintLayout, scoreDescriptionTextView, scoreGroup, scoreTextView,
          scoresTextView, sideScoreTextView, tabsContainerFrameLayout, binding_tabsLayout);
    }
    // Reports the first missing view by its resource name, taken from the ID the failing lookup
    // left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
