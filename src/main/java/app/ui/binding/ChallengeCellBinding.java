/*
 * Wraps an inflated R.layout.cell_challenge view tree in typed, non-null handles. inflate creates
 * the tree and hands it to bind, which looks up six child ids under the root, casts each one and
 * passes them to the private constructor. Only the root and four of the views are kept as fields.
 * A missing id makes bind throw NullPointerException naming the first one absent, so callers get
 * either a complete binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ChallengeCellBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot, so the top of the cell
   * layout must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView challengeImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView stateTextView;

  @NonNull
  public final TextView titleTextView;

  private ChallengeCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView challengeImageView, @NonNull View circleViewContainer,
      @NonNull TextView dateTextView, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView stateTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.challengeImageView = challengeImageView;
    this.dateTextView = dateTextView;
    this.stateTextView = stateTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must put getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match
    // parent while leaving attachment to the next step; when attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cell_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On success the block returns the binding; a break skips that return and reaches the throw
    // below with id still holding the failed lookup. For example, if both dateTextView and
    // titleTextView were absent, the checks stop at dateTextView and only that name appears in the
    // message.
    missingId: {
      id = R.id.challengeImageView;
      ImageView challengeImageView = (ImageView) rootView.findViewById(id);
      if (challengeImageView == null) {
        break missingId;
      }

      id = R.id.circleViewContainer;
      View circleViewContainer = rootView.findViewById(id);
      if (circleViewContainer == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = (TextView) rootView.findViewById(id);
      if (stateTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ChallengeCellBinding((RelativeLayout) rootView, challengeImageView,
          circleViewContainer, dateTextView, mainLayout, stateTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
