/*
 * Binds the activity_compare layout to typed fields, including a nested PeriodSelectorBinding
 * built from the view with id tabsLayout. inflate builds the tree and passes its root to bind.
 * bind looks up each required id in order, then either constructs the binding or throws an
 * exception naming the first id it could not find. The nested binding is created inside the same
 * bind pass, so that subtree is resolved along with the rest. The root must be a ConstraintLayout,
 * because bind casts it when constructing the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.views.CarProgressBar;

public final class CompareBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind sets it to the cast root view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView avgDriverScoreTextView;

  @NonNull
  public final TextView avgDriverSideScoreTextView;

  /**
   * Typed as CarProgressBar. findViewById's generic result is cast on assignment in bind, so a
   * view of another class with this id throws ClassCastException there.
   */
  @NonNull
  public final CarProgressBar driverPercentageCarProgressView;

  @NonNull
  public final ConstraintLayout driverPercentageConstraintLayout;

  @NonNull
  public final TextView driverPercentageTextView;

  @NonNull
  public final TextView filterTitleTextView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ConstraintLayout scoreConstraintLayout;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView sideScoreYouTextView;

  /**
   * Not a View: it holds the result of PeriodSelectorBinding.bind applied to the view with id
   * tabsLayout.
   */
  @NonNull
  public final PeriodSelectorBinding tabsLayout;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the view with this id
   * must be of the appcompat class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView topDriverScoreTextView;

  @NonNull
  public final TextView topDriverSideScoreTextView;

  @NonNull
  public final TextView youNoScoreTextView;

  /**
   * A ConstraintLayout Group. Changing its visibility changes all the views it references
   * together.
   */
  @NonNull
  public final Group youScoreGroup;

  private CompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avgDriverConstraintLayout,
      @NonNull TextView avgDriverScoreTextView, @NonNull TextView avgDriverSideScoreTextView,
      @NonNull TextView avgDriverTextView,
      @NonNull CarProgressBar driverPercentageCarProgressView,
      @NonNull ConstraintLayout driverPercentageConstraintLayout,
      @NonNull TextView driverPercentageTextView, @NonNull Barrier driversBarrier,
      @NonNull TextView filterTitleTextView, @NonNull FrameLayout loadingView,
      @NonNull ConstraintLayout scoreConstraintLayout, @NonNull TextView scoreTextView,
      @NonNull Guideline scoreVerticalGuideline, @NonNull TextView sideScoreYouTextView,
      @NonNull FrameLayout tabsContainerLayout,
      @NonNull PeriodSelectorBinding tabsLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTextView,
      @NonNull ConstraintLayout topDriverConstraintLayout, @NonNull TextView topDriverScoreTextView,
      @NonNull TextView topDriverSideScoreTextView, @NonNull TextView topDriverTextView,
      @NonNull TextView youNoScoreTextView, @NonNull Group youScoreGroup,
      @NonNull TextView youTextView) {
    this.rootView = rootView;
    this.avgDriverScoreTextView = avgDriverScoreTextView;
    this.avgDriverSideScoreTextView = avgDriverSideScoreTextView;
    this.driverPercentageCarProgressView = driverPercentageCarProgressView;
    this.driverPercentageConstraintLayout = driverPercentageConstraintLayout;
    this.driverPercentageTextView = driverPercentageTextView;
    this.filterTitleTextView = filterTitleTextView;
    this.loadingView = loadingView;
    this.scoreConstraintLayout = scoreConstraintLayout;
    this.scoreTextView = scoreTextView;
    this.sideScoreYouTextView = sideScoreYouTextView;
    this.tabsLayout = tabsLayout;
    this.toolbar = toolbar;
    this.topDriverScoreTextView = topDriverScoreTextView;
    this.topDriverSideScoreTextView = topDriverSideScoreTextView;
    this.youNoScoreTextView = youNoScoreTextView;
    this.youScoreGroup = youScoreGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attaching. With no parent, the root gets no
   * parent-derived layout params, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static CompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind. A non-null
    // parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must contain every listed id at or below rootView. findViewById returns the first
   * match in the root and its descendants, so a duplicated id binds to whichever copy is found
   * first.
   */
  @NonNull
  public static CompareBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A break exits this labeled block with id holding the lookup that just failed. The return at
    // its end is the only normal exit, so the code after the block runs only when a view was
    // absent. For example, if youScoreGroup is absent, every earlier lookup passes, id becomes
    // R.id.youScoreGroup, and the message names it.
    missingId: {
      id = R.id.avgDriverConstraintLayout;
      ConstraintLayout avgDriverConstraintLayout = rootView.findViewById(id);
      if (avgDriverConstraintLayout == null) {
        break missingId;
      }

      id = R.id.avgDriverScoreTextView;
      TextView avgDriverScoreTextView = rootView.findViewById(id);
      if (avgDriverScoreTextView == null) {
        break missingId;
      }

      id = R.id.avgDriverSideScoreTextView;
      TextView avgDriverSideScoreTextView = rootView.findViewById(id);
      if (avgDriverSideScoreTextView == null) {
        break missingId;
      }

      id = R.id.avgDriverTextView;
      TextView avgDriverTextView = rootView.findViewById(id);
      if (avgDriverTextView == null) {
        break missingId;
      }

      id = R.id.driverPercentageCarProgressView;
      CarProgressBar driverPercentageCarProgressView = rootView.findViewById(id);
      if (driverPercentageCarProgressView == null) {
        break missingId;
      }

      id = R.id.driverPercentageConstraintLayout;
      ConstraintLayout driverPercentageConstraintLayout = rootView.findViewById(id);
      if (driverPercentageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.driverPercentageTextView;
      TextView driverPercentageTextView = rootView.findViewById(id);
      if (driverPercentageTextView == null) {
        break missingId;
      }

      id = R.id.driversBarrier;
      Barrier driversBarrier = rootView.findViewById(id);
      if (driversBarrier == null) {
        break missingId;
      }

      id = R.id.filterTitleTextView;
      TextView filterTitleTextView = rootView.findViewById(id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.scoreConstraintLayout;
      ConstraintLayout scoreConstraintLayout = rootView.findViewById(id);
      if (scoreConstraintLayout == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.scoreVerticalGuideline;
      Guideline scoreVerticalGuideline = rootView.findViewById(id);
      if (scoreVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.sideScoreYouTextView;
      TextView sideScoreYouTextView = rootView.findViewById(id);
      if (sideScoreYouTextView == null) {
        break missingId;
      }

      id = R.id.tabsContainerLayout;
      FrameLayout tabsContainerLayout = rootView.findViewById(id);
      if (tabsContainerLayout == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      // Fetched as a plain View because its children are resolved by the nested binding below, not
      // by this method.
      View tabsLayout = rootView.findViewById(id);
      if (tabsLayout == null) {
        break missingId;
      }
      // Runs right after the null check and before toolbar and the later ids are looked up.
      // Anything thrown while binding the tabs therefore propagates before any later absent id is
      // reported.
      PeriodSelectorBinding binding_tabsLayout = PeriodSelectorBinding.bind(tabsLayout);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.topDriverConstraintLayout;
      ConstraintLayout topDriverConstraintLayout = rootView.findViewById(id);
      if (topDriverConstraintLayout == null) {
        break missingId;
      }

      id = R.id.topDriverScoreTextView;
      TextView topDriverScoreTextView = rootView.findViewById(id);
      if (topDriverScoreTextView == null) {
        break missingId;
      }

      id = R.id.topDriverSideScoreTextView;
      TextView topDriverSideScoreTextView = rootView.findViewById(id);
      if (topDriverSideScoreTextView == null) {
        break missingId;
      }

      id = R.id.topDriverTextView;
      TextView topDriverTextView = rootView.findViewById(id);
      if (topDriverTextView == null) {
        break missingId;
      }

      id = R.id.youNoScoreTextView;
      TextView youNoScoreTextView = rootView.findViewById(id);
      if (youNoScoreTextView == null) {
        break missingId;
      }

      id = R.id.youScoreGroup;
      Group youScoreGroup = rootView.findViewById(id);
      if (youScoreGroup == null) {
        break missingId;
      }

      id = R.id.youTextView;
      TextView youTextView = rootView.findViewById(id);
      if (youTextView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only when all ids are present.
      return new CompareBinding((ConstraintLayout) rootView, avgDriverConstraintLayout,
          avgDriverScoreTextView, avgDriverSideScoreTextView, avgDriverTextView,
          driverPercentageCarProgressView, driverPercentageConstraintLayout,
          driverPercentageTextView, driversBarrier, filterTitleTextView, loadingView,
          scoreConstraintLayout, scoreTextView, scoreVerticalGuideline, sideScoreYouTextView,
          tabsContainerLayout, binding_tabsLayout, toolbar, toolbarTitleTextView,
          topDriverConstraintLayout, topDriverScoreTextView, topDriverSideScoreTextView,
          topDriverTextView, youNoScoreTextView, youScoreGroup, youTextView);
    }
    // getResourceName builds the full package:type/entry name of the failing id. It throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding has been constructed at this point, so a failed bind leaves no partial object
    // behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
