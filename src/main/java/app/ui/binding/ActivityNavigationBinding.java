/*
 * Binds the activity_navigation layout, exposing its top bar icons, badges, bottom navigation
 * view, fragment host and animated progress view as non-null fields. Either inflate overload
 * builds the tree and calls bind, which finds each id under the root in a fixed order and throws
 * on the first one absent. Twelve views are looked up and all twelve are kept, so the
 * constructor's arguments map one-to-one onto fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.peltaren.safedriving.R;

public final class ActivityNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView analyticsImageView;

  /**
   * A ConstraintLayout Group; a visibility set on it applies to every view it references.
   */
  @NonNull
  public final Group layoutGroup;

  @NonNull
  public final FragmentContainerView navigationHostFragment;

  @NonNull
  public final BottomNavigationView navigationView;

  @NonNull
  public final ImageView notificationBadgeImageView;

  @NonNull
  public final ImageView notificationImageView;

  @NonNull
  public final ImageView profileBadgeImageView;

  @NonNull
  public final ImageView profileImageView;

  /**
   * A Lottie animation view, so it is driven through the Lottie API rather than as a platform
   * ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * A ConstraintLayout nested inside rootView, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final ImageView tripsImageView;

  @NonNull
  public final ImageView warningImageView;

  private ActivityNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView analyticsImageView, @NonNull Group layoutGroup,
      @NonNull FragmentContainerView navigationHostFragment,
      @NonNull BottomNavigationView navigationView,
      @NonNull ImageView notificationBadgeImageView, @NonNull ImageView notificationImageView,
      @NonNull ImageView profileBadgeImageView, @NonNull ImageView profileImageView,
      @NonNull LottieAnimationView progressBar, @NonNull ConstraintLayout topBar,
      @NonNull ImageView tripsImageView, @NonNull ImageView warningImageView) {
    this.rootView = rootView;
    this.analyticsImageView = analyticsImageView;
    this.layoutGroup = layoutGroup;
    this.navigationHostFragment = navigationHostFragment;
    this.navigationView = navigationView;
    this.notificationBadgeImageView = notificationBadgeImageView;
    this.notificationImageView = notificationImageView;
    this.profileBadgeImageView = profileBadgeImageView;
    this.profileImageView = profileImageView;
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.tripsImageView = tripsImageView;
    this.warningImageView = warningImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: null parent and false, so the root comes back unattached and without
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; false keeps the inflater from attaching, leaving
    // attachment to the addView below.
    View root = inflater.inflate(R.layout.activity_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is updated before every lookup, so the break leaves it at the first view not found. If
    // navigationView were missing, the message would name navigationView even when later ids are
    // also absent.
    missingId: {
      id = R.id.analyticsImageView;
      ImageView analyticsImageView = rootView.findViewById(id);
      if (analyticsImageView == null) {
        break missingId;
      }

      id = R.id.layoutGroup;
      Group layoutGroup = rootView.findViewById(id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.navigationHostFragment;
      FragmentContainerView navigationHostFragment = rootView.findViewById(id);
      if (navigationHostFragment == null) {
        break missingId;
      }

      id = R.id.navigationView;
      BottomNavigationView navigationView = rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.notificationBadgeImageView;
      ImageView notificationBadgeImageView = rootView.findViewById(id);
      if (notificationBadgeImageView == null) {
        break missingId;
      }

      id = R.id.notificationImageView;
      ImageView notificationImageView = rootView.findViewById(id);
      if (notificationImageView == null) {
        break missingId;
      }

      id = R.id.profileBadgeImageView;
      ImageView profileBadgeImageView = rootView.findViewById(id);
      if (profileBadgeImageView == null) {
        break missingId;
      }

      // This lookup uses the resource id profileImageVIew; the view found is stored in
      // profileImageView, and a miss is reported under profileImageVIew.
      id = R.id.profileImageVIew;
      ImageView profileImageView = rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tripsImageView;
      ImageView tripsImageView = rootView.findViewById(id);
      if (tripsImageView == null) {
        break missingId;
      }

      id = R.id.warningImageView;
      ImageView warningImageView = rootView.findViewById(id);
      if (warningImageView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast requires the root passed
      // to bind to be a ConstraintLayout, and a ClassCastException is thrown otherwise.
      return new ActivityNavigationBinding((ConstraintLayout) rootView, analyticsImageView,
          layoutGroup, navigationHostFragment, navigationView, notificationBadgeImageView,
          notificationImageView, profileBadgeImageView, profileImageView, progressBar, topBar,
          tripsImageView, warningImageView);
    }
    // Resolves the numeric id of the missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
