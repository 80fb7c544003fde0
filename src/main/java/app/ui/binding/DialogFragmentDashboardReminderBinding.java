/*
 * Wraps the reminder dialog's inflated view tree and exposes its NestedScrollView root and
 * description text. Callers either call inflate, which builds the layout and hands it to bind, or
 * call bind on a view they already hold; both paths end in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class DialogFragmentDashboardReminderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Receives each view that bind found, but stores only the root and the description text; the
   * other four are required to exist and are not reachable afterwards.
   */
  private DialogFragmentDashboardReminderBinding(@NonNull NestedScrollView rootView,
      @NonNull View backgroundView, @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull TextView titleTextView,
      @NonNull View topHorizontalLineView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDashboardReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout root rather than the
    // parent, which bind needs; attaching is then done by hand, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_dashboard_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDashboardReminderBinding bind(@NonNull View rootView) {
    // Keeps the ID of the latest lookup, so a break out of the labeled block reports the first
    // view found missing.
    int id;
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

      // The cast throws ClassCastException if the given root is not a NestedScrollView, even after
      // every child was found.
      return new DialogFragmentDashboardReminderBinding((NestedScrollView) rootView, backgroundView,
          descriptionTextView, rootConstraintLayout, titleTextView, topHorizontalLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
