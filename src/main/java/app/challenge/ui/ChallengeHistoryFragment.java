/*
 * Shows a pull-to-refresh list of past challenges, or an empty-state layout when there are none,
 * fed by a ChallengeViewModel that is obtained lazily through ViewModelInitializer. onCreateView
 * inflates the binding, adds item spacing and wires the swipe listener. It then resets the view
 * model's pull-to-refresh flag and observes its refresh results for as long as the view exists.
 * Each success result, and each failure that carries data, stops the spinner and passes the
 * challenges to showChallenges, which switches between the list and the empty layout; failures
 * also show an error snackbar. The binding field is set only in onCreateView, so every view helper
 * must run after it.
 */
package app.challenge.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import app.ui.binding.ChallengeHistoryBinding;
import app.config.AppHelpers;
import app.config.ViewUtils;
import app.data.result.ApiResult;
import challenge.list.ChallengeAdapter;
import app.challenge.Challenge;
import challenge.viewmodel.ChallengeViewModel;
import io.peltaren.safedriving.views.overscroll.decoration.ItemSpacingDecoration;
import app.remoteconfig.AnalyticsLogger;
import app.remoteconfig.AnalyticsScreens;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.sdk.android.model.O7Error;
import io.realm.RealmResults;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChallengeHistoryFragment extends Fragment {

    private final Lazy viewModelLazy;

    public ChallengeHistoryFragment() {
        Lazy lazy;
        // Argument order is fragment, qualifier, parameters, owner producer, extras producer. Only
        // the owner producer is given, as FragmentScopeFactory over this fragment, and nothing is
        // resolved until getViewModel first reads the Lazy.
        lazy = LazyKt.lazy(new ViewModelInitializer(this, null, null, new FragmentScopeFactory(this), null));
        viewModelLazy = lazy;
    }

    /**
     * The static methods here let the anonymous observer, the local handler classes and the
     * refresh listener reach the fragment's private members. Each one forwards to a single member.
     */
    public static final ChallengeViewModel viewModelOf(ChallengeHistoryFragment fragment) {
        return fragment.getViewModel();
    }

    public static final void stopRefreshFromObserver(ChallengeHistoryFragment fragment) {
        fragment.stopRefresh();
    }

    public static final void showResultFromObserver(ChallengeHistoryFragment fragment, RealmResults challenges) {
        fragment.showChallenges(challenges);
    }

    public static final void showErrorFromObserver(ChallengeHistoryFragment fragment, String error) {
        fragment.showErrorSnackbar(error);
    }

    /**
     * Empties cachedViews only if the map has been created. onDestroyView calls this so that no
     * entry outlives the destroyed view.
     */
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Replaced with a new ChallengeAdapter each time showChallenges receives a non-empty result.
     */
    private ChallengeAdapter adapter;
    private HashMap cachedViews;

    /**
     * Set only in onCreateView. Every helper reads it and throws
     * UninitializedPropertyAccessException through Intrinsics while it is still null, so none of
     * them may run before the view is created.
     */
    private ChallengeHistoryBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ChallengeHistoryBinding inflate = ChallengeHistoryBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "FragmentChallengeHistory…flater, container, false)");
        this.binding = inflate;
        ChallengeHistoryBinding challengeHistoryBinding = this.binding;
        if (challengeHistoryBinding != null) {
            // getDimension returns pixels as a float and the cast truncates, so a margin of
            // 16.75px gives 16px of spacing. A fresh binding is inflated each time, so the
            // decoration is added once per view and does not pile up.
            challengeHistoryBinding.recyclerView.addItemDecoration(new ItemSpacingDecoration(requireContext(), (int) getResources().getDimension(R.dimen.activity_horizontal_margin)));
            // Needs the binding assigned above, because it sets the listener on the binding's
            // swipeRefreshLayout.
            setupRefreshListener();
            // Resets the flag so that a new view starts in the non-pull state; only the swipe
            // listener sets it back to true.
            getViewModel().setPullToRefresh(false);
            // Tied to the view lifecycle owner, so the observer stops when the view is destroyed
            // and never writes into a binding from an earlier view.
            getViewModel().getRefreshResults().observe(getViewLifecycleOwner(), new Observer<ApiResult<? extends RealmResults<Challenge>>>() {
                @Override
                public final void onChanged(ApiResult<? extends RealmResults<Challenge>> apiResult) {
                    // Loading states are ignored. The spinner is switched off only by the success
                    // and failure branches below.
                    apiResult.onLoading(EmptyResultConsumer.instance);
                    final class ResultHandler extends Lambda implements Function1 {
                        ResultHandler() {
                            super(1);
                        }

                        public final void handle(RealmResults<Challenge> k0Var) {
                            // Stops the spinner and then shows the list; showChallenges also
                            // clears the refreshing flag on its own.
                            stopRefreshFromObserver(ChallengeHistoryFragment.this);
                            showResultFromObserver(ChallengeHistoryFragment.this, k0Var);
                        }

                        @Override
                        public Object invoke(Object obj) {
                            handle((RealmResults) obj);
                            return Unit.INSTANCE;
                        }
                    }

                    apiResult.onSuccess(new ResultHandler());
                    final class ErrorHandler extends Lambda implements Function3 {
                        ErrorHandler() {
                            super(3);
                        }

                        /**
                         * A failure may still carry challenges in k0Var, and these are shown after
                         * the snackbar. If k0Var is null or empty, showChallenges switches to the
                         * empty layout, so the error appears over the empty state.
                         */
                        public final void handle(String error, O7Error o7Error, RealmResults<Challenge> k0Var) {
                            // Throws if error is null, before the spinner is stopped.
                            Intrinsics.checkParameterIsNotNull(error, "error");
                            stopRefreshFromObserver(ChallengeHistoryFragment.this);
                            showErrorFromObserver(ChallengeHistoryFragment.this, error);
                            showResultFromObserver(ChallengeHistoryFragment.this, k0Var);
                        }

                        @Override
                        public Object invoke(Object obj, Object obj2, Object obj3) {
                            handle((String) obj, (O7Error) obj2, (RealmResults) obj3);
                            return Unit.INSTANCE;
                        }
                    }

                    // onFailureWithData passes the message, an O7Error and any data the failure
                    // carried. The O7Error is not read here.
                    apiResult.onFailureWithData(new ErrorHandler());
                }
            });
            // Returns the coordinator root of the binding just inflated; the null branches below
            // only throw.
            ChallengeHistoryBinding challengeHistoryBinding2 = this.binding;
            if (challengeHistoryBinding2 != null) {
                CoordinatorLayout root = challengeHistoryBinding2.getRoot();
                Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                return root;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event with the challenge-history screen name on every resume,
        // including a return from another screen. Nothing is logged when getContext returns null.
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkExpressionValueIsNotNull(it, "context ?: return");
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", AnalyticsScreens.CHALLENGE_HISTORY.getScreenName());
            AnalyticsLogger.logEvent(it, "screen_view", bundle);
        }
    }

    /**
     * The first call runs ViewModelInitializer; later calls return the same instance held by the
     * Lazy.
     */
    private final ChallengeViewModel getViewModel() {
        Lazy lazy = this.viewModelLazy;
        return (ChallengeViewModel) lazy.getValue();
    }

    /**
     * Hides the swipe spinner. Both observer handlers call it before results are drawn.
     */
    private final void stopRefresh() {
        ChallengeHistoryBinding challengeHistoryBinding = this.binding;
        if (challengeHistoryBinding != null) {
            SwipeRefreshLayout swipeRefreshLayout = challengeHistoryBinding.swipeRefreshLayout;
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "binding.swipeRefreshLayout");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Chooses between the list and the empty layout. For example, a result of three challenges
     * makes the list visible, hides noChallengeHistoryLayout, and sets a new LinearLayoutManager
     * and a new ChallengeAdapter over those three.
     */
    private final void showChallenges(RealmResults<Challenge> challenges) {
        ChallengeHistoryBinding challengeHistoryBinding = this.binding;
        if (challengeHistoryBinding != null) {
            SwipeRefreshLayout swipeRefreshLayout = challengeHistoryBinding.swipeRefreshLayout;
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "binding.swipeRefreshLayout");
            swipeRefreshLayout.setRefreshing(false);
            // size() <= 0 covers an empty RealmResults, and null comes from a failure that carried
            // no data; both lead to the empty layout.
            if (challenges == null || challenges.size() <= 0) {
                showEmptyState();
                return;
            }
            ChallengeHistoryBinding challengeHistoryBinding2 = this.binding;
            if (challengeHistoryBinding2 != null) {
                RecyclerView recyclerView = challengeHistoryBinding2.recyclerView;
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.recyclerView");
                recyclerView.setVisibility(View.VISIBLE);
                ChallengeHistoryBinding challengeHistoryBinding3 = this.binding;
                if (challengeHistoryBinding3 != null) {
                    RelativeLayout relativeLayout = challengeHistoryBinding3.noChallengeHistoryLayout;
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "binding.noChallengeHistoryLayout");
                    relativeLayout.setVisibility(View.GONE);
                    ChallengeHistoryBinding challengeHistoryBinding4 = this.binding;
                    if (challengeHistoryBinding4 != null) {
                        RecyclerView recyclerView2 = challengeHistoryBinding4.recyclerView;
                        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "binding.recyclerView");
                        // A new layout manager is set on every non-empty result, replacing the
                        // previous one.
                        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // When there is no activity, the method returns after making the list
                        // visible and setting the layout manager, without setting a new adapter.
                        FragmentActivity it = getActivity();
                        if (it != null) {
                            Intrinsics.checkExpressionValueIsNotNull(it, "activity ?: return");
                            this.adapter = new ChallengeAdapter(it, challenges);
                            ChallengeHistoryBinding challengeHistoryBinding5 = this.binding;
                            if (challengeHistoryBinding5 != null) {
                                RecyclerView recyclerView3 = challengeHistoryBinding5.recyclerView;
                                Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "binding.recyclerView");
                                recyclerView3.setAdapter(this.adapter);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Each swipe only sets pullToRefresh to true on the view model. The spinner stays on until the
     * observer receives a success or failure-with-data result and calls stopRefresh.
     */
    private final void setupRefreshListener() {
        ChallengeHistoryBinding challengeHistoryBinding = this.binding;
        if (challengeHistoryBinding != null) {
            challengeHistoryBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    viewModelOf(ChallengeHistoryFragment.this).setPullToRefresh(true);
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Hides the list and shows noChallengeHistoryLayout. The adapter and its data are left in
     * place.
     */
    private final void showEmptyState() {
        ChallengeHistoryBinding challengeHistoryBinding = this.binding;
        if (challengeHistoryBinding != null) {
            RecyclerView recyclerView = challengeHistoryBinding.recyclerView;
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "binding.recyclerView");
            recyclerView.setVisibility(View.GONE);
            ChallengeHistoryBinding challengeHistoryBinding2 = this.binding;
            if (challengeHistoryBinding2 != null) {
                RelativeLayout relativeLayout = challengeHistoryBinding2.noChallengeHistoryLayout;
                Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "binding.noChallengeHistoryLayout");
                relativeLayout.setVisibility(View.VISIBLE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * A null or empty error string shows nothing. Otherwise a snackbar is shown on the coordinator
     * for 4000 milliseconds, styled as an error through ViewUtils with the application instance.
     */
    private final void showErrorSnackbar(String errorString) {
        if (!AppHelpers.isNullOrEmpty(errorString)) {
            ChallengeHistoryBinding challengeHistoryBinding = this.binding;
            if (challengeHistoryBinding != null) {
                Snackbar make = Snackbar.make(challengeHistoryBinding.coordinator, errorString, 4000);
                Intrinsics.checkExpressionValueIsNotNull(make, "Snackbar.make(binding.co…ayout, errorString, 4000)");
                ViewUtils.styleSnackbar(PeltaRenApplication.getInstance(), make, SnackBarType.error, 2);
                make.show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
