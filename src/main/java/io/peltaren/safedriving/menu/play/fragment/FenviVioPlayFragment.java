/*
 * Shows a card with an available count, an optional pending count and a branded or plain header,
 * fed by a FenviVioViewModel that Koin creates lazily. onCreateView inflates the binding and
 * starts observing the view model's result. onViewCreated then reads the layout type and time unit
 * from the arguments and asks the view model to load. Each success result goes to
 * updateFenviVioView, which fills the card, observes the pending total and wires two clicks: the
 * card opens FenviVioHomeScreenActivity and the pending row opens the unconfirmed-trips dialog.
 */
package io.peltaren.safedriving.menu.play.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.ui.binding.FenviVioPlayBinding;
import app.config.FormatUtils;
import app.core.validation.SingleClickUtil;
import app.fenvivio.viewmodel.FenviVioViewModel;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.FenviVioTypeLayout;
import io.peltaren.safedriving.menu.dashboard.fragment.UnconfirmedTripsFragment;
import io.peltaren.safedriving.menu.fenvivio.activity.FenviVioHomeScreenActivity;
import io.peltaren.safedriving.models.FenviVioRealm;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FenviVioPlayFragment extends Fragment {

    /**
     * Assigned in onCreateView; every view update goes through it, so the methods below assume
     * onCreateView has already run.
     */
    private FenviVioPlayBinding binding;
    private HashMap viewCache;
    /**
     * Holds the view model until it is first read; the first getViewModel call, from
     * observeFenviVio, builds it through ViewModelInitializer, and later calls get the same
     * instance.
     */
    private final Lazy<ViewModel> viewModel;
    private final Logger logger;

    public FenviVioPlayFragment() {
        ScopeOwnerProvider scopeOwner = new ScopeOwnerProvider(this);
        // Null qualifier, parameters and extras are passed on as they are, while scopeOwner ties
        // the instance to this fragment.
        viewModel = LazyKt.lazy(new ViewModelInitializer(this, null, null, scopeOwner, null));
        logger = LoggerFactory.getLogger(FenviVioPlayFragment.class);
    }

    private FenviVioViewModel getViewModel() {
        return (FenviVioViewModel) viewModel.getValue();
    }

    /**
     * Does nothing for a null result or when the fragment has no context, for example after it is
     * detached; otherwise it fills the card and sets both click handlers.
     */
    private void updateFenviVioView(FenviVioRealm fenviVio) {
        if (fenviVio == null) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // set title and sub view
        if (getViewModel().isClientBranded(requireContext())) {
            // Branded: show the client group with the brand text and hide the image; the else
            // branch does the reverse.
            binding.fenviVioIncludedLayout.fenviVioClientGroup.setVisibility(View.VISIBLE);
            binding.fenviVioIncludedLayout.fenviVioImageView.setVisibility(View.GONE);
            binding.fenviVioIncludedLayout.fenviVioClientBottomTextView.setText(getString(R.string.brand));
        } else {
            binding.fenviVioIncludedLayout.fenviVioClientGroup.setVisibility(View.GONE);
            binding.fenviVioIncludedLayout.fenviVioImageView.setVisibility(View.VISIBLE);
        }

        // set text for value
        getViewModel().updateTotalMiles(context);
        // The available value is shown with zero decimal places and does not depend on the pending
        // total below.
        binding.fenviVioIncludedLayout.fenviVioTextView.setText(
                FormatUtils.formatNumber(fenviVio.getAvailable(), 0));

        // Observed with the view lifecycle so the callback stops when the view is destroyed; it is
        // registered after updateTotalMiles is called just above.
        getViewModel().getTotalMiles().observe(getViewLifecycleOwner(), count -> {
            if (count > 0) {
                binding.fenviVioIncludedLayout.pendingFenviVioLayout.setVisibility(View.VISIBLE);
                // For a count of 25 this gives "+25 " followed by the pending string; a count of
                // zero or less hides the row instead.
                binding.fenviVioIncludedLayout.pendingFenviVioTextView.setText(String.format("+%s %s",
                        FormatUtils.formatNumber(count, 0),
                        getString(R.string.pending)));
            } else {
                binding.fenviVioIncludedLayout.pendingFenviVioLayout.setVisibility(View.GONE);
            }
        });

        // set action click
        binding.layout.setOnClickListener(view -> {
            // Skips the click when the fragment has no activity, since requireActivity below would
            // throw in that case.
            if (getActivity() != null) {
                // open
                Intent fenviVioIntent = new Intent(getActivity(), FenviVioHomeScreenActivity.class);
                startActivity(fenviVioIntent);
                // The new screen plays enter_in while this one holds still with stay.
                requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay);
            }
        });

        // mask 1 keeps the default click interval
        SingleClickUtil.singleClick$default(binding.fenviVioIncludedLayout.pendingFenviVioLayout, 0L, view -> {
            // Tapping the pending row shows the unconfirmed trips dialog on the activity's
            // fragment manager under the given tag.
            UnconfirmedTripsFragment.companion.newInstance()
                    .show(requireActivity().getSupportFragmentManager(), "DashboardReminderDialogFragment");
            // The click callback is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        }, 1, null);
    }

    /**
     * A view holds one click listener, so the one set in updateFenviVioView on a success result
     * replaces this logging listener.
     */
    private void setupDebugClick() {
        binding.layout.setOnClickListener(view -> logger.debug(""));
    }

    private void observeFenviVio() {
        // Loading states go to a consumer that does nothing, so the view keeps its last content;
        // only success results update it.
        getViewModel().getFenviVioResult().observe(getViewLifecycleOwner(), result -> {
            result.onLoading(NoOpRealmConsumer.INSTANCE);
            result.onSuccess(fenviVioRealm -> {
                updateFenviVioView(fenviVioRealm);
                return Unit.INSTANCE;
            });
        });
    }

    /**
     * Does nothing when the cache is null.
     */
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FenviVioPlayBinding.inflate(inflater, container, false);

        observeFenviVio();
        setupDebugClick();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments nothing is loaded and the card stays empty.
        if (args == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        // A missing safe_miles_type falls back to the General layout's type string, which is then
        // mapped back to an enum value.
        FenviVioTypeLayout layoutType = FenviVioTypeLayout.Companion.from(
                args.getString("safe_miles_type", FenviVioTypeLayout.General.getType()));
        String timeUnit = args.getString("timeUnit", "A");
        // Results come back through getFenviVioResult, which onCreateView already observes.
        getViewModel().loadFenviVio(context, layoutType, timeUnit);
    }
}
