/*
 * Shows a bottom sheet whose content comes entirely from the WellDoneDialogBinding layout.
 * onCreateView inflates it and returns its root without setting any views, so nothing here depends
 * on data.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.WellDoneDialogBinding;
import app.sheet.FullHeightBottomSheetFragment;

import java.util.HashMap;

public final class WeeklyHintFragment extends FullHeightBottomSheetFragment {

    public static final Companion companion = new Companion();
    private HashMap cachedViews;
    private WellDoneDialogBinding binding;

    @Override
    public void clearViewCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, as a fragment view must; the framework adds
        // the returned root itself.
        WellDoneDialogBinding binding = WellDoneDialogBinding.inflate(inflater, container, false);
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
         * @return a new instance of [WeeklyHintFragment].
         */
        public final WeeklyHintFragment newInstance() {
            return new WeeklyHintFragment();
        }
    }
}
