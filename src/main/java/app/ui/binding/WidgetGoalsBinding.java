/*
 * Exposes the views of R.layout.widget_goals as three parallel sets, first, second and third, each
 * made of a container ConstraintLayout, a current-value text, an is-met image and a target text.
 * inflate creates the tree and passes it to bind, which resolves all twelve ids in set order and
 * hands them to the private constructor, which keeps every one as a public field. bind either
 * returns a complete binding or throws: NullPointerException for an absent id, ClassCastException
 * for a view of the wrong type.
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
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class WidgetGoalsBinding implements ViewBinding {
  /**
   * The view handed to bind, which must be a ConstraintLayout; getRoot returns it and all twelve
   * public views are found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container of the first set; the second and third sets below repeat the same four types under
   * their own prefixes, so code for one set maps onto the others by swapping the prefix.
   */
  @NonNull
  public final ConstraintLayout firstGoalContainerConstraintLayout;

  @NonNull
  public final TextView firstGoalCurrentValueTextView;

  @NonNull
  public final ImageView firstGoalIsMetImageView;

  @NonNull
  public final TextView firstGoalTargetTextView;

  @NonNull
  public final ConstraintLayout secondGoalContainerConstraintLayout;

  @NonNull
  public final TextView secondGoalCurrentValueTextView;

  @NonNull
  public final ImageView secondGoalIsMetImageView;

  @NonNull
  public final TextView secondGoalTargetTextView;

  @NonNull
  public final ConstraintLayout thirdGoalContainerConstraintLayout;

  @NonNull
  public final TextView thirdGoalCurrentValueTextView;

  @NonNull
  public final ImageView thirdGoalIsMetImageView;

  @NonNull
  public final TextView thirdGoalTargetTextView;

  /**
   * Takes the root followed by the twelve views in the same first, second, third order as bind.
   * Adjacent parameters share types, so swapping two of one type would still compile; the argument
   * order in bind must match this list exactly.
   */
  private WidgetGoalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstGoalContainerConstraintLayout,
      @NonNull TextView firstGoalCurrentValueTextView, @NonNull ImageView firstGoalIsMetImageView,
      @NonNull TextView firstGoalTargetTextView,
      @NonNull ConstraintLayout secondGoalContainerConstraintLayout,
      @NonNull TextView secondGoalCurrentValueTextView,
      @NonNull ImageView secondGoalIsMetImageView, @NonNull TextView secondGoalTargetTextView,
      @NonNull ConstraintLayout thirdGoalContainerConstraintLayout,
      @NonNull TextView thirdGoalCurrentValueTextView, @NonNull ImageView thirdGoalIsMetImageView,
      @NonNull TextView thirdGoalTargetTextView) {
    this.rootView = rootView;
    this.firstGoalContainerConstraintLayout = firstGoalContainerConstraintLayout;
    this.firstGoalCurrentValueTextView = firstGoalCurrentValueTextView;
    this.firstGoalIsMetImageView = firstGoalIsMetImageView;
    this.firstGoalTargetTextView = firstGoalTargetTextView;
    this.secondGoalContainerConstraintLayout = secondGoalContainerConstraintLayout;
    this.secondGoalCurrentValueTextView = secondGoalCurrentValueTextView;
    this.secondGoalIsMetImageView = secondGoalIsMetImageView;
    this.secondGoalTargetTextView = secondGoalTargetTextView;
    this.thirdGoalContainerConstraintLayout = thirdGoalContainerConstraintLayout;
    this.thirdGoalCurrentValueTextView = thirdGoalCurrentValueTextView;
    this.thirdGoalIsMetImageView = thirdGoalIsMetImageView;
    this.thirdGoalTargetTextView = thirdGoalTargetTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attachment happens below, and if attachToParent is
    // true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.widget_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGoalsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id still set to the failed lookup; if
    // the second set's target text and the whole third set were absent, the break happens at
    // secondGoalTargetTextView and only that name is reported.
    missingId: {
      id = R.id.firstGoalContainerConstraintLayout;
      // Within each set the order is container, current value, is-met image, then target; this
      // order only decides which missing id gets reported first.
      ConstraintLayout firstGoalContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (firstGoalContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.firstGoalCurrentValueTextView;
      TextView firstGoalCurrentValueTextView = (TextView) rootView.findViewById(id);
      if (firstGoalCurrentValueTextView == null) {
        break missingId;
      }

      id = R.id.firstGoalIsMetImageView;
      ImageView firstGoalIsMetImageView = (ImageView) rootView.findViewById(id);
      if (firstGoalIsMetImageView == null) {
        break missingId;
      }

      id = R.id.firstGoalTargetTextView;
      TextView firstGoalTargetTextView = (TextView) rootView.findViewById(id);
      if (firstGoalTargetTextView == null) {
        break missingId;
      }

      id = R.id.secondGoalContainerConstraintLayout;
      ConstraintLayout secondGoalContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (secondGoalContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.secondGoalCurrentValueTextView;
      TextView secondGoalCurrentValueTextView = (TextView) rootView.findViewById(id);
      if (secondGoalCurrentValueTextView == null) {
        break missingId;
      }

      id = R.id.secondGoalIsMetImageView;
      ImageView secondGoalIsMetImageView = (ImageView) rootView.findViewById(id);
      if (secondGoalIsMetImageView == null) {
        break missingId;
      }

      id = R.id.secondGoalTargetTextView;
      TextView secondGoalTargetTextView = (TextView) rootView.findViewById(id);
      if (secondGoalTargetTextView == null) {
        break missingId;
      }

      id = R.id.thirdGoalContainerConstraintLayout;
      ConstraintLayout thirdGoalContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (thirdGoalContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.thirdGoalCurrentValueTextView;
      TextView thirdGoalCurrentValueTextView = (TextView) rootView.findViewById(id);
      if (thirdGoalCurrentValueTextView == null) {
        break missingId;
      }

      id = R.id.thirdGoalIsMetImageView;
      ImageView thirdGoalIsMetImageView = (ImageView) rootView.findViewById(id);
      if (thirdGoalIsMetImageView == null) {
        break missingId;
      }

      id = R.id.thirdGoalTargetTextView;
      TextView thirdGoalTargetTextView = (TextView) rootView.findViewById(id);
      if (thirdGoalTargetTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve lookups pass, so a root of
      // another type shows up as ClassCastException only when every child is present.
      return new WidgetGoalsBinding((ConstraintLayout) rootView, firstGoalContainerConstraintLayout,
          firstGoalCurrentValueTextView, firstGoalIsMetImageView, firstGoalTargetTextView,
          secondGoalContainerConstraintLayout, secondGoalCurrentValueTextView,
          secondGoalIsMetImageView, secondGoalTargetTextView, thirdGoalContainerConstraintLayout,
          thirdGoalCurrentValueTextView, thirdGoalIsMetImageView, thirdGoalTargetTextView);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // names the view, for example ending in id/thirdGoalTargetTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
