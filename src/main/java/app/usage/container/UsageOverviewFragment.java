/*
 * Shows a usage summary (total distance, trip count, and personal and business percentages) and
 * opens the usage container screen when the main layout is tapped. On view creation it inflates
 * the binding, selects the "A" time unit on the view model, subscribes to usage results and wires
 * the click handler. The binding is inflated first because the observer and the click setup both
 * write into or read from it. The view model is resolved lazily through Koin the first time
 * getViewModel is called. On view destruction the binding is released, so nothing outlives the
 * view.
 */
package app.usage.container;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.ui.binding.UsageOverallBinding;
import app.core.validation.TextFormatters;
import usage.viewmodel.UsageViewModel;
import app.config.FormatUtils;
import app.core.validation.SingleClickUtil;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.analytics.usage.activity.UsageContainerActivity;
import io.peltaren.safedriving.models.UsageRealm;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.StringCompanionObject;

public final class UsageOverviewFragment extends Fragment {

    private UsageOverallBinding binding;

    private HashMap<Integer, View> viewCache;

    /**
     * Resolves UsageViewModel on first access and then reuses it. FragmentOwnerProvider is the
     * owner supplier, and the qualifier, parameters and extras are passed as null.
     */
    private final Lazy<ViewModel> viewModelLazy =
            LazyKt.lazy(new ViewModelFactory(this, null, null, new FragmentOwnerProvider(this), null));

    private UsageViewModel getViewModel() {
        return (UsageViewModel) viewModelLazy.getValue();
    }

    private void observeUsage() {
        // Uses the view lifecycle owner, so the observer is removed when the view is destroyed,
        // before the binding is set to null.
        getViewModel().getUsage().observe(getViewLifecycleOwner(), result -> {
            // Loading results are ignored; only a success result reaches bindUsage.
            result.onLoading(NoOpRealmConsumer.INSTANCE);
            result.onSuccess(usage -> {
                bindUsage(usage);
                return Unit.INSTANCE;
            });
        });
    }

    private void bindUsage(UsageRealm usage) {
        // A null record keeps whatever texts were shown before.
        if (usage == null) {
            return;
        }

        binding.totalDistanceTextView.setText(
                TextFormatters.INSTANCE.getDistanceSimpleFormat(StringCompanionObject.INSTANCE, usage.getTotalDistance()));
        binding.tripsTextView.setText(FormatUtils.formatNumber(usage.getTotalTrips(), 0));
        binding.personalTripsTextView.setText(FormatUtils.formatNumber(usage.getPersonalPercentage(), 0));
        binding.businessTripsTextView.setText(FormatUtils.formatNumber(usage.getBusinessPercentage(), 0));
    }

    private void setupClickListener() {
        // uses the default click interval (mask 1 marks the interval as defaulted)
        SingleClickUtil.setSingleClickActionDefault(binding.mainLayout, 0L, v -> {
            Intent intent = new Intent();
            intent.setClass(requireActivity(), UsageContainerActivity.class);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.enter_in, R.anim.stay);
            return Unit.INSTANCE;
        }, 1, null);
    }

    public void clearViewCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = UsageOverallBinding.inflate(inflater, container, false);
        // Setting the unit pushes a value into the view model's switchMap, which starts observing
        // that unit's usage record.
        getViewModel().setTimeUnit("A");
        observeUsage();
        setupClickListener();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearViewCache();
        // Dropped so the fragment does not hold the destroyed view hierarchy; code running after
        // this must not touch binding.
        binding = null;
    }
}
