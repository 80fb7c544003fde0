/*
 * Shows a bottom sheet that only inflates the trip legend layout and has no behaviour beyond
 * creating its view. Instances come from FACTORY.newInstance, which takes no arguments. The
 * binding is kept from onCreateView onward and is not released in onDestroyView.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.TripLegendBottomSheetBinding;
import app.sheet.FullHeightBottomSheetFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TripLegendFragment extends FullHeightBottomSheetFragment {
    /**
     * Static entry point for creating the sheet; the marker-taking constructor is the only public
     * one, and null is passed because the marker carries no value.
     */
    public static final TripLegendFragment.Factory FACTORY = new TripLegendFragment.Factory((DefaultConstructorMarker) null);
    private TripLegendBottomSheetBinding binding;
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflated with attachToParent false because the fragment framework attaches the returned
        // root itself.
        TripLegendBottomSheetBinding inflated = TripLegendBottomSheetBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "DialogFragmentTripLegend\u2026flater, container, false)");
        this.binding = inflated;
        inflated = this.binding;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return inflated.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final TripLegendFragment newInstance() {
            return new TripLegendFragment();
        }
    }
}
