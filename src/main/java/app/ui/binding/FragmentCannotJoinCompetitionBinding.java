/*
 * Binds the fragment_cannot_join_competition layout, whose root is a ConstraintLayout. bind
 * requires emojiTextView and titleTextView to exist, in that order, and throws naming the first
 * missing one. The binding it returns exposes only the root, through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FragmentCannotJoinCompetitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Receives both views bind found but keeps only the root.
   */
  private FragmentCannotJoinCompetitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emojiTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCannotJoinCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, and attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.fragment_cannot_join_competition, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCannotJoinCompetitionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Breaking out leaves id on the missing view's ID and falls through to the throw.
    missingId: {
      id = R.id.emojiTextView;
      TextView emojiTextView = rootView.findViewById(id);
      if (emojiTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentCannotJoinCompetitionBinding((ConstraintLayout) rootView, emojiTextView,
          titleTextView);
    }
    // For example, a layout without titleTextView fails here with its resource name, after
    // emojiTextView was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
