/*
 * Shows a performance summary screen: a score card filled from the view model's performance bars,
 * plus a graph for whichever of three tabs is chosen. onCreateView inflates the binding, wires the
 * tabs, starts observing results, stores time unit "D" and loads the first graph. Each later tab
 * click repeats that store-then-graph step with its own unit. Each successful result goes through
 * bindScore, which either fills the card and its four breakdown rows or falls back to showNoScore.
 * Every method shares the binding field, which holds views only between onCreateView and
 * onDestroyView.
 */
package app.performance.summary;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.config.DialogHelper;
import app.core.validation.AggressivenessBinder;
import app.core.validation.AppFormatter;
import app.core.validation.TextFormatters;
import app.data.result.ApiResult;
import app.ui.binding.PerformanceContainerBinding;

import performance.viewmodel.PerformanceViewModel;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.analytics.graph.GraphFragment;
import io.peltaren.safedriving.models.PerformanceBarRealm;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * Holds the lazily resolved view model, the inflated binding and a view cache map; all UI updates
 * go through the binding.
 */
public final class PerformanceFragment extends Fragment {
    /**
     * The view model is resolved once, on the first getViewModel call, by running
     * ViewModelFactory. ScopeProvider fills the factory's scope-provider slot; the qualifier,
     * parameters and owner-provider slots stay null.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelFactory(this, null, null, new ScopeProvider(this), null));
    /**
     * Assigned in onCreateView and cleared in onDestroyView. Every method that touches views reads
     * it without a null check, so they must run only while the view exists.
     */
    private PerformanceContainerBinding binding;
    private HashMap cachedViews;

