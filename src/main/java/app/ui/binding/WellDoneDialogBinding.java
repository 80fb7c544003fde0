/*
 * Checks that the well-done dialog layout holds all of its required children and wraps its
 * NestedScrollView root. inflate builds the tree and hands it to bind, which verifies each child
 * by id before calling the private constructor. The binding exposes only the root, through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class WellDoneDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootScrollView;

  private WellDoneDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull View backgroundView, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView titleTextView,
      @NonNull View topHorizontalLineView, @NonNull ImageView wellDoneImageView) {
    this.rootScrollView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static WellDoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and the root is attached afterwards when
    // requested, so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_dashboard_well_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WellDoneDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // A break jumps past the return with id naming the failed lookup. For example, if
    // titleTextView is absent, id is R.id.titleTextView when the message below is built, and the
    // later lookups are skipped.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      id = R.id.wellDoneImageView;
      ImageView wellDoneImageView = rootView.findViewById(id);
      if (wellDoneImageView == null) {
        break missingId;
      }

      // rootView is cast only after all six children were found, so a missing child is reported
      // before a wrong root type raises ClassCastException.
      return new WellDoneDialogBinding((NestedScrollView) rootView, backgroundView,
          descriptionTextView, rootConstraintLayout, titleTextView, topHorizontalLineView,
          wellDoneImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
