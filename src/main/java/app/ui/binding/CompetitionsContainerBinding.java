/*
 * Gives typed access to the views of R.layout.activity_competitions_container. Both inflate
 * overloads build the tree and pass its root to bind. bind requires eight child IDs and a
 * ConstraintLayout root. Only the competition name text, info group, swipe refresh layout and
 * toolbar are kept. The fragment container, the two image views and the toolbar info container are
 * checked for presence and then dropped.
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

public final class CompetitionsContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView competitionNameTextView;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives all eight resolved children but assigns only four of them to fields, plus the root.
   */
  private CompetitionsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView competitionNameTextView, @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ImageView iDetailImageView, @NonNull Group infoGroup,
      @NonNull ImageView infoImageView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarInfoContainerConstraintLayout) {
    this.rootView = rootView;
    this.competitionNameTextView = competitionNameTextView;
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
  public static CompetitionsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is never
    // attached. This suits a caller that sets the root as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompetitionsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not parent. Attaching is
    // done separately just below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_competitions_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetitionsContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break here leaves id holding the ID of the first view not found. Otherwise the block
    // returns and the throw below never runs.
    missingId: {
      id = R.id.competitionNameTextView;
      TextView competitionNameTextView = rootView.findViewById(id);
      if (competitionNameTextView == null) {
        break missingId;
      }

      // The fragment container is required even though the binding does not expose it. A layout
      // without it fails here.
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = rootView.findViewById(id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.iDetailImageView;
      ImageView iDetailImageView = rootView.findViewById(id);
      if (iDetailImageView == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      Group infoGroup = rootView.findViewById(id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AppCompat Toolbar, so a framework Toolbar with this ID fails the cast inside
      // the assignment.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarInfoContainerConstraintLayout;
      ConstraintLayout toolbarInfoContainerConstraintLayout = rootView.findViewById(id);
      if (toolbarInfoContainerConstraintLayout == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A missing child is therefore reported
      // before a wrong root type would raise ClassCastException.
      return new CompetitionsContainerBinding((ConstraintLayout) rootView, competitionNameTextView,
          fragmentContainerView, iDetailImageView, infoGroup, infoImageView, swipeRefreshLayout,
          toolbar, toolbarInfoContainerConstraintLayout);
    }
    // Converts the failing ID into its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
