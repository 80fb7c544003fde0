/*
 * Gives typed access to the views of the activity_analytics layout. The three-argument inflate
 * inflates the layout and hands its root to bind, and the one-argument overload delegates to it
 * with no parent. bind looks up thirteen views by id beneath that root. Either every lookup
 * succeeds and a binding is built, or bind stops at the first view it cannot find and throws with
 * that view's resource name. The binding keeps the root plus four of the views, and these fields
 * are final.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ActivityAnalyticsBinding implements ViewBinding {
  /**
   * The view bind was given, held as a ConstraintLayout because bind casts it; getRoot returns
   * this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView compareInfoImageView;

  @NonNull
  public final TextView lastUpdatedTextView;

  @NonNull
  public final ImageView performanceInfoImageView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and every stored reference has first been
   * found non-null under the same root. It receives all thirteen looked-up views but stores only
   * four of them besides the root.
   */
  private ActivityAnalyticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout compareFragment, @NonNull ImageView compareInfoImageView,
      @NonNull TextView compareTitleTextView, @NonNull ImageView imageView3,
      @NonNull TextView lastUpdatedTextView, @NonNull ImageView performanceInfoImageView,
      @NonNull FrameLayout performanceOverallFragment, @NonNull TextView performanceTitleTextView,
      @NonNull ImageView speedingImageView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout usageOverallFragment,
      @NonNull TextView usageTitleTextView) {
    this.rootView = rootView;
    this.compareInfoImageView = compareInfoImageView;
    this.lastUpdatedTextView = lastUpdatedTextView;
    this.performanceInfoImageView = performanceInfoImageView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAnalyticsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order, and each one sets id before searching. For example, with
      // compareFragment present and compareInfoImageView absent, the break happens with id still
      // set to R.id.compareInfoImageView.
      id = R.id.compareFragment;
      FrameLayout compareFragment = rootView.findViewById(id);
      if (compareFragment == null) {
        break missingId;
      }

      id = R.id.compareInfoImageView;
      ImageView compareInfoImageView = rootView.findViewById(id);
      if (compareInfoImageView == null) {
        break missingId;
      }

      id = R.id.compareTitleTextView;
      TextView compareTitleTextView = rootView.findViewById(id);
      if (compareTitleTextView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.lastUpdatedTextView;
      TextView lastUpdatedTextView = rootView.findViewById(id);
      if (lastUpdatedTextView == null) {
        break missingId;
      }

      id = R.id.performanceInfoImageView;
      ImageView performanceInfoImageView = rootView.findViewById(id);
      if (performanceInfoImageView == null) {
        break missingId;
      }

      id = R.id.performanceOverallFragment;
      FrameLayout performanceOverallFragment = rootView.findViewById(id);
      if (performanceOverallFragment == null) {
        break missingId;
      }

      id = R.id.performanceTitleTextView;
      TextView performanceTitleTextView = rootView.findViewById(id);
      if (performanceTitleTextView == null) {
        break missingId;
      }

      id = R.id.speedingImageView;
      ImageView speedingImageView = rootView.findViewById(id);
      if (speedingImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usageOverallFragment;
      FrameLayout usageOverallFragment = rootView.findViewById(id);
      if (usageOverallFragment == null) {
        break missingId;
      }

      id = R.id.usageTitleTextView;
      TextView usageTitleTextView = rootView.findViewById(id);
      if (usageTitleTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast throws ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new ActivityAnalyticsBinding((ConstraintLayout) rootView, compareFragment,
          compareInfoImageView, compareTitleTextView, imageView3, lastUpdatedTextView,
          performanceInfoImageView, performanceOverallFragment, performanceTitleTextView,
          speedingImageView, titleTextView, toolbar, usageOverallFragment, usageTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to derive layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater derive layout params for the root from
    // parent without adding it, and makes inflate return the layout root itself.
    View root = inflater.inflate(R.layout.activity_analytics, parent, false);
    // A true attachToParent needs a non-null parent. The root is added before bind runs, so if
    // bind throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
