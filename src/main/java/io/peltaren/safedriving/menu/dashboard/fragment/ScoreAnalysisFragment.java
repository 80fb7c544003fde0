/*
 * Fills a bottom sheet with four driving metrics from the scorecard overview. Speeding and mobile
 * usage each show a percentage and a score. Harsh braking and harsh acceleration each show an
 * average and a score. Every row also gets the same max-score text and an info view that opens an
 * explanatory dialog. onCreateView only inflates and stores the binding; onViewCreated then calls
 * populateScores, which resolves the fragment-scoped ScorecardOverviewViewModel through Koin on
 * first use. The sheet dismisses itself when no overview is available.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import app.ui.binding.OverallAnalysisBinding;
import app.core.validation.AppFormatter;
import app.sheet.FullHeightBottomSheetFragment;
import app.dashboard.viewmodel.ScorecardOverviewViewModel;
import app.config.DialogHelper;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.MetricRealm;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ScoreAnalysisFragment extends FullHeightBottomSheetFragment {

    public static final Companion companion = new Companion();
    private HashMap cachedViews;
    /**
     * Evaluated on the first getViewModel() call, which happens in populateScores during
     * onViewCreated. The instance lives in this fragment's own ViewModelStore, so it is separate
     * from any other fragment's copy.
     */
    private final Lazy viewModelLazy;
    private OverallAnalysisBinding binding;

    public ScoreAnalysisFragment() {
        final ScoreAnalysisFragment fragment = this;
        // The fragment itself owns the view model and its saved state.
        final Function0<ViewModelOwner> ownerProducer = new Function0<ViewModelOwner>() {
            @Override
            public final ViewModelOwner invoke() {
                ViewModelOwner.Companion ownerFactory = ViewModelOwner.Companion;
                return ownerFactory.from(fragment, fragment);
            }
        };
        // With no qualifier, state producer or parameters, Koin resolves its default
        // ScorecardOverviewViewModel definition.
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

    private final void populateScores() {
        // Only the overview itself is checked here. Each metric row below dereferences its
        // MetricRealm and that metric's numbers directly.
        if (this.getViewModel().getScorecardOverview() == null) {
            this.dismiss();
            return;
        }

        MetricRealm speedingMetric = this.getViewModel().getScorecardOverview().getSpeeding();
        TextView speedingDurationTextView = this.binding.scoreAnalysis.speedingDurationTextView;
        // The percent sign is passed as a second %s argument rather than written into the pattern,
        // so a percentage of 42.7 becomes "42" + "%" = "42%".
        String spedingString = "%s%s";
        Object[] formatArgs = new Object[]{String.valueOf(speedingMetric.getPercentage().intValue()), "%"};
        // Arrays.copyOf returns a two-element copy, which is handed to String.format as its
        // varargs array.
        String percentageText = String.format(spedingString, Arrays.copyOf(formatArgs, 2));
        speedingDurationTextView.setText(percentageText);

        TextView speedingScoreTextView = this.binding.scoreAnalysis.speedingScoreTextView;
        // The score is truncated by intValue(), so 87.9 is shown as "87".
        speedingScoreTextView.setText(String.valueOf(speedingMetric.getScore().intValue()));

        TextView speedingScoreSideTextView = this.binding.scoreAnalysis.speedingScoreSideTextView;
        // The argument is Kotlin's String companion object, not a metric value, so all four rows
        // get the same side text.
        speedingScoreSideTextView.setText(AppFormatter.INSTANCE.applyMaxScoreFormatted(StringCompanionObject.INSTANCE));

        this.binding.scoreAnalysis.speedingInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                // getActivity() is null once the fragment is detached; in that case the click does
                // nothing. Inside the branch, requireActivity() will not throw, because the
                // activity was just found to be non-null.
                FragmentActivity activity = ScoreAnalysisFragment.this.getActivity();
                if (activity != null) {
                    String title = ScoreAnalysisFragment.this.getString(R.string.speeding);
                    String message = ScoreAnalysisFragment.this.requireActivity().getString(R.string.speeding_message);
                    DialogHelper.showMessageDialog(activity, title, message, true, true);
                }

            }
        });
        // Mobile usage follows the same percentage, score and info-dialog pattern as speeding.
        // Only the metric and the string resources differ.
        MetricRealm mobileUseMetric = this.getViewModel().getScorecardOverview().getMobileUsage();
        TextView mobileUseDurationTextView = this.binding.scoreAnalysis.mobileUseDurationTextView;
        spedingString = "%s%s";
        formatArgs = new Object[]{String.valueOf(mobileUseMetric.getPercentage().intValue()), "%"};
        percentageText = String.format(spedingString, Arrays.copyOf(formatArgs, 2));
        mobileUseDurationTextView.setText(percentageText);

        TextView mobileUseScoreTextView = this.binding.scoreAnalysis.mobileUseScoreTextView;
        mobileUseScoreTextView.setText(String.valueOf(mobileUseMetric.getScore().intValue()));

        TextView mobileUseScoreSideTextView = this.binding.scoreAnalysis.mobileUseScoreSideTextView;
        mobileUseScoreSideTextView.setText(AppFormatter.INSTANCE.applyMaxScoreFormatted(StringCompanionObject.INSTANCE));

        this.binding.scoreAnalysis.mobileUseInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                FragmentActivity activity = ScoreAnalysisFragment.this.getActivity();
                if (activity != null) {
                    String title = ScoreAnalysisFragment.this.getString(R.string.mobile_use);
                    // The message resource used here is the Android-specific mobile-use
                    // explanation.
                    String message = ScoreAnalysisFragment.this.requireActivity().getString(R.string.mobile_message_android);
                    DialogHelper.showMessageDialog(activity, title, message, true, true);
                }

            }
        });
        // Braking shows an average instead of a percentage, with no percent sign. An average of
        // 3.8 appears as "3" after intValue().
        MetricRealm brakingMetric = this.getViewModel().getScorecardOverview().getHarshBrakings();
        TextView brakingAverageTextView = this.binding.scoreAnalysis.brakingAverageTextView;
        brakingAverageTextView.setText(String.valueOf(brakingMetric.getAvg().intValue()));

        TextView brakingScoreTextView = this.binding.scoreAnalysis.brakingScoreTextView;
        brakingScoreTextView.setText(String.valueOf(brakingMetric.getScore().intValue()));

        TextView brakingScoreSideTextView = this.binding.scoreAnalysis.brakingScoreSideTextView;
        brakingScoreSideTextView.setText(AppFormatter.INSTANCE.applyMaxScoreFormatted(StringCompanionObject.INSTANCE));

        this.binding.scoreAnalysis.brakingInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                FragmentActivity activity = ScoreAnalysisFragment.this.getActivity();
                if (activity != null) {
                    String title = ScoreAnalysisFragment.this.getString(R.string.braking);
                    String message = ScoreAnalysisFragment.this.requireActivity().getString(R.string.braking_message);
                    DialogHelper.showMessageDialog(activity, title, message, true, true);
                }

            }
        });
        // Acceleration mirrors the braking row: average, score and max-score text, then its own
        // info dialog.
        MetricRealm accelerationMetric = this.getViewModel().getScorecardOverview().getHarshAccelerations();
        TextView accelerationAverageTextView = this.binding.scoreAnalysis.accelerationAverageTextView;
        accelerationAverageTextView.setText(String.valueOf(accelerationMetric.getAvg().intValue()));

        TextView accelerationScoreTextView = this.binding.scoreAnalysis.accelerationScoreTextView;
        accelerationScoreTextView.setText(String.valueOf(accelerationMetric.getScore().intValue()));

        TextView accelerationScoreSideTextView = this.binding.scoreAnalysis.accelerationScoreSideTextView;
        accelerationScoreSideTextView.setText(AppFormatter.INSTANCE.applyMaxScoreFormatted(StringCompanionObject.INSTANCE));

        this.binding.scoreAnalysis.accelerationInfoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                FragmentActivity activity = ScoreAnalysisFragment.this.getActivity();
                if (activity != null) {
                    String title = ScoreAnalysisFragment.this.getString(R.string.acceleration);
                    String message = ScoreAnalysisFragment.this.requireActivity().getString(R.string.acceleration_message);
                    DialogHelper.showMessageDialog(activity, title, message, true, true);
                }

            }
        });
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
        OverallAnalysisBinding binding = OverallAnalysisBinding.inflate(inflater, container, false);
        // Only stores the binding here; filling the views waits for onViewCreated.
        this.binding = binding;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the binding, which populateScores reads for every
        // view.
        this.populateScores();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * @return a new instance of [ScoreAnalysisFragment].
         */
        public final ScoreAnalysisFragment newInstance() {
            return new ScoreAnalysisFragment();
        }
    }
}
