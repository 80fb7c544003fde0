/*
 * Binds the trip legend bottom sheet layout,
 * R.layout.dialog_fragment_trip_legend_description_bottomsheet, whose top element is a
 * NestedScrollView. inflate inflates it and hands the root to bind, which checks that fifteen
 * children exist. These are rootLayout, backgroundView, topHorizontalLineView, and an image and
 * text pair for each of tripStart, tripEnd, harshAcceleration, harshBreaking, speedingRegion and
 * mobileUseRegion. None of them is kept: the binding exposes only the root through getRoot. The
 * lookups therefore serve to fail with the missing id's name when the layout lacks one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import io.peltaren.safedriving.R;

public final class TripLegendBottomSheetBinding implements ViewBinding {
  /**
   * The only state held, so callers reach any child through this NestedScrollView themselves.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every child argument is discarded. They are received so that bind can hand over what it found,
   * keeping the signature in step with the fifteen lookups.
   */
  private TripLegendBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull @SuppressWarnings("unused") View backgroundView,
      @NonNull @SuppressWarnings("unused") ImageView harshAccelerationImageView,
      @NonNull @SuppressWarnings("unused") TextView harshAccelerationTextView,
      @NonNull @SuppressWarnings("unused") ImageView harshBreakingImageView,
      @NonNull @SuppressWarnings("unused") TextView harshBreakingTextView,
      @NonNull @SuppressWarnings("unused") ImageView mobileUseRegionImageView,
      @NonNull @SuppressWarnings("unused") TextView mobileUseRegionTextView,
      @NonNull @SuppressWarnings("unused") CoordinatorLayout rootLayout,
      @NonNull @SuppressWarnings("unused") ImageView speedingRegionImageView,
      @NonNull @SuppressWarnings("unused") TextView speedingRegionTextView,
      @NonNull @SuppressWarnings("unused") View topHorizontalLineView,
      @NonNull @SuppressWarnings("unused") ImageView tripEndImageView,
      @NonNull @SuppressWarnings("unused") TextView tripEndTextView,
      @NonNull @SuppressWarnings("unused") ImageView tripStartImageView,
      @NonNull @SuppressWarnings("unused") TextView tripStartTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Layout parameters come from parent because it is passed to inflate, but attachToRoot stays
   * false and addView does the attaching. attachToParent true with a null parent throws at
   * addView.
   */
  @NonNull
  public static TripLegendBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_trip_legend_description_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripLegendBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its id.
    int id;
    // Each step assigns id before searching, so break missingId leaves the block with id naming
    // the failed lookup. The return inside is the only way out without throwing.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.harshAccelerationImageView;
      ImageView harshAccelerationImageView = rootView.findViewById(id);
      if (harshAccelerationImageView == null) {
        break missingId;
      }

      id = R.id.harshAccelerationTextView;
      TextView harshAccelerationTextView = rootView.findViewById(id);
      if (harshAccelerationTextView == null) {
        break missingId;
      }

      id = R.id.harshBreakingImageView;
      ImageView harshBreakingImageView = rootView.findViewById(id);
      if (harshBreakingImageView == null) {
        break missingId;
      }

      id = R.id.harshBreakingTextView;
      TextView harshBreakingTextView = rootView.findViewById(id);
      if (harshBreakingTextView == null) {
        break missingId;
      }

      id = R.id.mobileUseRegionImageView;
      ImageView mobileUseRegionImageView = rootView.findViewById(id);
      if (mobileUseRegionImageView == null) {
        break missingId;
      }

      id = R.id.mobileUseRegionTextView;
      TextView mobileUseRegionTextView = rootView.findViewById(id);
      if (mobileUseRegionTextView == null) {
        break missingId;
      }

      // rootLayout is found by id, not taken as the root. The root is cast to NestedScrollView
      // below, so this CoordinatorLayout must be a descendant for bind to succeed.
      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.speedingRegionImageView;
      ImageView speedingRegionImageView = rootView.findViewById(id);
      if (speedingRegionImageView == null) {
        break missingId;
      }

      id = R.id.speedingRegionTextView;
      TextView speedingRegionTextView = rootView.findViewById(id);
      if (speedingRegionTextView == null) {
        break missingId;
      }

      id = R.id.topHorizontalLineView;
      View topHorizontalLineView = rootView.findViewById(id);
      if (topHorizontalLineView == null) {
        break missingId;
      }

      id = R.id.tripEndImageView;
      ImageView tripEndImageView = rootView.findViewById(id);
      if (tripEndImageView == null) {
        break missingId;
      }

      id = R.id.tripEndTextView;
      TextView tripEndTextView = rootView.findViewById(id);
      if (tripEndTextView == null) {
        break missingId;
      }

      id = R.id.tripStartImageView;
      ImageView tripStartImageView = rootView.findViewById(id);
      if (tripStartImageView == null) {
        break missingId;
      }

      id = R.id.tripStartTextView;
      TextView tripStartTextView = rootView.findViewById(id);
      if (tripStartTextView == null) {
        break missingId;
      }

      // The root cast runs last, so a layout whose top element is not a NestedScrollView passes
      // every lookup and then throws ClassCastException here.
      return new TripLegendBottomSheetBinding((NestedScrollView) rootView, backgroundView,
          harshAccelerationImageView, harshAccelerationTextView, harshBreakingImageView,
          harshBreakingTextView, mobileUseRegionImageView, mobileUseRegionTextView, rootLayout,
          speedingRegionImageView, speedingRegionTextView, topHorizontalLineView, tripEndImageView,
          tripEndTextView, tripStartImageView, tripStartTextView);
    }
    // If tripStartTextView is the only absent child, fourteen lookups have passed, id equals
    // R.id.tripStartTextView, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
