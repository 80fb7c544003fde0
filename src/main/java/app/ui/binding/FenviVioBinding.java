/*
 * Binds an inflated layout to typed references for a pending layout and its text, a client group
 * with its bottom text, and an image and text pair. bind looks up nine children by id in a fixed
 * order and stops at the first absent one. When all nine are found, they pass through the private
 * constructor. Otherwise a NullPointerException names the missing id. The root must be a
 * ConstraintLayout, but that is checked only by a cast after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Wraps a view that is already inflated. There is no inflate method, so callers inflate the layout
 * and pass its root to bind. Six children are kept. imageView22, imageView23 and
 * fenviVioClientTopTextView are only checked for presence.
 */
public final class FenviVioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout pendingFenviVioLayout;

  @NonNull
  public final TextView pendingFenviVioTextView;

  @NonNull
  public final TextView fenviVioClientBottomTextView;

  @NonNull
  public final Group fenviVioClientGroup;

  @NonNull
  public final ImageView fenviVioImageView;

  @NonNull
  public final TextView fenviVioTextView;

  /**
   * Argument order must match the call in bind. Neighbouring parameters share types (ImageView,
   * TextView), so a swapped pair would still compile and bind the wrong views.
   */
  private FenviVioBinding(@NonNull ConstraintLayout rootView,
      @NonNull @SuppressWarnings("unused") ImageView imageView22,
      @NonNull @SuppressWarnings("unused") ImageView imageView23,
      @NonNull ConstraintLayout pendingFenviVioLayout,
      @NonNull TextView pendingFenviVioTextView,
      @NonNull TextView fenviVioClientBottomTextView,
      @NonNull Group fenviVioClientGroup,
      @NonNull @SuppressWarnings("unused") TextView fenviVioClientTopTextView,
      @NonNull ImageView fenviVioImageView,
      @NonNull TextView fenviVioTextView) {
    this.rootView = rootView;
    this.pendingFenviVioLayout = pendingFenviVioLayout;
    this.pendingFenviVioTextView = pendingFenviVioTextView;
    this.fenviVioClientBottomTextView = fenviVioClientBottomTextView;
    this.fenviVioClientGroup = fenviVioClientGroup;
    this.fenviVioImageView = fenviVioImageView;
    this.fenviVioTextView = fenviVioTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Reports a missing child by throwing NullPointerException rather than returning null. A root
   * that has every child but is not a ConstraintLayout fails instead with ClassCastException at
   * the cast in the return.
   */
  @NonNull
  public static FenviVioBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // break missingId leaves the block at once, skipping the remaining lookups, and id keeps the
    // value assigned just before the failed search.
    missingId: {
      id = R.id.imageView22;
      ImageView imageView22 = rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.pendingFenviVioLayout;
      ConstraintLayout pendingFenviVioLayout = rootView.findViewById(id);
      if (pendingFenviVioLayout == null) {
        break missingId;
      }

      id = R.id.pendingFenviVioTextView;
      TextView pendingFenviVioTextView = rootView.findViewById(id);
      if (pendingFenviVioTextView == null) {
        break missingId;
      }

      id = R.id.fenviVioClientBottomTextView;
      TextView fenviVioClientBottomTextView = rootView.findViewById(id);
      if (fenviVioClientBottomTextView == null) {
        break missingId;
      }

      id = R.id.fenviVioClientGroup;
      Group fenviVioClientGroup = rootView.findViewById(id);
      if (fenviVioClientGroup == null) {
        break missingId;
      }

      id = R.id.fenviVioClientTopTextView;
      TextView fenviVioClientTopTextView = rootView.findViewById(id);
      if (fenviVioClientTopTextView == null) {
        break missingId;
      }

      id = R.id.fenviVioImageView;
      ImageView fenviVioImageView = rootView.findViewById(id);
      if (fenviVioImageView == null) {
        break missingId;
      }

      id = R.id.fenviVioTextView;
      TextView fenviVioTextView = rootView.findViewById(id);
      if (fenviVioTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups, so a missing child is reported before
      // a wrong root type is.
      return new FenviVioBinding((ConstraintLayout) rootView, imageView22, imageView23,
          pendingFenviVioLayout, pendingFenviVioTextView, fenviVioClientBottomTextView,
          fenviVioClientGroup, fenviVioClientTopTextView, fenviVioImageView, fenviVioTextView);
    }
    // For example, if fenviVioClientGroup is absent, the five lookups before it succeeded and this
    // message names fenviVioClientGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
