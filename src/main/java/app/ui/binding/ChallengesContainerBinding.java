/*
 * Gives typed access to the views of R.layout.activity_challenges_container. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child by ID and checks that it
 * is present. Only then does it build an instance whose final fields point at those views. Callers
 * that already have the tree can call bind directly, and getRoot returns the same root that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ChallengesContainerBinding implements ViewBinding {
  /**
   * The root passed to bind, which casts it to ConstraintLayout, so a root of any other type
   * throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImageView;

  @NonNull
  public final TextView challengeNameTextView;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to each view the Group references
   * in the layout.
   */
  @NonNull
  public final Group infoGroup;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ChallengesContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImageView, @NonNull TextView challengeNameTextView,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView iDetailImageView,
      @NonNull Group infoGroup, @NonNull ImageView infoImageView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarInfoContainerConstraintLayout) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.challengeNameTextView = challengeNameTextView;
    this.infoGroup = infoGroup;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build LayoutParams from
    // until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the root take LayoutParams from the
    // parent while the call still returns the root rather than the parent. Attaching is then done
    // by hand, and attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_challenges_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesContainerBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the first missing ID is reported.
    int id;
    // Lookups run in a fixed order and stop at the first null. id is assigned before each lookup,
    // so after the break it still holds the ID that failed, and later IDs are never checked.
    missingId: {
      id = R.id.cancelImageView;
      ImageView cancelImageView = (ImageView) rootView.findViewById(id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.challengeNameTextView;
      TextView challengeNameTextView = (TextView) rootView.findViewById(id);
      if (challengeNameTextView == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.iDetailImageView;
      ImageView iDetailImageView = (ImageView) rootView.findViewById(id);
      if (iDetailImageView == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group infoGroup = (Group) rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = (ImageView) rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarInfoContainerConstraintLayout;
      ConstraintLayout toolbarInfoContainerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (toolbarInfoContainerConstraintLayout == null) {
        break missingId;
      }

      return new ChallengesContainerBinding((ConstraintLayout) rootView, cancelImageView,
          challengeNameTextView, fragmentContainerView, iDetailImageView, infoGroup, infoImageView,
          swipeRefreshLayout, toolbar, toolbarInfoContainerConstraintLayout);
    }
    // Reached only through a break. getResourceName gives the package:id/entry form, so a missing
    // toolbar produces "Missing required view with ID: <package>:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
