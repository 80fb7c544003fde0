/*
 * Ties the home-screen layout resource to a typed object. Either inflate overload builds the view
 * tree and passes its root to bind, which finds each required child by id, checks it, and feeds
 * all of them to the private constructor. Two of the children are included layouts: bind finds
 * their roots as plain views and wraps each one with ShimmerLoadingBinding.bind, so donationLayout
 * and redemptionLayout hold nested bindings rather than raw views. Fields are final and set once,
 * and a missing child ends construction with an exception that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and bind returns one
 * only after every child lookup succeeds.
 */
public final class FenviVioHomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * This is a ConstraintLayout Group, so a visibility set on it applies to each view it references
   * in the layout; the same holds for the other Group fields.
   */
  @NonNull
  public final Group availableGroup;

  @NonNull
  public final Group donationGroup;

  /**
   * This field holds the nested binding built from the included layout found under
   * R.id.donationLayout, not a view; the views inside that include are reached through it.
   */
  @NonNull
  public final ShimmerLoadingBinding donationLayout;

  @NonNull
  public final ConstraintLayout donationsLayout;

  @NonNull
  public final TextView donationsTextView;

  @NonNull
  public final TextView numberOfSMTextView;

  @NonNull
  public final Group pendingGroup;

  @NonNull
  public final TextView pendingTextView;

  @NonNull
  public final TextView pendingTitleTextView;

  @NonNull
  public final Group redemptionGroup;

  /**
   * Built the same way as donationLayout, from the view found under R.id.redemptionLayout.
   */
  @NonNull
  public final ShimmerLoadingBinding redemptionLayout;

  @NonNull
  public final ConstraintLayout redemptionsLayout;

  @NonNull
  public final TextView redemptionsTextView;

  @NonNull
  public final LinearLayout smRedemptionsDonationsLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout totalEarnedLayout;

  @NonNull
  public final TextView totalEarnedTitleTextView;

  /**
   * Parameter order mirrors the lookup order in bind and the argument list at its return. Many
   * neighbours share a type, such as TextView or Group, so a swapped pair still compiles and
   * silently binds the wrong view.
   */
  private FenviVioHomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowDownImageView, @NonNull ImageView arrowRightImageView,
      @NonNull Group availableGroup, @NonNull ImageView availableInfoImageView,
      @NonNull TextView availableTextView, @NonNull ConstraintLayout constraintLayout10,
      @NonNull FrameLayout donationContainerLayout, @NonNull Group donationGroup,
      @NonNull ShimmerLoadingBinding donationLayout, @NonNull TextView donationTitleTextView,
      @NonNull ConstraintLayout donationsLayout, @NonNull TextView donationsTextView,
      @NonNull TextView firstValueTextView, @NonNull TextView numberOfSMTextView,
      @NonNull Group pendingGroup, @NonNull ImageView pendingInfoImageView,
      @NonNull TextView pendingTextView, @NonNull TextView pendingTitleTextView,
      @NonNull FrameLayout redemptionContainerLayout, @NonNull Group redemptionGroup,
      @NonNull ShimmerLoadingBinding redemptionLayout, @NonNull TextView redemptionTitleTextView,
      @NonNull ConstraintLayout redemptionsLayout, @NonNull TextView redemptionsTextView,
      @NonNull TextView secondValueTextView, @NonNull LinearLayout smRedemptionsDonationsLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView thirdValueTextView,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarInfoContainerConstraintLayout,
      @NonNull ConstraintLayout totalEarnedLayout, @NonNull TextView totalEarnedTitleTextView) {
    this.rootLayout = rootView;
    this.availableGroup = availableGroup;
    this.donationGroup = donationGroup;
    this.donationLayout = donationLayout;
    this.donationsLayout = donationsLayout;
    this.donationsTextView = donationsTextView;
    this.numberOfSMTextView = numberOfSMTextView;
    this.pendingGroup = pendingGroup;
    this.pendingTextView = pendingTextView;
    this.pendingTitleTextView = pendingTitleTextView;
    this.redemptionGroup = redemptionGroup;
    this.redemptionLayout = redemptionLayout;
    this.redemptionsLayout = redemptionsLayout;
    this.redemptionsTextView = redemptionsTextView;
    this.smRedemptionsDonationsLayout = smRedemptionsDonationsLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.totalEarnedLayout = totalEarnedLayout;
    this.totalEarnedTitleTextView = totalEarnedTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent is passed, so the root is inflated without layout params from any container and is
   * not attached; the caller is left to place it.
   */
  @NonNull
  public static FenviVioHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. The root is added to it afterwards
   * only when attachToParent is true, which therefore needs a non-null parent, since addView is
   * called on it directly.
   */
  @NonNull
  public static FenviVioHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_safe_miles_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenviVioHomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Any break leaves the block with id still set to the lookup that failed, skipping every later
    // lookup and the return. For example, if toolbar is absent, every earlier lookup passes, id
    // becomes R.id.toolbar, the null check breaks, and the code below names toolbar in the
    // exception.
    missingId: {
      id = R.id.arrowDownImageView;
      ImageView arrowDownImageView = rootView.findViewById(id);
      if (arrowDownImageView == null) {
        break missingId;
      }

      id = R.id.arrowRightImageView;
      ImageView arrowRightImageView = rootView.findViewById(id);
      if (arrowRightImageView == null) {
        break missingId;
      }

      id = R.id.availableGroup;
      Group availableGroup = rootView.findViewById(id);
      if (availableGroup == null) {
        break missingId;
      }

      id = R.id.availableInfoImageView;
      ImageView availableInfoImageView = rootView.findViewById(id);
      if (availableInfoImageView == null) {
        break missingId;
      }

      id = R.id.availableTextView;
      TextView availableTextView = rootView.findViewById(id);
      if (availableTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = rootView.findViewById(id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.donationContainerLayout;
      FrameLayout donationContainerLayout = rootView.findViewById(id);
      if (donationContainerLayout == null) {
        break missingId;
      }

      id = R.id.donationGroup;
      Group donationGroup = rootView.findViewById(id);
      if (donationGroup == null) {
        break missingId;
      }

      // The root of the included layout is fetched as a plain View and null-checked before it is
      // wrapped, so an absent include is reported here by its own id instead of reaching
      // ShimmerLoadingBinding.bind.
      id = R.id.donationLayout;
      View donationLayout = rootView.findViewById(id);
      if (donationLayout == null) {
        break missingId;
      }
      // ShimmerLoadingBinding.bind is called in the middle of the sequence, so any failure it
      // raises surfaces before later lookups, such as donationTitleTextView, run.
      ShimmerLoadingBinding binding_donationLayout = ShimmerLoadingBinding.bind(donationLayout);

      id = R.id.donationTitleTextView;
      TextView donationTitleTextView = rootView.findViewById(id);
      if (donationTitleTextView == null) {
        break missingId;
      }

      id = R.id.donationsLayout;
      ConstraintLayout donationsLayout = rootView.findViewById(id);
      if (donationsLayout == null) {
        break missingId;
      }

      id = R.id.donationsTextView;
      TextView donationsTextView = rootView.findViewById(id);
      if (donationsTextView == null) {
        break missingId;
      }

      id = R.id.firstValueTextView;
      TextView firstValueTextView = rootView.findViewById(id);
      if (firstValueTextView == null) {
        break missingId;
      }

      id = R.id.numberOfSMTextView;
      TextView numberOfSMTextView = rootView.findViewById(id);
      if (numberOfSMTextView == null) {
        break missingId;
      }

      id = R.id.pendingGroup;
      Group pendingGroup = rootView.findViewById(id);
      if (pendingGroup == null) {
        break missingId;
      }

      id = R.id.pendingInfoImageView;
      ImageView pendingInfoImageView = rootView.findViewById(id);
      if (pendingInfoImageView == null) {
        break missingId;
      }

      id = R.id.pendingTextView;
      TextView pendingTextView = rootView.findViewById(id);
      if (pendingTextView == null) {
        break missingId;
      }

      id = R.id.pendingTitleTextView;
      TextView pendingTitleTextView = rootView.findViewById(id);
      if (pendingTitleTextView == null) {
        break missingId;
      }

      id = R.id.redemptionContainerLayout;
      FrameLayout redemptionContainerLayout = rootView.findViewById(id);
      if (redemptionContainerLayout == null) {
        break missingId;
      }

      id = R.id.redemptionGroup;
      Group redemptionGroup = rootView.findViewById(id);
      if (redemptionGroup == null) {
        break missingId;
      }

      // Same pattern as donationLayout: null-check by id, then wrap; the wrapped binding is built
      // from a different included root than the donation one.
      id = R.id.redemptionLayout;
      View redemptionLayout = rootView.findViewById(id);
      if (redemptionLayout == null) {
        break missingId;
      }
      ShimmerLoadingBinding binding_redemptionLayout = ShimmerLoadingBinding.bind(redemptionLayout);

      id = R.id.redemptionTitleTextView;
      TextView redemptionTitleTextView = rootView.findViewById(id);
      if (redemptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.redemptionsLayout;
      ConstraintLayout redemptionsLayout = rootView.findViewById(id);
      if (redemptionsLayout == null) {
        break missingId;
      }

      id = R.id.redemptionsTextView;
      TextView redemptionsTextView = rootView.findViewById(id);
      if (redemptionsTextView == null) {
        break missingId;
      }

      id = R.id.secondValueTextView;
      TextView secondValueTextView = rootView.findViewById(id);
      if (secondValueTextView == null) {
        break missingId;
      }

      id = R.id.smRedemptionsDonationsLayout;
      LinearLayout smRedemptionsDonationsLayout = rootView.findViewById(id);
      if (smRedemptionsDonationsLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.thirdValueTextView;
      TextView thirdValueTextView = rootView.findViewById(id);
      if (thirdValueTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarInfoContainerConstraintLayout;
      ConstraintLayout toolbarInfoContainerConstraintLayout = rootView.findViewById(id);
      if (toolbarInfoContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.totalEarnedLayout;
      ConstraintLayout totalEarnedLayout = rootView.findViewById(id);
      if (totalEarnedLayout == null) {
        break missingId;
      }

      id = R.id.totalEarnedTitleTextView;
      TextView totalEarnedTitleTextView = rootView.findViewById(id);
      if (totalEarnedTitleTextView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups, so a missing child is
      // reported before a wrong root type would raise ClassCastException. The two wrapped
      // bindings, not the raw included views, are passed to the constructor.
      return new FenviVioHomeScreenBinding((ConstraintLayout) rootView, arrowDownImageView,
          arrowRightImageView, availableGroup, availableInfoImageView, availableTextView,
          constraintLayout10, donationContainerLayout, donationGroup, binding_donationLayout,
          donationTitleTextView, donationsLayout, donationsTextView, firstValueTextView,
          numberOfSMTextView, pendingGroup, pendingInfoImageView, pendingTextView,
          pendingTitleTextView, redemptionContainerLayout, redemptionGroup, binding_redemptionLayout,
          redemptionTitleTextView, redemptionsLayout, redemptionsTextView, secondValueTextView,
          smRedemptionsDonationsLayout, swipeRefreshLayout, thirdValueTextView, toolbar,
          toolbarInfoContainerConstraintLayout, totalEarnedLayout, totalEarnedTitleTextView);
    }
    // Only the first absent view in lookup order is named, even if several are missing;
    // getResourceName gives the package:type/entry form. The local missingId does not clash with
    // the label, because Java keeps label names apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning null, in line with its @NonNull annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
