/*
 * Displays a paged list of FenviVio transactions backed by a TransactionListViewModel and reacts
 * to that view model's state stream. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated attaches the adapter, subscribes to state with the view lifecycle
 * and starts a load. The view model and the adapter are created lazily on first use and kept for
 * the fragment's lifetime. The adapter's click and refresh callbacks reach back into the fragment
 * through static forwarding helpers, either to open a transaction or to reload.
 */
package app.fenvivio.ui.transactions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TransactionListFragmentBinding;
import app.driving.client.features.fenvivio.callbacks.TransactionListAdapter;
import app.transactions.TransactionListItem;
import app.transactions.TransactionListViewModel;
import app.transactions.TransactionsViewState;
import app.core.validation.ActivityExtensionsKt;
import app.core.validation.ViewBinders;

import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.views.overscroll.decoration.ItemSpacingDecoration;
import io.peltaren.sdk.android.model.O7FenviVioTransaction;
import io.peltaren.sdk.android.model.O7FenviVioTransactionInfo;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Shows the FenviVio transaction list. It has a placeholder for the first load, empty text on
 * failure and error snackbars.
 */
public final class TransactionsFragment extends Fragment {
    /**
     * Holds the newInstance factory and is created in the static block below.
     */
    public static final Companion Companion;
    /**
     * Non-null only from onCreateView until onDestroyView. Every read outside that window throws
     * an uninitialized-property exception instead of returning null.
     */
    private TransactionListFragmentBinding binding;
    /**
     * View lookup cache that is cleared when the view is destroyed. It stays null until something
     * assigns it, and clearing is skipped while it is null.
     */
    private HashMap viewCache;
    /**
     * Resolved through FenviVioViewModelProvider, with no qualifier or parameters, on the first
     * getViewModel call and then reused. The same view model therefore survives view recreation
     * within this fragment instance.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new FenviVioViewModelProvider(this, null, null));
    /**
     * Built on the first getAdapter call by the initializer set up in the constructor.
     */
    private final Lazy adapter$delegate;

    public TransactionsFragment() {
        // Builds the list adapter lazily, wiring item clicks and refresh requests back to this fragment
        final class AdapterInitializer extends Lambda<TransactionListAdapter>
                implements Function0<TransactionListAdapter> {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final TransactionListAdapter invoke() {
                // The adapter gets the fragment's lifecycle, not the view's, because the adapter
                // outlives individual views.
                Lifecycle lifecycle = TransactionsFragment.this.getLifecycle();
                Intrinsics.checkExpressionValueIsNotNull(lifecycle, "lifecycle");
                final class EntryClickHandler extends Lambda implements kotlin.jvm.functions.Function1 {
                    EntryClickHandler() {
                        super(1);
                    }

                    /**
                     * Only TransactionItem entries open anything, and clicks on other list item
                     * kinds have no effect.
                     */
                    public final void onEntryItemClick(TransactionListItem entry) {
                        Intrinsics.checkParameterIsNotNull(entry, "entry");
                        if (entry instanceof TransactionListItem.TransactionItem) {
                            TransactionsFragment.access$openTransaction(TransactionsFragment.this,
                                    ((TransactionListItem.TransactionItem) entry).getItem());
                        }
                    }

                    @Override
                    public Object invoke(Object o) {
                        onEntryItemClick((TransactionListItem) o);
                        return Unit.INSTANCE;
                    }
                }
                EntryClickHandler entryClickHandler = new EntryClickHandler();
                final class RefreshHandler extends Lambda implements Function0 {
                    RefreshHandler() {
                        super(0);
                    }

                    /**
                     * Asks for another load. The result arrives through the state observer
                     * registered in onViewCreated, not as a return value.
                     */
                    public final void onRefresh() {
                        TransactionsFragment.access$getViewModel$p(TransactionsFragment.this).loadTransactions();
                    }

                    @Override
                    public Object invoke() {
                        onRefresh();
                        return Unit.INSTANCE;
                    }
                }
                RefreshHandler refreshHandler = new RefreshHandler();
                return new TransactionListAdapter(lifecycle, entryClickHandler, refreshHandler, 50);
            }
        }
        // Only the initializer is stored here. The adapter is not created until the first
        // getAdapter call, which happens in setupRecyclerView.
        adapter$delegate = LazyKt.lazy(new AdapterInitializer());
    }

