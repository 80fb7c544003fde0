/*
 * Shows a bottom sheet reminding the user about unconfirmed trips. onCreateView inflates the
 * layout and sets the description text from a string resource that has the brand name inserted. No
 * view model or other state is involved.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.binding.DialogFragmentDashboardReminderBinding;
import app.sheet.FullHeightBottomSheetFragment;

import io.peltaren.safedriving.R;

import java.util.HashMap;

public final class UnconfirmedTripsFragment extends FullHeightBottomSheetFragment {

    public static final Companion companion = new Companion();
    private HashMap cachedViews;
    private DialogFragmentDashboardReminderBinding binding;

    @Override
    public void clearViewCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogFragmentDashboardReminderBinding binding = DialogFragmentDashboardReminderBinding.inflate(inflater, container, false);
        this.binding = binding;
        // The brand text is a string resource, and it fills the single argument slot of
        // R.string.unconfirmed_trips_message.
        String brand = this.getString(R.string.fenvivio_brand);
        binding = this.binding;
        TextView descriptionTextView = binding.descriptionTextView;
        descriptionTextView.setText(this.getString(R.string.unconfirmed_trips_message, brand));

        binding = this.binding;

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
         * Each call builds a fresh fragment with no arguments bundle.
         */
        public final UnconfirmedTripsFragment newInstance() {
            return new UnconfirmedTripsFragment();
        }
    }
}
