/*
 * Gives typed access to the views of the fragment_dashboard layout, whose root must be a
 * NestedScrollView. inflate inflates the layout and passes its root to bind. bind looks up
 * twenty-five views beneath the root in a fixed order and throws on the first one that is absent.
 * For the three included layouts, bind finds the include's root as a plain View and at once wraps
 * it in that layout's own binding class, so the child bindings are created before the later
 * lookups run. The finished binding keeps thirteen of these references plus the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Typed references to the views of R.layout.fragment_dashboard. Three included layouts are exposed
 * as their own bindings: nubieViewIncluded, fenviVioIncludedLayout and scoreViewIncluded. Alongside
 * them come the section layouts and the trip and distance counters.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The view given to bind, cast to NestedScrollView; getRoot returns this same instance.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout challengeLayout;

  @NonNull
  public final ConstraintLayout competitionLayout;

  @NonNull
  public final ConstraintLayout horizontalWidgetLayout;

  @NonNull
  public final TextView horizontalWidgetLayoutTextView;

  /**
   * nubieView is a RelativeLayout looked up on its own. It is separate from nubieViewIncluded,
   * which holds the binding built over the view with id nubieViewIncluded.
   */
  @NonNull
  public final RelativeLayout nubieView;

  @NonNull
  public final TripsScoreBinding nubieViewIncluded;

  /**
   * The field is spelled numberOfKMtextView to match R.id.numberOfKMtextView, while the
   * constructor parameter and the local in bind use numberOfKMTextView. Renaming the field changes
   * the public name that callers use.
   */
  @NonNull
  public final TextView numberOfKMtextView;

  @NonNull
  public final TextView numberOfTripsTextView;

  @NonNull
  public final FrameLayout fenviVioContainerLayout;

  /**
   * Assigned from the constructor parameter fenviVioIncluded, which bind fills with the binding
   * built over the view whose id is fenviVioIncludedLayout.
   */
  @NonNull
  public final FenviVioBinding fenviVioIncludedLayout;

  @NonNull
  public final ConstraintLayout scoreView;

  @NonNull
  public final DiscountScoreBinding scoreViewIncluded;

  @NonNull
  public final ConstraintLayout usageMonthLayout;

  /**
   * Private, called only by bind. It receives all twenty-five results in lookup order, with the
   * three include views already replaced by their bindings, and stores thirteen of them.
   */
  private FragmentDashboardBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout challengeFragment, @NonNull ConstraintLayout challengeLayout,
      @NonNull FrameLayout competitionFragment, @NonNull ConstraintLayout competitionLayout,
      @NonNull ConstraintLayout constraintLayout8,
      @NonNull FrameLayout horizontalWidgetFragment,
      @NonNull ConstraintLayout horizontalWidgetLayout,
      @NonNull TextView horizontalWidgetLayoutTextView, @NonNull FrameLayout lastTripFragment,
      @NonNull ConstraintLayout lastTripLayout, @NonNull ConstraintLayout mothUsageLayout,
      @NonNull RelativeLayout nubieView, @NonNull TripsScoreBinding nubieViewIncluded,
      @NonNull TextView numberOfKMTextView, @NonNull TextView numberOfTripsTextView,
      @NonNull FrameLayout fenviVioContainerLayout, @NonNull FenviVioBinding fenviVioIncluded,
      @NonNull ConstraintLayout scoreView, @NonNull DiscountScoreBinding scoreViewIncluded,
      @NonNull TextView textView36, @NonNull TextView textView38, @NonNull TextView textView43,
      @NonNull TextView textView48, @NonNull TextView textView58,
      @NonNull ConstraintLayout usageMonthLayout) {
    this.rootView = rootView;
    this.challengeLayout = challengeLayout;
    this.competitionLayout = competitionLayout;
    this.horizontalWidgetLayout = horizontalWidgetLayout;
    this.horizontalWidgetLayoutTextView = horizontalWidgetLayoutTextView;
    this.nubieView = nubieView;
    this.nubieViewIncluded = nubieViewIncluded;
    this.numberOfKMtextView = numberOfKMTextView;
    this.numberOfTripsTextView = numberOfTripsTextView;
    this.fenviVioContainerLayout = fenviVioContainerLayout;
    this.fenviVioIncludedLayout = fenviVioIncluded;
    this.scoreView = scoreView;
    this.scoreViewIncluded = scoreViewIncluded;
    this.usageMonthLayout = usageMonthLayout;
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves id naming the missing view. The order is not
      // alphabetical: fenviVioContainerLayout comes after numberOfTripsTextView. Reordering these
      // steps therefore changes which view an error reports when several are absent.
      id = R.id.challengeFragment;
      FrameLayout challengeFragment = rootView.findViewById(id);
      if (challengeFragment == null) {
        break missingId;
      }

      id = R.id.challengeLayout;
      ConstraintLayout challengeLayout = rootView.findViewById(id);
      if (challengeLayout == null) {
        break missingId;
      }

      id = R.id.competitionFragment;
      FrameLayout competitionFragment = rootView.findViewById(id);
      if (competitionFragment == null) {
        break missingId;
      }

      id = R.id.competitionLayout;
      ConstraintLayout competitionLayout = rootView.findViewById(id);
      if (competitionLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = rootView.findViewById(id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.horizontalWidgetFragment;
      FrameLayout horizontalWidgetFragment = rootView.findViewById(id);
      if (horizontalWidgetFragment == null) {
        break missingId;
      }

      id = R.id.horizontalWidgetLayout;
      ConstraintLayout horizontalWidgetLayout = rootView.findViewById(id);
      if (horizontalWidgetLayout == null) {
        break missingId;
      }

      id = R.id.horizontalWidgetLayoutTextView;
      TextView horizontalWidgetLayoutTextView = rootView.findViewById(id);
      if (horizontalWidgetLayoutTextView == null) {
        break missingId;
      }

      id = R.id.lastTripFragment;
      FrameLayout lastTripFragment = rootView.findViewById(id);
      if (lastTripFragment == null) {
        break missingId;
      }

      id = R.id.lastTripLayout;
      ConstraintLayout lastTripLayout = rootView.findViewById(id);
      if (lastTripLayout == null) {
        break missingId;
      }

      id = R.id.mothUsageLayout;
      ConstraintLayout mothUsageLayout = rootView.findViewById(id);
      if (mothUsageLayout == null) {
        break missingId;
      }

      id = R.id.nubieView;
      RelativeLayout nubieView = rootView.findViewById(id);
      if (nubieView == null) {
        break missingId;
      }

      id = R.id.nubieViewIncluded;
      // The include's root is fetched as a plain View, because only its presence is checked here;
      // its inner views are reached through TripsScoreBinding.
      View nubieViewIncluded = rootView.findViewById(id);
      if (nubieViewIncluded == null) {
        break missingId;
      }
      // Bound right after the null check and before numberOfKMtextView and the later views are
      // looked up, so anything TripsScoreBinding.bind throws escapes before those checks run.
      TripsScoreBinding binding_nubieViewIncluded = TripsScoreBinding.bind(nubieViewIncluded);

      id = R.id.numberOfKMtextView;
      TextView numberOfKMTextView = rootView.findViewById(id);
      if (numberOfKMTextView == null) {
        break missingId;
      }

      id = R.id.numberOfTripsTextView;
      TextView numberOfTripsTextView = rootView.findViewById(id);
      if (numberOfTripsTextView == null) {
        break missingId;
      }

      id = R.id.fenviVioContainerLayout;
      FrameLayout fenviVioContainerLayout = rootView.findViewById(id);
      if (fenviVioContainerLayout == null) {
        break missingId;
      }

      id = R.id.fenviVioIncludedLayout;
      View fenviVioIncludedLayout = rootView.findViewById(id);
      if (fenviVioIncludedLayout == null) {
        break missingId;
      }
      // Same pattern as the first include: the view found under fenviVioIncludedLayout is wrapped
      // by FenviVioBinding before scoreView is looked up.
      FenviVioBinding binding_fenviVioIncludedLayout = FenviVioBinding.bind(fenviVioIncludedLayout);

      id = R.id.scoreView;
      ConstraintLayout scoreView = rootView.findViewById(id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.scoreViewIncluded;
      View scoreViewIncluded = rootView.findViewById(id);
      if (scoreViewIncluded == null) {
        break missingId;
      }
      // The third and last include, wrapped by DiscountScoreBinding. The five numbered text views
      // and usageMonthLayout are checked only after this step.
      DiscountScoreBinding binding_scoreViewIncluded = DiscountScoreBinding.bind(scoreViewIncluded);

      id = R.id.textView36;
      TextView textView36 = rootView.findViewById(id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = rootView.findViewById(id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = rootView.findViewById(id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = rootView.findViewById(id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView58;
      TextView textView58 = rootView.findViewById(id);
      if (textView58 == null) {
        break missingId;
      }

      id = R.id.usageMonthLayout;
      ConstraintLayout usageMonthLayout = rootView.findViewById(id);
      if (usageMonthLayout == null) {
        break missingId;
      }

      // Runs only after all twenty-five checks pass. The root cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new FragmentDashboardBinding((NestedScrollView) rootView, challengeFragment,
          challengeLayout, competitionFragment, competitionLayout, constraintLayout8,
          horizontalWidgetFragment, horizontalWidgetLayout, horizontalWidgetLayoutTextView,
          lastTripFragment, lastTripLayout, mothUsageLayout, nubieView, binding_nubieViewIncluded,
          numberOfKMTextView, numberOfTripsTextView, fenviVioContainerLayout,
          binding_fenviVioIncludedLayout, scoreView, binding_scoreViewIncluded, textView36,
          textView38, textView43, textView48, textView58, usageMonthLayout);
    }
    // The id left by the failed step becomes a package:id/entry name; a missing usageMonthLayout,
    // the last check, yields a message ending in id/usageMonthLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This is the only overload here, so a caller without a parent passes null and false.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind needs, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // parent must be non-null when attachToParent is true. Adding happens before bind, so the root
    // remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
