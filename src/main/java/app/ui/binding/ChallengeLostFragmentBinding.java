/*
 * Gives typed access to the views of the fragment_challenge_lost layout, whose root is a
 * NestedScrollView. inflate creates the views and passes the root to bind. bind requires four
 * views by ID and keeps the root, the description text view and the goals fragment container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * A binding for the challenge lost fragment.
 */
public final class ChallengeLostFragmentBinding
    implements ViewBinding {
  /**
   * Holds the view given to bind, cast to NestedScrollView; a layout whose root is another type
   * fails in that cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A description text view.
   */
  @NonNull
  public final TextView descriptionTextView;

  /**
   * A goals fragment container.
   */
  @NonNull
  public final FragmentContainerView goalsFragmentContainer;

  /**
   * The emoji and title text views are checked by bind but not stored.
   */
  private ChallengeLostFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView emojiTextView,
      @NonNull FragmentContainerView goalsFragmentContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.goalsFragmentContainer = goalsFragmentContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeLostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make the inflater
    // return parent instead of the new root.
    View root = inflater.inflate(R.layout.fragment_challenge_lost, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeLostFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below on the first missing view.
    int id;
    // Lookups run in the order below. For a layout missing both the emoji and title views, the
    // error names the emoji view, because it is tried first.
    missingId: {
      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.emojiTextView;
      TextView emojiTextView = rootView.findViewById(id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.goalsFragmentContainer;
      FragmentContainerView goalsFragmentContainer = rootView.findViewById(id);
      if (goalsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ChallengeLostFragmentBinding((NestedScrollView) rootView, descriptionTextView,
          emojiTextView, goalsFragmentContainer, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
