/*
 * Binds the activity_performance_container layout to typed view references. Either inflate
 * overload creates the view tree and passes its root to bind. bind checks, by ID, that each
 * required child is present and throws on the first one that is not. The resulting object holds
 * the root ConstraintLayout and the toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class ActivityPerformanceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPerformanceContainerBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView performanceFragment, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPerformanceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerformanceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout's own root; if it attached the view
    // itself, it would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_performance_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerformanceContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID that was not found.
    // Lookups run in a fixed order, and only that first missing view is reported.
    missingId: {
      id = R.id.performanceFragment;
      FragmentContainerView performanceFragment = rootView.findViewById(id);
      if (performanceFragment == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException, not the missing-view exception.
      return new ActivityPerformanceContainerBinding((ConstraintLayout) rootView, performanceFragment,
          titleTextView, toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
