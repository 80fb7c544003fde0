/*
 * Binds the fragment_simple_map layout, with a ConstraintLayout root, to fields for a loading
 * overlay, a tap-to-retry overlay and a locality text view. inflate creates the tree detached,
 * optionally attaches it, and then calls bind. bind checks three child IDs and casts the root,
 * throwing with the missing ID's resource name on the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class SimpleMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout loadingMapView;

  @NonNull
  public final TextView localityTextView;

  @NonNull
  public final FrameLayout tapToRetryView;

  private SimpleMapBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout loadingMapView,
      @NonNull TextView localityTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout tapToRetryView) {
    this.root = root;
    this.loadingMapView = loadingMapView;
    this.localityTextView = localityTextView;
    this.tapToRetryView = tapToRetryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for errors: if loadingMapView is missing, the exception names it before the
      // root type is ever checked.
      id = R.id.loadingMapView;
      FrameLayout loadingMapView = rootView.findViewById(id);
      if (loadingMapView == null) {
        break missingId;
      }

      id = R.id.localityTextView;
      TextView localityTextView = rootView.findViewById(id);
      if (localityTextView == null) {
        break missingId;
      }

      // This cast sits between lookups. With a non-ConstraintLayout root and both earlier IDs
      // present, bind throws ClassCastException here, before tapToRetryView is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tapToRetryView;
      FrameLayout tapToRetryView = rootView.findViewById(id);
      if (tapToRetryView == null) {
        break missingId;
      }

      // The root is cast again here; after the earlier cast succeeded, this one cannot fail.
      return new SimpleMapBinding((ConstraintLayout) rootView, loadingMapView, localityTextView,
          rootLayout, tapToRetryView);
    }
    // Reached only from a failed lookup, so id always holds one of the three child IDs when this
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SimpleMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the returned view as the ConstraintLayout root that bind casts; parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_simple_map, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
