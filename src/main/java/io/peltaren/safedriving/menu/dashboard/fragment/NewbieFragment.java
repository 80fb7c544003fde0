/*
 * Shows a bottom sheet that tells a new driver how much distance and how many trips are required,
 * taking both figures from the Nubie record of the scorecard overview. The
 * ScorecardOverviewViewModel is looked up through Koin on first access and kept in this fragment's
 * own ViewModelStore. onCreateView inflates the binding and must store it before showNewbieMessage
 * runs, because that method writes into the binding's description text. When the overview or its
 * Nubie record is absent, the sheet dismisses itself instead of showing the message.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.ui.binding.DashboardNewbieDialogBinding;
import app.sheet.FullHeightBottomSheetFragment;
import app.dashboard.viewmodel.ScorecardOverviewViewModel;
import app.config.FormatUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.NubieRealm;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class NewbieFragment extends FullHeightBottomSheetFragment {

    public static final Companion companion = new Companion();
    private HashMap cachedViews;
    /**
     * Holds the Koin lookup unevaluated until getViewModel() is first called, which here happens
     * inside onCreateView once the fragment is attached. Every later call returns that same
     * instance.
     */
    private final Lazy viewModelLazy;
    private DashboardNewbieDialogBinding binding;

    public NewbieFragment() {
        final NewbieFragment fragment = this;
        // The fragment itself owns the view model and its saved state.
        final Function0<ViewModelOwner> ownerProducer = new Function0<ViewModelOwner>() {
            @Override
            public final ViewModelOwner invoke() {
                ViewModelOwner.Companion ownerFactory = ViewModelOwner.Companion;
                return ownerFactory.from(fragment, fragment);
            }
        };
        // No qualifier, no state producer and no parameters producer are passed, so Koin resolves
        // its default ScorecardOverviewViewModel definition with no constructor arguments.
        final org.koin.core.qualifier.Qualifier qualifier = null;
        final Function0 stateProducer = null;
        final Function0 parametersProducer = null;
        this.viewModelLazy = LazyKt.lazy(new Function0<ViewModel>() {
            @Override
            public final ViewModel invoke() {
                return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(fragment, qualifier, stateProducer, ownerProducer, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ScorecardOverviewViewModel.class), parametersProducer);
            }
        });
    }

    private final ScorecardOverviewViewModel getViewModel() {
        return (ScorecardOverviewViewModel) viewModelLazy.getValue();
    }

    private final void showNewbieMessage() {
        // If either level is missing there is nothing to fill the message with, so the sheet
        // closes and returns before it touches the binding.
        if (this.getViewModel().getScorecardOverview() == null || this.getViewModel().getScorecardOverview().getNubie() == null) {
            this.dismiss();
            return;
        }

        TextView descriptionTextView = this.binding.descriptionTextView;
        Context context = this.requireContext();
        Object[] messageArgs = new Object[2];
        NubieRealm nubie = this.getViewModel().getScorecardOverview().getNubie();
        // Slots 0 and 1 fill the first and second placeholders of R.string.newbie_message, so this
        // order must match the string resource. The distance goes through FormatUtils.formatNumber
        // with 0 as its second argument.
        messageArgs[0] = FormatUtils.formatNumber(nubie.getRequiredDistance(), 0);
        nubie = this.getViewModel().getScorecardOverview().getNubie();
        // intValue() drops any fractional part, so a trip count of 12.0 is shown as "12".
        messageArgs[1] = String.valueOf(nubie.getRequiredTrips().intValue());
        descriptionTextView.setText(context.getString(R.string.newbie_message, messageArgs));
    }

    @Override
    public void clearViewCache() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardNewbieDialogBinding binding = DashboardNewbieDialogBinding.inflate(inflater, container, false);
        this.binding = binding;
        // Must come after the binding is stored, because showNewbieMessage reads
        // this.binding.descriptionTextView.
        this.showNewbieMessage();

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass has torn down the view.
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * @return a new instance of [NewbieFragment].
         */
        public final NewbieFragment newInstance() {
            return new NewbieFragment();
        }
    }
}
