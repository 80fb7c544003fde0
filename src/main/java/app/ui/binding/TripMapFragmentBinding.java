/*
 * Wraps the trip-map fragment layout and exposes the loading view, the tap-to-retry view and the
 * root layout. inflate inflates the layout and hands it to bind. bind looks up just two children
 * by ID and exposes the root itself as rootLayout without a lookup. A missing child ends in a
 * NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TripMapFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loadingMapView;

  /**
   * Refers to the same object as rootView, taken by a cast rather than by ID lookup, so it can
   * never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout tapToRetryView;

  private TripMapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loadingMapView, @NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout tapToRetryView) {
    this.rootView = rootView;
    this.loadingMapView = loadingMapView;
    this.rootLayout = rootLayout;
    this.tapToRetryView = tapToRetryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by hand below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_trip_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only two IDs are searched. If loadingMapView is absent, id holds its ID. If it is present
    // but tapToRetryView is not, id holds the second ID.
    missingId: {
      id = R.id.loadingMapView;
      FrameLayout loadingMapView = (FrameLayout) rootView.findViewById(id);
      if (loadingMapView == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tapToRetryView;
      FrameLayout tapToRetryView = (FrameLayout) rootView.findViewById(id);
      if (tapToRetryView == null) {
        break missingId;
      }

      // The root is cast twice to ConstraintLayout, once for rootView and once for rootLayout. A
      // root of any other type fails at the earlier rootLayout cast with ClassCastException.
      return new TripMapFragmentBinding((ConstraintLayout) rootView, loadingMapView, rootLayout,
          tapToRetryView);
    }
    // Reached only by a break, so id is always one of the two looked-up IDs when its name is
    // resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