    /**
     * These static forwarders let the nested callback and observer classes call this fragment's
     * private members, and each one simply delegates.
     */
    public static final TransactionListAdapter access$getAdapter$p(TransactionsFragment $this) {
        return $this.getAdapter();
    }

    /**
     * Uses the same null guard as the other binding reads, so it throws once the view has been
     * destroyed.
     */
    public static final TransactionListFragmentBinding access$getBinding$p(TransactionsFragment $this) {
        TransactionListFragmentBinding binding = $this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    public static final TransactionListViewModel access$getViewModel$p(TransactionsFragment $this) {
        return $this.getViewModel();
    }

    public static final void access$openTransaction(TransactionsFragment $this, O7FenviVioTransaction transaction) {
        $this.openTransaction(transaction);
    }

    public static final void access$showNoTransactions(TransactionsFragment $this) {
        $this.showNoTransactions();
    }

    public static final void access$toggleShimmer(TransactionsFragment $this, boolean start, boolean firstLoading) {
        $this.toggleShimmer(start, firstLoading);
    }

    private final TransactionListAdapter getAdapter() {
        return (TransactionListAdapter) adapter$delegate.getValue();
    }

    private final TransactionListViewModel getViewModel() {
        return (TransactionListViewModel) viewModel$delegate.getValue();
    }

    /**
     * Opens a detail screen. A redemption with a transaction code starts promo navigation, and a
     * trip with a trip id starts trip details. Redemption is checked first, so a transaction
     * flagged as both goes to promo navigation. A missing activity, info, code or trip id does
     * nothing.
     */
    private final void openTransaction(O7FenviVioTransaction transaction) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return");
            if (transaction.isRedemption()) {
                O7FenviVioTransactionInfo info = transaction.getInfo();
                if (info != null) {
                    String transactionCode = info.getTransactionCode();
                    if (transactionCode != null) {
                        ActivityExtensionsKt.startNavigationWithPromo(activity, transactionCode);
                    }
                }
            } else if (transaction.isTrip()) {
                O7FenviVioTransactionInfo info = transaction.getInfo();
                if (info != null) {
                    String keyTripId = info.getTripId();
                    if (keyTripId != null) {
                        ActivityExtensionsKt.startTripDetails(activity, keyTripId);
                    }
                }
            }
        }
    }

    /**
     * Needs binding, so it must run after onCreateView, and it also forces the adapter to be
     * created. The LinearLayoutManager gives a single vertical list.
     */
    private final void setupRecyclerView() {
        TransactionListFragmentBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = binding.transactionListRecyclerView;
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(getAdapter());
        Context context2 = recyclerView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        // A decoration is added on each call, and the method runs once per created view, so each
        // new RecyclerView gets exactly one.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(context2, 0, 2, null));
    }

    /**
     * Hides the placeholder before showing the empty-list text, so the two are not visible
     * together.
     */
    private final void showNoTransactions() {
        toggleShimmer$default(this, false, false, 2, null);
        TransactionListFragmentBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = binding.noTransactionsTextView;
        Intrinsics.checkExpressionValueIsNotNull(textView, "binding.noTransactionsTextView");
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Any combination other than start and firstLoading both true hides and stops the placeholder.
     * For example, start true with firstLoading false, as for a later page, leaves it hidden.
     */
    private final void toggleShimmer(boolean start, boolean firstLoading) {
        // The loading placeholder is shown only while the first page is loading
        if (start && firstLoading) {
            TransactionListFragmentBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            FrameLayout shimmerLayout = binding.shimmerLayout;
            Intrinsics.checkExpressionValueIsNotNull(shimmerLayout, "binding.shimmerLayout");
            shimmerLayout.setVisibility(View.VISIBLE);
            TransactionListFragmentBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.shimmerLayout.startShimmer();
        } else {
            TransactionListFragmentBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            FrameLayout shimmerLayout = binding.shimmerLayout;
            Intrinsics.checkExpressionValueIsNotNull(shimmerLayout, "binding.shimmerLayout");
            shimmerLayout.setVisibility(View.GONE);
            TransactionListFragmentBinding binding2 = this.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.shimmerLayout.stopShimmer();
        }
    }

    /**
     * Uses false for firstLoading when bit 2 of mask is set, and marker is ignored. Every call in
     * this fragment passes start false with mask 2, so each of those calls hides the placeholder.
     */
    static void toggleShimmer$default(TransactionsFragment $this, boolean start, boolean firstLoading, int mask,
            Object marker) {
        $this.toggleShimmer(start, (mask & 2) != 0 ? false : firstLoading);
    }

    /**
     * Empties the view lookup cache if one exists, and is called when the view is destroyed.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap == null) return;
        hashMap.clear();
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned root itself. The
     * binding is stored before returning so that onViewCreated can use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        TransactionListFragmentBinding inflate = TransactionListFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "FragmentTransactionListB\u2026flater, container, false)");
        this.binding = inflate;
        if (inflate != null) {
            FrameLayout root = inflate.getRoot();
            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
            return root;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached from the old list and binding is released with the old views.
        TransactionListFragmentBinding binding = this.binding;
        if (binding != null) {
            binding.transactionListRecyclerView.setAdapter(null);
        }
        this.binding = null;
        _$_clearFindViewByIdCache();
    }

    /**
     * Order matters here. The RecyclerView is set up before observing, so states delivered to the
     * observer find the adapter attached, and loading starts last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // Observing with the view lifecycle owner stops updates when this view is destroyed and
        // registers again on the next onViewCreated. This keeps the binding reads inside the
        // observer within the binding's lifetime.
        getViewModel().getState().observe(getViewLifecycleOwner(), new Observer<TransactionsViewState>() {
            @Override
            public final void onChanged(TransactionsViewState state) {
                // The idle state only hides the placeholder and leaves the list and the empty text
                // as they are.
                if (Intrinsics.areEqual(state, TransactionsViewState.IdleState.INSTANCE)) {
                    TransactionsFragment.toggleShimmer$default(TransactionsFragment.this, false, false, 2, null);
                } else if (state instanceof TransactionsViewState.LoadingState) {
                    // isFirstLoad decides whether the placeholder shows. On a later load it is
                    // hidden and the current items stay on screen.
                    TransactionsFragment.access$toggleShimmer(TransactionsFragment.this, true,
                            ((TransactionsViewState.LoadingState) state).isFirstLoad());
                } else if (state instanceof TransactionsViewState.SuccessState) {
                    // The success state hides the placeholder and the empty text, then hands the
                    // page to the adapter.
                    TransactionsFragment.toggleShimmer$default(TransactionsFragment.this, false, false, 2, null);
                    TransactionsViewState.SuccessState success = (TransactionsViewState.SuccessState) state;
                    TransactionsFragment.access$getBinding$p(TransactionsFragment.this).noTransactionsTextView.setVisibility(View.GONE);
                    TransactionsFragment.access$getAdapter$p(TransactionsFragment.this).setItems(success.getTransactionListPage());
                    // A success can still carry an error message, which is shown as an error
                    // snackbar over the delivered items. Without an activity, no snackbar is
                    // shown.
                    String errorMessage = success.getErrorMessage();
                    if (errorMessage != null) {
                        FragmentActivity activity = TransactionsFragment.this.getActivity();
                        if (activity != null) {
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return@let");
                            ViewBinders viewBinders = ViewBinders.INSTANCE;
                            FrameLayout root = TransactionsFragment.access$getBinding$p(TransactionsFragment.this).getRoot();
                            Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                            viewBinders.showSnackBar(root, activity, SnackBarType.error, errorMessage, null);
                        }
                    }
                } else if (state instanceof TransactionsViewState.FailureState) {
                    // The failure state shows the empty text and, when an activity is present, an
                    // error snackbar with the state's message. The adapter's items are left
                    // unchanged.
                    TransactionsFragment.access$showNoTransactions(TransactionsFragment.this);
                    FragmentActivity activity = TransactionsFragment.this.getActivity();
                    if (activity != null) {
                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity ?: return@Observer");
                        ViewBinders viewBinders = ViewBinders.INSTANCE;
                        FrameLayout root = TransactionsFragment.access$getBinding$p(TransactionsFragment.this).getRoot();
                        Intrinsics.checkExpressionValueIsNotNull(root, "binding.root");
                        viewBinders.showSnackBar(root, activity, SnackBarType.error,
                                ((TransactionsViewState.FailureState) state).getMessage(), null);
                    }
                }
            }
        });
        // Runs on every view creation, so returning to this fragment from the back stack triggers
        // a new load.
        getViewModel().loadTransactions();
    }

    static {
        Companion = new Companion(null);
    }

    /**
     * Creates the fragment with no arguments, the same as constructing it directly.
     */
    public static final TransactionsFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final TransactionsFragment newInstance() {
            return new TransactionsFragment();
        }
    }
}
