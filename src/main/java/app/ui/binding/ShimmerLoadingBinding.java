/*
 * Binds an already inflated layout holding a ShimmerFrameLayout, a LinearLayout named
 * inflatedLayout and a ConstraintLayout named noDataLayout. There is no inflate method, so callers
 * pass the root to bind. bind looks up four children by id, keeps three in fields, and throws a
 * NullPointerException naming the first absent id. imageView25 is looked up only to check that it
 * exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.peltaren.safedriving.R;

public final class ShimmerLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout inflatedLayout;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final ConstraintLayout noDataLayout;

  private ShimmerLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull @SuppressWarnings("unused") ImageView imageView25, @NonNull LinearLayout inflatedLayout,
      @NonNull ShimmerFrameLayout loadingView, @NonNull ConstraintLayout noDataLayout) {
    this.rootView = rootView;
    this.inflatedLayout = inflatedLayout;
    this.loadingView = loadingView;
    this.noDataLayout = noDataLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.imageView25;
      ImageView imageView25 = rootView.findViewById(id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.inflatedLayout;
      LinearLayout inflatedLayout = rootView.findViewById(id);
      if (inflatedLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      ConstraintLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs after the four lookups, so a missing
      // child is reported before a wrong root type.
      return new ShimmerLoadingBinding((ConstraintLayout) rootView, imageView25, inflatedLayout,
          loadingView, noDataLayout);
    }
    // id is the last one tried. For example, it is R.id.noDataLayout when the first three children
    // were found and that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
