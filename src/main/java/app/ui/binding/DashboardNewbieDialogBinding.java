/*
 * Wraps the dashboard-newbie dialog layout, rooted in a NestedScrollView, and exposes only its
 * description text view. inflate inflates the layout, optionally attaches it and calls bind. bind
 * requires six children by ID, in order: the background, description, image, inner constraint
 * layout, title and top line. It throws a NullPointerException naming the first one it cannot
 * find.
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

public final class DashboardNewbieDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Accepts all six looked-up views but stores only the root and the description. The rest count
   * only as presence checks in bind.
   */
  private DashboardNewbieDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull View backgroundView, @NonNull TextView descriptionTextView,
      @NonNull ImageView newbieImageView, @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull TextView titleTextView, @NonNull View topHorizontalLineView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNewbieDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater uses parent only for layout params. A true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_fragment_dashboard_newbie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNewbieDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and break on the first null. id therefore always holds the
    // missing view's ID when the error path runs.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.newbieImageView;
      ImageView newbieImageView = (ImageView) rootView.findViewById(id);
      if (newbieImageView == null) {
        break missingId;
      }

      id = R.id.rootConstraintLayout;
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new DashboardNewbieDialogBinding((NestedScrollView) rootView, backgroundView,
          descriptionTextView, newbieImageView, rootConstraintLayout, titleTextView,
          topHorizontalLineView);
    }
    // For example, with newbieImageView absent, the background and description are found, the
    // third lookup breaks with id at R.id.newbieImageView, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
