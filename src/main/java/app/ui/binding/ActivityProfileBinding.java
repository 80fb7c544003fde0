/*
 * Wraps the views of the activity_profile layout in typed fields so callers reach them without
 * repeated id lookups. Either inflate overload builds the tree and hands its root to bind. bind
 * resolves every required id in a fixed order and constructs the binding only when all of them are
 * found, otherwise it throws a NullPointerException naming the first id with no view. The root
 * must be a ConstraintLayout, and getRoot returns that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dataConstraintLayout;

  /**
   * Like every public field here, it is assigned once in the constructor from a lookup under the
   * root and is non-null once bind returns.
   */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final FragmentContainerView profileFragmentContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   * aboutFragmentContainer, containerNestedScrollView, settingsFragmentContainer and textView22
   * are not stored, but bind still requires them, so removing any of them from the layout makes
   * bind throw.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView aboutFragmentContainer,
      @NonNull NestedScrollView containerNestedScrollView,
      @NonNull ConstraintLayout dataConstraintLayout, @NonNull FrameLayout loadingView,
      @NonNull Button logoutButton, @NonNull FragmentContainerView profileFragmentContainer,
      @NonNull FragmentContainerView settingsFragmentContainer,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView22,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dataConstraintLayout = dataConstraintLayout;
    this.loadingView = loadingView;
    this.logoutButton = logoutButton;
    this.profileFragmentContainer = profileFragmentContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout's own root rather than parent,
    // which is the view bind must receive; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a break leaves the block it still holds the id that
    // found nothing.
    int id;
    // Any break jumps past the return to the error code after the block. Ids are checked in
    // alphabetical order, so if both textView22 and toolbar are missing, textView22 is the one
    // reported.
    missingId: {
      id = R.id.aboutFragmentContainer;
      FragmentContainerView aboutFragmentContainer = rootView.findViewById(id);
      if (aboutFragmentContainer == null) {
        break missingId;
      }

      id = R.id.containerNestedScrollView;
      NestedScrollView containerNestedScrollView = rootView.findViewById(id);
      if (containerNestedScrollView == null) {
        break missingId;
      }

      id = R.id.dataConstraintLayout;
      ConstraintLayout dataConstraintLayout = rootView.findViewById(id);
      if (dataConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.profileFragmentContainer;
      FragmentContainerView profileFragmentContainer = rootView.findViewById(id);
      if (profileFragmentContainer == null) {
        break missingId;
      }

      id = R.id.settingsFragmentContainer;
      FragmentContainerView settingsFragmentContainer = rootView.findViewById(id);
      if (settingsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every id resolved.
      return new ActivityProfileBinding((ConstraintLayout) rootView, aboutFragmentContainer,
          containerNestedScrollView, dataConstraintLayout, loadingView, logoutButton,
          profileFragmentContainer, settingsFragmentContainer, swipeRefreshLayout, textView22,
          toolbar);
    }
    // getResourceName expands the int id into its full package:type/entry name, so the message
    // ends in something like id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
