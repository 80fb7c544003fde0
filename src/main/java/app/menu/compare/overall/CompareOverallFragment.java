/*
 * Shows three compare values (average, best, you) in ascending score order, and opens
 * CompareActivity when the view is tapped. onCreateView inflates the binding, then observeScores
 * subscribes to the view model's compare results. Loading results go to EmptyRealmHandler and
 * change nothing. Success results pass through SuccessHandler to renderScores, which sorts the
 * three values, fills the three slots and sets the click listener. The view model is looked up
 * lazily on first use, and the view binding is the state these steps share.
 */
package app.menu.compare.overall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.ui.binding.CompareOverallFragmentBinding;
import compare.model.CompareData;
import compare.model.CompareType;
import compare.model.TextViewContainer;
import compare.viewmodel.CompareViewModel;
import app.data.result.ApiResult;
import app.core.validation.AggressivenessBinder;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.analytics.compare.activity.CompareActivity;
import io.peltaren.safedriving.models.CompareRealm;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CompareOverallFragment extends Fragment {
    /**
     * Set in onCreateView; renderScores reads its nine text views, so rendering needs the view to
     * have been created first.
     */
    private CompareOverallFragmentBinding binding;
    private HashMap cachedViews;
    /**
     * Resolved through Koin on the first getViewModel call and reused after that.
     */
    private final Lazy viewModel;

    public CompareOverallFragment() {
        this.viewModel = LazyKt.lazy(() -> {
                    return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel((Fragment) this, (org.koin.core.qualifier.Qualifier) null, (Function0) null, () -> {
                        // Both owner arguments are this fragment, so the view model comes from
                        // this fragment's own ViewModel store.
                        return org.koin.androidx.viewmodel.ViewModelOwner.Companion.from((Fragment) this, (Fragment) CompareOverallFragment.this);
                    } , kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(CompareViewModel.class), (Function0) null);
                }
        );
    }

    private final void observeScores() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed, and a new
        // one is registered each time onCreateView runs.
        this.getViewModel().getCompares().observe(this.getViewLifecycleOwner(), (Observer) (new Observer<ApiResult<? extends CompareRealm>>() {

            public final void onChanged(ApiResult<? extends CompareRealm> result) {
                // Only Loading and Success are handled; NoInternet, Failure and FailureWithData
                // results pass through with no visible change.
                result.onLoading(EmptyRealmHandler.instance).onSuccess(CompareOverallFragment.this.new SuccessHandler());
            }
        })
        );
    }

    private final CompareViewModel getViewModel() {
        // The first call triggers the lazy lookup; the cast matches the class requested in the
        // constructor.
        return (CompareViewModel) this.viewModel.getValue();
    }

    private final void renderScores(CompareRealm it) {
        // A null realm, or a fragment that currently has no context, leaves the screen unchanged.
        if (it != null) {
            if (this.getContext() != null) {
                CompareData averageData = new CompareData(CompareType.average, it.getAverage());
                CompareData bestData = new CompareData(CompareType.best, it.getBest());
                CompareData youData = new CompareData(CompareType.you, it.getYou());

                // A mutable list, so it can be sorted in place.
                List<CompareData> datas = CollectionsKt.mutableListOf(new CompareData[]{averageData, bestData, youData});

                // Sort ascending by score
                if (datas.size() > 1) {
                    // Kotlin's sortWith is stable, so equal scores keep the order average, best,
                    // you. For example, average 60, best 90 and you 75 sort to average, you, best,
                    // which then fill slots 1, 2 and 3.
                    CollectionsKt.sortWith((List)datas, (Comparator) (new Comparator<CompareData>() {
                        public final int compare(CompareData a, CompareData b) {
                            return ComparisonsKt.compareValues(a.getScore(), b.getScore());
                        }
                    }));
                }
                // Slot i pairs the main and side score views and goes with label i, so all three
                // lists must stay in the same order.
                TextViewContainer[] container = new TextViewContainer[]{
                        new TextViewContainer(binding.scoreMainTextView1, binding.sideScoreMainTextView1),
                        new TextViewContainer(binding.scoreMainTextView2, binding.sideScoreMainTextView2),
                        new TextViewContainer(binding.scoreMainTextView3, binding.sideScoreMainTextView3)};

                List<TextViewContainer> containerList = CollectionsKt.mutableListOf(container);
                TextView[] labelsTextViews = { binding.labelTextView1, binding.labelTextView2, binding.labelTextView3};
                List<TextView> labels = CollectionsKt.mutableListOf(labelsTextViews);

                Iterator iterator = datas.iterator();
                int index=0;

                while(true) {
                    if (iterator.hasNext()) {
                        Object item = iterator.next();
                        // Throws only if the counter has wrapped negative, which three items never
                        // cause.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }

                        CompareData compareData = (CompareData) item;

                        // Each value's score goes into the slot for its sorted position, not into
                        // a slot fixed by its type.
                        AggressivenessBinder.INSTANCE.applyScore(((TextViewContainer)containerList.get(index)).getTextView1(),compareData.getScore(),
                                ((TextViewContainer)containerList.get(index)).getTextView2() );

                        // The type, not the position, chooses the label and the colour.
                        switch(compareData.getCompareType()) {
                            case average:
                                ((TextView)labels.get(index)).setText(this.getString(R.string.average_driver));
                                tintScoreViews(containerList.get(index),ContextCompat.getColor(requireContext(), R.color.main ));
                                break;
                            case best:
                                ((TextView)labels.get(index)).setText(this.getString(R.string.top_drivers));
                                tintScoreViews(containerList.get(index),ContextCompat.getColor(requireContext(), R.color.main ));

                                break;
                            case you:
                                ((TextView)labels.get(index)).setText(this.getString(R.string.you));
                                // Only the user's own slot gets the highlight colour; the other
                                // two share the main colour.
                                tintScoreViews(containerList.get(index),ContextCompat.getColor(requireContext(), R.color.highlight ));
                        }
                        ++index;
                        continue;
                    }

                        // Reached once the iterator is empty. Each success render sets the
                        // listener again, replacing the previous one.
                        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                Activity activity = CompareOverallFragment.this.getActivity();
                                // A fragment that is no longer attached has no activity, so the
                                // tap does nothing.
                                if (activity != null) {
                                    Intent startIntent = new Intent(activity, CompareActivity.class);
                                    CompareOverallFragment.this.startActivity(startIntent);
                                    // Called right after startActivity so that the transition
                                    // applies to this launch.
                                    activity.overridePendingTransition(R.anim.enter_in, R.anim.stay);
                                }

                            }
                        });
                        return;

                        }

            }
        }
    }

    /**
     * Both views of one slot always get the same colour.
     */
    private void tintScoreViews(TextViewContainer container, int color){
        container.getTextView1().setTextColor(color);
        container.getTextView2().setTextColor(color);
    }

    public void clearViewCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }

    }

    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        CompareOverallFragmentBinding temp =
                CompareOverallFragmentBinding.inflate(inflater, container, false);
        // Assigned before observeScores, so a result delivered straight away can already reach the
        // views.
        binding = temp;
        observeScores();
        getViewModel().setTimeUnit("A");

        return binding.getRoot();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * An inner class, so invoke can reach renderScores on the fragment that created it; each
     * emission creates a new handler.
     */
    private final class SuccessHandler extends Lambda implements Function1 {
        SuccessHandler() {
            super(1);
        }

        public final void onRealm(CompareRealm realm) {
            CompareOverallFragment.this.renderScores(realm);
        }

        public Object invoke(Object realm) {
            // Casts the raw Function1 argument, the Success data, to CompareRealm; returning Unit
            // satisfies the Kotlin function type.
            onRealm((CompareRealm)realm);
            return Unit.INSTANCE;
        }
    }
}
