/*
 * Shows one trip's point breakdown in a bottom sheet, reading the trip from a TripViewModel that
 * is scoped to the hosting activity. onCreateView inflates the binding first, then reads the trip
 * from the view model and hands it to bindTrip, which picks one of three states: zero, pending or
 * stats. Each state method sets the same three views (tripCharacterizedGroup, pendingSMTextView,
 * zeroSMTextView) so that exactly one is visible, then fills its text. The binding must be
 * assigned before bindTrip runs, because every state method reads this.binding.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.ui.binding.FenviVioTripInfoBinding;
import app.sheet.FullHeightBottomSheetFragment;
import menu.trips.characterization.TripViewModel;
import app.config.TripCharacterizationHelper;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.TripRealm;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class FenviVioDialogFragment extends FullHeightBottomSheetFragment{

    /**
     * Exposes TAG through an instance getter; the one instance is held in the static Companion
     * field.
     */
    public final static class Companion {

        private Companion() { }

        public final String getTag() {
            return TAG;
        }
    }

    public static final String TAG = "FenviVioDialogFragment";

    public static final FenviVioDialogFragment.Companion Companion = new FenviVioDialogFragment.Companion();
    /**
     * Resolved on first getValue, which here happens in onCreateView; the constructor builds it
     * with the activity's store and factory, so the model is shared with the activity.
     */
    private final Lazy viewModel$delegate;
    private FenviVioTripInfoBinding binding;
    /**
     * A null map is left alone by clearViewCache.
     */
    private HashMap viewCache9;

    private TripViewModel getViewModel() {
        return (TripViewModel)viewModel$delegate.getValue();
    }



    /**
     * A null trip leaves the layout as inflated. A total of zero is checked first, so a trip with
     * total 0 shows the zero state even if it is still available for characterization; otherwise
     * an available trip shows as pending, and only the rest show stats.
     */
    private void bindTrip(TripRealm trip) {
        if (trip == null) {
            return;
        }

        // Only the trip itself is null-checked; its info object must be non-null here.
        if(trip.getFenviVioTripInfoRealm().getTotal()== 0)

        {
           showZeroState();
        }
        else
        {
            if(TripCharacterizationHelper.instance.isAvailableForCharacterization(trip))
            {
                showPendingState();
            }
            else
            {
                showTripStats(trip);
            }
        }
    }

    private void showPendingState() {
        FenviVioTripInfoBinding currentBinding = this.binding;

        currentBinding.tripCharacterizedGroup.setVisibility(View.GONE);
        currentBinding = this.binding;

        currentBinding.pendingSMTextView.setVisibility(View.VISIBLE);
        currentBinding = this.binding;

        currentBinding.zeroSMTextView.setVisibility(View.GONE);
        // The brand is passed twice because the pending message takes two format arguments.
        String safeMileBrand = this.getString(R.string.fenvivio_brand);
        currentBinding = this.binding;

        currentBinding.pendingSMTextView.setText(this.getString(R.string.pending_sm_message, safeMileBrand, safeMileBrand));
    }

    private void showTripStats(TripRealm trip) {
        FenviVioTripInfoBinding currentBinding = this.binding;

        currentBinding.tripCharacterizedGroup.setVisibility(View.VISIBLE);
        currentBinding = this.binding;

        currentBinding.pendingSMTextView.setVisibility(View.GONE);
        currentBinding = this.binding;

        currentBinding.zeroSMTextView.setVisibility(View.GONE);
        currentBinding = this.binding;

        // The driving figure is basic plus badge, e.g. basic 12 and badge 3 show "15"; stars are
        // shown on their own line and are not added in.
        currentBinding.fromDrivingTextView.setText(String.valueOf(trip.getFenviVioTripInfoRealm().getBasic() + trip.getFenviVioTripInfoRealm().getBadge()));
        currentBinding = this.binding;

        currentBinding.fromStarsTextView.setText(String.valueOf(trip.getFenviVioTripInfoRealm().getStar()));
        currentBinding = this.binding;
        currentBinding.totalTextView.setText(String.valueOf(trip.getFenviVioTripInfoRealm().getTotal()));
    }

    private void showZeroState() {
        FenviVioTripInfoBinding currentBinding = this.binding;

        currentBinding.tripCharacterizedGroup.setVisibility(View.GONE);
        currentBinding = this.binding;
        currentBinding.pendingSMTextView.setVisibility(View.GONE);
        currentBinding = this.binding;
        currentBinding.zeroSMTextView.setVisibility(View.VISIBLE);
        currentBinding = this.binding;

        // The brand name fills the zero message's placeholder; requireContext throws if the
        // fragment is detached.
        currentBinding.zeroSMTextView.setText(this.requireContext().getString(R.string.zero_sm_message, this.requireContext().getString(R.string.fenvivio_brand)));
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache9;

        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FenviVioTripInfoBinding.inflate(inflater, container, false);
        // Must follow the binding assignment above, since the state methods dereference
        // this.binding.
        FenviVioDialogFragment.this.bindTrip(FenviVioDialogFragment.this.getViewModel().getTrip());
        FenviVioTripInfoBinding currentBinding = this.binding;

        return currentBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    public FenviVioDialogFragment() {
        // Both providers call requireActivity when the lazy value is first read, so the fragment
        // must be attached by then.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TripViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
    }
}
