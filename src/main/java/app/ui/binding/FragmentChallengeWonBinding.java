/*
 * Binds the challenge-won fragment layout, exposing only collectAwardButton besides the root. bind
 * requires five ids, checked alphabetically from circleImageView to youMadeItTextView, and throws
 * a NullPointerException naming the first absent one. inflate builds the tree and passes its root
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class FragmentChallengeWonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button collectAwardButton;

  /**
   * circleImageView, congratulationsTextView, thumbsUpImageView and youMadeItTextView are passed
   * in but not kept; bind still fails if any is missing from the layout.
   */
  private FragmentChallengeWonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView circleImageView, @NonNull Button collectAwardButton,
      @NonNull TextView congratulationsTextView, @NonNull ImageView thumbsUpImageView,
      @NonNull TextView youMadeItTextView) {
    this.rootView = rootView;
    this.collectAwardButton = collectAwardButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeWonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_challenge_won, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeWonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circleImageView;
      ImageView circleImageView = rootView.findViewById(id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.collectAwardButton;
      // A view of another type under this id makes this assignment throw ClassCastException
      // instead of reaching the missing-id path.
      Button collectAwardButton = rootView.findViewById(id);
      if (collectAwardButton == null) {
        break missingId;
      }

      id = R.id.congratulationsTextView;
      TextView congratulationsTextView = rootView.findViewById(id);
      if (congratulationsTextView == null) {
        break missingId;
      }

      id = R.id.thumbsUpImageView;
      ImageView thumbsUpImageView = rootView.findViewById(id);
      if (thumbsUpImageView == null) {
        break missingId;
      }

      id = R.id.youMadeItTextView;
      TextView youMadeItTextView = rootView.findViewById(id);
      if (youMadeItTextView == null) {
        break missingId;
      }

      return new FragmentChallengeWonBinding((ConstraintLayout) rootView, circleImageView,
          collectAwardButton, congratulationsTextView, thumbsUpImageView, youMadeItTextView);
    }
    // Only reached via a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
