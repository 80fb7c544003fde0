package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

/**
 * Typed handles to R.layout.fragment_performance_overall. Only mainLayout is exposed;
 * graphFragment and titleTextView are required by bind but not kept.
 */
public final class PerformanceOverallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  private PerformanceOverallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView graphFragment, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.mainLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceOverallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_performance_overall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceOverallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.graphFragment;
      // This checks only that the container view exists. It says nothing about which fragment, if
      // any, is placed inside it.
      FragmentContainerView graphFragment = (FragmentContainerView) rootView.findViewById(id);
      if (graphFragment == null) {
        break missingId;
      }

      // contentLayout is the root itself and is taken without a lookup, so it can never be
      // reported missing. getRoot() and mainLayout return the same object. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new PerformanceOverallBinding((ConstraintLayout) rootView, graphFragment, contentLayout,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