    /**
     * Puts a new GraphFragment for the given time unit into the performanceGraph container,
     * through the child fragment manager so that the graph belongs to this fragment. Because it
     * replaces rather than adds, repeated tab clicks leave one graph instead of a stack.
     */
    private final void addGraph(String into) {
        GraphFragment fragment = GraphFragment.newInstance(into, true, false);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.performanceGraph, fragment);
        // commit() is asynchronous, so the new graph appears when the child manager runs its
        // pending transactions, not when this method returns.
        transaction.commit();
    }

    /**
     * Subscribes with the view lifecycle owner rather than the fragment itself, which ties the
     * subscription to the same span in which binding holds views.
     */
    private final void observeScore() {
        getViewModel().getPerformanceBars().observe(getViewLifecycleOwner(), new Observer<ApiResult<? extends PerformanceBarRealm>>() {
            @Override
            public final void onChanged(ApiResult<? extends PerformanceBarRealm> apiResult) {
                // The loading state gets a do-nothing consumer, so the card keeps whatever it last
                // showed while a request is in flight.
                apiResult.onLoading(EmptyBarConsumer.INSTANCE);
                // Adapts bindScore to the one-argument Kotlin function type that onSuccess takes;
                // a new instance is built for every emission.
                final class BarRealmConsumer extends Lambda<Unit> implements Function1<PerformanceBarRealm, Unit> {
                    BarRealmConsumer() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(PerformanceBarRealm p1) {
                        consume(p1);
                        return Unit.INSTANCE;
                    }

                    public final void consume(PerformanceBarRealm consume) {
                        PerformanceFragment.this.bindScore(consume);
                    }
                }

                // Only the success case reaches the UI. Its value goes to bindScore, which sends
                // null to the empty state; no other outcome is handled in this observer.
                apiResult.onSuccess(new BarRealmConsumer());
            }
        });
    }

    /**
     * Shared no-op consumer for the loading callback; reusing INSTANCE avoids allocating one per
     * emission.
     */
    static final class EmptyBarConsumer extends Lambda<Unit> implements Function1<PerformanceBarRealm, Unit> {
        public static final EmptyBarConsumer INSTANCE = new EmptyBarConsumer();

        @Override
        public Unit invoke(PerformanceBarRealm performanceBarRealm) {
            consume(performanceBarRealm);
            return Unit.INSTANCE;
        }

        EmptyBarConsumer() {
            super(1);
        }

        public final void consume(PerformanceBarRealm consume) {
        }
    }

    /**
     * Unwraps the lazy delegate. The cast matches the class that ViewModelFactory asks Koin for.
     */
    private final PerformanceViewModel getViewModel() {
        return (PerformanceViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Chooses between the full score card and the empty state. Null bars, or a getScore() for
     * which AppFormatter.isPositive returns false, lead to showNoScore. Otherwise the card and
     * four rows (speeding, mobile use, braking, acceleration) are filled.
     */
    private final void bindScore(PerformanceBarRealm performanceBarRealm) {
        if (performanceBarRealm == null) {
            showNoScore();
        } else if (AppFormatter.INSTANCE.isPositive(performanceBarRealm.getScore())) {
            Context context = getContext();
            // Without a context no drawable can be loaded, so the view is left exactly as it was:
            // neither filled nor switched to the empty state.
            if (context != null) {
                Resources resources = context.getResources();
                Theme theme = context.getTheme();
                binding.scoreConstraintLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_rounded_widgets, theme));
                // The headline number comes from getTimeUnitScore; getScore only decides whether
                // this branch runs.
                Integer timeUnitScore = performanceBarRealm.getTimeUnitScore();
                AggressivenessBinder aggressivenessBinder = AggressivenessBinder.INSTANCE;
                TextView textView = binding.scoreTextView;
                // The score may be null and is passed through as it is, with the side text view;
                // how null is rendered is decided by AggressivenessBinder.
                aggressivenessBinder.applyScore(textView, timeUnitScore, binding.sideScoreTextView);
                Group group = binding.scoreGroup;
                // These visibility changes mirror those in showNoScore, so switching between the
                // two states in either order leaves a consistent layout.
                group.setVisibility(View.VISIBLE);
                TextView textView2 = binding.noScoreTextView;
                textView2.setVisibility(View.GONE);
                TextView textView3 = binding.scoresTextView;
                textView3.setVisibility(View.VISIBLE);
                FrameLayout frameLayout = binding.scoreAnalysisContainerLayout;
                frameLayout.setVisibility(View.VISIBLE);

                // Speeding: share of the time, shown as a percentage
                Integer speedingPercentage = performanceBarRealm.getSpeeding() != null ? performanceBarRealm.getSpeeding().getPercentage() : null;
                // A null speeding block or null percentage leaves the text null, which shows "-";
                // otherwise the integer is turned into text.
                String speedingText = speedingPercentage != null ? String.valueOf(speedingPercentage.intValue()) : null;
                if (speedingText == null || speedingText.length() == 0) {
                    TextView textView4 = binding.scoreAnalysisLayout.speedingDurationTextView;
                    textView4.setText("-");
                } else {
                    TextView textView5 = binding.scoreAnalysisLayout.speedingDurationTextView;
                    // Appends a percent sign, so a percentage of 42 becomes "42%". The pattern
                    // uses only %s, so the locale does not change the result.
                    String format = String.format("%s%s", Arrays.copyOf(new Object[]{speedingText, "%"}, 2));
                    textView5.setText(format);
                }
                // The score is read separately from the percentage, so each is rendered on its own
                // when only one of them is null.
                Integer score = performanceBarRealm.getSpeeding() != null ? performanceBarRealm.getSpeeding().getScore() : null;
                AggressivenessBinder aggressivenessBinder2 = AggressivenessBinder.INSTANCE;
                TextView textView6 = binding.scoreAnalysisLayout.speedingScoreTextView;
                aggressivenessBinder2.applyScore(textView6, score, binding.scoreAnalysisLayout.speedingScoreSideTextView);
                // setOnClickListener replaces the previous listener, so rebinding on every
                // emission does not stack handlers.
                binding.scoreAnalysisLayout.speedingInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = PerformanceFragment.this.getActivity();
                        // Skips the dialog when the fragment has no activity at the time of the
                        // click.
                        if (activity != null) {
                            String title = PerformanceFragment.this.getString(R.string.speeding);
                            String message = PerformanceFragment.this.requireActivity().getString(R.string.speeding_message);
                            DialogHelper.showInfoDialog(activity, title, message, true, true);
                        }
                    }
                });

                // Mobile use: share of the time, shown as a percentage
                Integer mobileUse = performanceBarRealm.getMobileUsage() != null ? performanceBarRealm.getMobileUsage().getPercentage() : null;
                // Same rule as speeding: a null usage block or percentage shows "-", and a value
                // of 7 shows "7%".
                String mobileUseText = mobileUse != null ? String.valueOf(mobileUse.intValue()) : null;
                if (mobileUseText == null || mobileUseText.length() == 0) {
                    TextView textView7 = binding.scoreAnalysisLayout.mobileUseDurationTextView;
                    textView7.setText("-");
                } else {
                    TextView textView8 = binding.scoreAnalysisLayout.mobileUseDurationTextView;
                    String format2 = String.format("%s%s", Arrays.copyOf(new Object[]{mobileUseText, "%"}, 2));
                    textView8.setText(format2);
                }
                // The mobile-use score goes through the same applyScore call as the speeding row,
                // with its own side text view.
                Integer score2 = performanceBarRealm.getMobileUsage() != null ? performanceBarRealm.getMobileUsage().getScore() : null;
                AggressivenessBinder aggressivenessBinder3 = AggressivenessBinder.INSTANCE;
                TextView textView10 = binding.scoreAnalysisLayout.mobileUseScoreTextView;
                aggressivenessBinder3.applyScore(textView10, score2, binding.scoreAnalysisLayout.mobileUseScoreSideTextView);
                binding.scoreAnalysisLayout.mobileUseInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = PerformanceFragment.this.getActivity();
                        if (activity != null) {
                            String title = PerformanceFragment.this.getString(R.string.mobile_use);
                            String message = PerformanceFragment.this.requireActivity().getString(R.string.mobile_message_android);
                            DialogHelper.showInfoDialog(activity, title, message, true, true);
                        }
                    }
                });

                // Braking shows the raw average with no unit; a null block or null average goes
                // straight to "-".
                Integer avg = performanceBarRealm.getHarshBrakings() != null ? performanceBarRealm.getHarshBrakings().getAvg() : null;
                String brakingAverage = avg != null ? String.valueOf(avg.intValue()) : "-";
                Integer score3 = performanceBarRealm.getHarshBrakings() != null ? performanceBarRealm.getHarshBrakings().getScore() : null;
                TextView textView11 = binding.scoreAnalysisLayout.brakingAverageTextView;
                textView11.setText(brakingAverage);
                AggressivenessBinder aggressivenessBinder4 = AggressivenessBinder.INSTANCE;
                TextView textView12 = binding.scoreAnalysisLayout.brakingScoreTextView;
                aggressivenessBinder4.applyScore(textView12, score3, binding.scoreAnalysisLayout.brakingScoreSideTextView);
                // Each row's info view opens a dialog titled with that row's string resource and
                // carrying its matching message resource.
                binding.scoreAnalysisLayout.brakingInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = PerformanceFragment.this.getActivity();
                        if (activity != null) {
                            String title = PerformanceFragment.this.getString(R.string.braking);
                            String message = PerformanceFragment.this.requireActivity().getString(R.string.braking_message);
                            DialogHelper.showInfoDialog(activity, title, message, true, true);
                        }
                    }
                });

                // Same pattern as braking: an average of 3 shows as "3", and a missing one as "-".
                Integer avg2 = performanceBarRealm.getHarshAccelerations() != null ? performanceBarRealm.getHarshAccelerations().getAvg() : null;
                String accelerationAverage = avg2 != null ? String.valueOf(avg2.intValue()) : "-";
                Integer score4 = performanceBarRealm.getHarshAccelerations() != null ? performanceBarRealm.getHarshAccelerations().getScore() : null;
                TextView textView13 = binding.scoreAnalysisLayout.accelerationAverageTextView;
                textView13.setText(accelerationAverage);
                AggressivenessBinder aggressivenessBinder5 = AggressivenessBinder.INSTANCE;
                TextView textView14 = binding.scoreAnalysisLayout.accelerationScoreTextView;
                aggressivenessBinder5.applyScore(textView14, score4, binding.scoreAnalysisLayout.accelerationScoreSideTextView);
                binding.scoreAnalysisLayout.accelerationInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        FragmentActivity activity = PerformanceFragment.this.getActivity();
                        if (activity != null) {
                            String title = PerformanceFragment.this.getString(R.string.acceleration);
                            String message = PerformanceFragment.this.requireActivity().getString(R.string.acceleration_message);
                            DialogHelper.showInfoDialog(activity, title, message, true, true);
                        }
                    }
                });
            }
        } else {
            // A non-null result whose score isPositive rejects also gets the empty state.
            showNoScore();
        }
    }

    // Day / week / month tabs: switch the time unit, reload the graph and move the selection marker
    private final void setupTabs() {
        // The caption starts on R.string.today to match the "D" unit that onCreateView stores
        // after this runs.
        TextView textView = this.binding.dateFilterTextView;
        textView.setText(getString(R.string.today));
        this.binding.tabsLayout.dayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PerformanceViewModel viewModel = PerformanceFragment.this.getViewModel();
                PerformanceFragment performanceFragment = PerformanceFragment.this;
                viewModel.setTimeUnit("D");
                // The unit is read back from the view model instead of passing "D" again, so the
                // graph always follows whatever setTimeUnit stored.
                performanceFragment.addGraph(PerformanceFragment.this.getViewModel().getTimeUnit());
                PerformanceContainerBinding binding = PerformanceFragment.this.binding;
                TextView textView = binding.performanceTitleTextView;
                TextFormatters textFormatters = TextFormatters.INSTANCE;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Context requireContext = PerformanceFragment.this.requireContext();
                // The title is built by TextFormatters from the context and the stored unit, so it
                // changes together with the graph.
                textView.setText(textFormatters.getPerformanceTitleForTimeUnit(stringCompanionObject, requireContext, PerformanceFragment.this.getViewModel().getTimeUnit()));
                // Each handler sets all three colours, widgets for the clicked tab and main for
                // the other two, so exactly one tab is highlighted whichever was active before.
                binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.widgets));
                binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.main));
                binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.main));
                ViewPropertyAnimator animate = PerformanceFragment.this.binding.tabsLayout.select.animate();
                // The marker returns to x = 0. The duration set after x() still applies, because a
                // ViewPropertyAnimator starts on the next frame without an explicit start().
                animate.x(0.0f);
                animate.setDuration(100L);
                TextView textView2 = PerformanceFragment.this.binding.dateFilterTextView;
                textView2.setText(PerformanceFragment.this.getString(R.string.today));
            }
        });
        this.binding.tabsLayout.weekTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PerformanceViewModel viewModel = PerformanceFragment.this.getViewModel();
                PerformanceFragment performanceFragment = PerformanceFragment.this;
                viewModel.setTimeUnit("W");
                performanceFragment.addGraph(PerformanceFragment.this.getViewModel().getTimeUnit());
                PerformanceContainerBinding binding = PerformanceFragment.this.binding;
                TextView textView = binding.performanceTitleTextView;
                TextFormatters textFormatters = TextFormatters.INSTANCE;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Context requireContext = PerformanceFragment.this.requireContext();
                textView.setText(textFormatters.getPerformanceTitleForTimeUnit(stringCompanionObject, requireContext, PerformanceFragment.this.getViewModel().getTimeUnit()));
                binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.main));
                binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.widgets));
                binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.main));
                TextView textView2 = PerformanceFragment.this.binding.tabsLayout.weekTextView;
                // The marker's x equals the week tab's width, one tab over; with 150 px tabs it
                // lands at 150.
                float width = (float) textView2.getWidth();
                ViewPropertyAnimator animate = PerformanceFragment.this.binding.tabsLayout.select.animate();
                animate.x(width);
                animate.setDuration(100L);
                TextView textView3 = PerformanceFragment.this.binding.dateFilterTextView;
                textView3.setText(PerformanceFragment.this.getString(R.string.this_week));
            }
        });
        this.binding.tabsLayout.monthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PerformanceViewModel viewModel = PerformanceFragment.this.getViewModel();
                PerformanceFragment performanceFragment = PerformanceFragment.this;
                viewModel.setTimeUnit("M");
                performanceFragment.addGraph(PerformanceFragment.this.getViewModel().getTimeUnit());
                PerformanceContainerBinding binding = PerformanceFragment.this.binding;
                TextView textView = binding.performanceTitleTextView;
                TextFormatters textFormatters = TextFormatters.INSTANCE;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Context requireContext = PerformanceFragment.this.requireContext();
                textView.setText(textFormatters.getPerformanceTitleForTimeUnit(stringCompanionObject, requireContext, PerformanceFragment.this.getViewModel().getTimeUnit()));
                binding.tabsLayout.dayTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.main));
                binding.tabsLayout.weekTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.main));
                binding.tabsLayout.monthTextView.setTextColor(ContextCompat.getColor(PerformanceFragment.this.requireContext(), R.color.widgets));
                TextView textView2 = PerformanceFragment.this.binding.tabsLayout.monthTextView;
                // The marker's x is twice the month tab's own width, two tabs over; with 150 px
                // tabs it lands at 300. This lines up with the third tab when all three tabs share
                // one width.
                float width = ((float) textView2.getWidth()) * 2.0f;
                ViewPropertyAnimator animate = PerformanceFragment.this.binding.tabsLayout.select.animate();
                animate.x(width);
                animate.setDuration(100L);
                TextView textView3 = PerformanceFragment.this.binding.dateFilterTextView;
                // Each tab sets its own caption resource, so the caption always matches the unit
                // that was just stored.
                textView3.setText(PerformanceFragment.this.getString(R.string.this_month));
            }
        });
    }

    /**
     * Empty-state counterpart of the success branch in bindScore: secondary background, score
     * views hidden, no-score text shown. Like bindScore, it does nothing without a context.
     */
    private final void showNoScore() {
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            Theme theme = context.getTheme();
            binding.scoreConstraintLayout.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.background_rounded_color_secondary2, theme));
            TextView textView = binding.scoresTextView;
            textView.setVisibility(View.GONE);
            Group group = binding.scoreGroup;
            group.setVisibility(View.GONE);
            TextView textView2 = binding.noScoreTextView;
            textView2.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = binding.scoreAnalysisContainerLayout;
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the cached view map if one was created; does nothing when it is null.
     */
    public void clearCachedViews() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        PerformanceContainerBinding inflate = PerformanceContainerBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        // binding must be assigned first, because setupTabs reads it and the observer reaches it
        // through bindScore.
        setupTabs();
        observeScore();
        // Starts on "D", the unit that matches the today caption set in setupTabs.
        getViewModel().setTimeUnit("D");
        addGraph(getViewModel().getTimeUnit());
        View root = this.binding.getRoot();
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view tree be released; nothing may read binding after this
        // point until the next onCreateView.
        this.binding = null;
        clearCachedViews();
    }
}
