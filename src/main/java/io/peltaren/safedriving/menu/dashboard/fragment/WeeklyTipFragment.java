/*
 * Shows a bottom sheet whose content comes entirely from the DashboardWhyConfirmBinding layout.
 * onCreateView inflates it and returns its root without touching any views, and no view model or
 * arguments are read.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.DashboardWhyConfirmBinding;
import app.sheet.FullHeightBottomSheetFragment;

import java.util.HashMap;

public final class WeeklyTipFragment extends FullHeightBottomSheetFragment {

    public static final Companion companion = new Companion();
    private HashMap cachedViews;
    private DashboardWhyConfirmBinding binding;

    @Override
    public void clearViewCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the framework, which adds the returned root
        // to the sheet.
        final DashboardWhyConfirmBinding binding = DashboardWhyConfirmBinding.inflate(inflater, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call creates a new fragment with no arguments bundle.
         */
        public final WeeklyTipFragment newInstance() {
            return new WeeklyTipFragment();
        }
    }
}
