/*
 * Checks that the fragment_cannot_join_challenge layout holds its two text views and wraps the
 * root, which is the only reference kept. inflate builds the tree and passes the root to bind.
 * bind finds emojiTextView, then titleTextView, and throws naming the first one absent.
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

public final class CannotJoinChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so an instance exists only once bind has found both views.
   */
  private CannotJoinChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emojiTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CannotJoinChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cannot_join_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CannotJoinChallengeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If emojiTextView is missing, the break happens with id still on it, so titleTextView is
    // never searched and the message names emojiTextView.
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

      // The cast demands a ConstraintLayout root; any other view type throws ClassCastException.
      return new CannotJoinChallengeBinding((ConstraintLayout) rootView, emojiTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
