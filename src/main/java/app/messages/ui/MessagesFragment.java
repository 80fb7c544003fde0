/*
 * Shows the inbox list. It binds its views, takes messages from a lazily resolved
 * MessagesViewModel, and turns each result into the list, an empty placeholder or an error
 * snackbar. Swipe-to-refresh sets the view model's pull flag to true and the adapter's retry sets
 * it to false. Observation is rebuilt on every resume, which also logs a screen view. When the
 * arguments carry a non-empty id, the message detail screen opens at once.
 */
package app.messages.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.validation.AppFormatter;
import app.core.validation.ViewBinders;
import app.data.result.ApiResult;
import app.messages.callbacks.MessageAdapterCallback;
import app.messages.viewmodel.MessagesViewModel;
import app.remoteconfig.AnalyticsLogger;
import app.remoteconfig.AnalyticsScreens;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.menu.messages.activity.MessageDetailActivity;
import io.peltaren.safedriving.menu.messages.adapter.MessagesAdapter;
import io.peltaren.safedriving.models.MessageRealm;
import io.peltaren.sdk.android.model.O7Error;
import io.realm.RealmResults;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;

public final class MessagesFragment extends Fragment {
    /**
     * These view references stay null until onCreateView binds them, so every use checks for null
     * first.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout emptyLinearLayout;
    private RelativeLayout progressLayout;
    // View model resolved lazily from the dependency container
    private final Lazy messagesViewModel = LazyKt.lazy(() -> org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(MessagesFragment.this)
            .getScopeRegistry()
            .getRootScope()
            .get(Reflection.getOrCreateKotlinClass(MessagesViewModel.class), null, null));
    private HashMap viewCache;

    private final void bindViews(View view) {
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rootLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyLinearLayout = (LinearLayout) view.findViewById(R.id.emptyLinearLayout);
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
    }

    /**
     * The first call resolves the view model from the container's root scope, and later calls
     * return that same instance.
     */
    private final MessagesViewModel getViewModel() {
        return (MessagesViewModel) messagesViewModel.getValue();
    }

    /**
     * Clears both the full-screen progress and the swipe spinner, so it serves both the first load
     * and a pull refresh.
     */
    private final void hideLoading() {
        RelativeLayout progressLayout = this.progressLayout;
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private final void setupRefreshListener() {
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(() -> getViewModel().setPullToRefresh(true));
        }
    }

    private final void observeMessages() {
        // Called on every resume: the observer of the previous resume goes first.
        getViewModel().getMessages().removeObservers(getViewLifecycleOwner());
        // The observer is bound to the view lifecycle, so it is dropped when the view is
        // destroyed.
        getViewModel().getMessages().observe(getViewLifecycleOwner(), new Observer<ApiResult<? extends RealmResults<MessageRealm>>>() {
            @Override
            public final void onChanged(ApiResult<? extends RealmResults<MessageRealm>> result) {
                // The loading handler does nothing, so the progress layout keeps its current
                // visibility until a success or failure hides it.
                result.onLoading(new Function1() {
                    @Override
                    public Object invoke(Object o) {
                        return Unit.INSTANCE;
                    }
                });
                // On success, the list is replaced by the delivered results.
                final class SuccessCallback extends Lambda implements Function1 {
                    SuccessCallback() {
                        super(1);
                    }

                    public final void handleSuccess(RealmResults<MessageRealm> messages) {
                        hideLoading();
                        updateMessageList(messages);
                    }

                    @Override
                    public Object invoke(Object o) {
                        handleSuccess((RealmResults) o);
                        return Unit.INSTANCE;
                    }
                }
                result.onSuccess(new SuccessCallback());
                // On failure, the list is redrawn from the cached results the failure carries,
                // after a snackbar with its text.
                final class FailureCallback extends Lambda implements Function3 {
                    FailureCallback() {
                        super(3);
                    }

                    public final void handleFailure(String error, O7Error o7Error, RealmResults<MessageRealm> messages) {
                        hideLoading();
                        showSnackBar(error);
                        updateMessageList(messages);
                    }

                    @Override
                    public Object invoke(Object o, Object o1, Object o2) {
                        handleFailure((String) o, (O7Error) o1, (RealmResults) o2);
                        return Unit.INSTANCE;
                    }
                }
                result.onFailureWithData(new FailureCallback());
            }
        });
    }

    private final void showSnackBar(String message) {
        // An empty text means there is nothing to show. For example, the repository's server
        // failures pass "", so only the cached list updates.
        if ((message.length() == 0 ? 1 : 0) != 0) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            ViewBinders viewBinders = ViewBinders.INSTANCE;
            View view = activity.findViewById(android.R.id.content);
            viewBinders.showSnackBar(view, activity, SnackBarType.error, message, 4000);
        }
    }

    /**
     * Switches between the list and the empty placeholder. Only a non-null empty result shows the
     * placeholder; a null result falls into the else branch. For example, 0 messages hides the
     * list and shows the placeholder, while 3 messages shows the list and builds a fresh layout
     * manager and adapter.
     */
    private final void updateMessageList(RealmResults<MessageRealm> messages) {
        if (messages != null && messages.size() == 0) {
            ViewGroup recyclerGroup = this.recyclerView;
            if (recyclerGroup != null) {
                recyclerGroup.setVisibility(View.GONE);
            }
            LinearLayout emptyLayout = this.emptyLinearLayout;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            ViewGroup recyclerGroup = this.recyclerView;
            if (recyclerGroup != null) {
                recyclerGroup.setVisibility(View.VISIBLE);
            }
            LinearLayout emptyLayout = this.emptyLinearLayout;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            RecyclerView list = this.recyclerView;
            if (list != null) {
                list.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            // The retry callback asks the view model for a reload with the pull flag set to false.
            MessagesAdapter adapter = new MessagesAdapter(getActivity(), messages, new MessageAdapterCallback() {
                @Override
                public void onRetry() {
                    getViewModel().setPullToRefresh(false);
                }
            });
            RecyclerView adapterList = this.recyclerView;
            if (adapterList != null) {
                adapterList.setAdapter(adapter);
            }
        }
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        bindViews(view);
        // This must follow bindViews, because the listener goes on the swipe layout that binding
        // sets.
        setupRefreshListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observing again here means each return to the screen receives the view model's latest
        // result and redraws.
        observeMessages();
        Context context = getContext();
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", AnalyticsScreens.screen.getName());
            AnalyticsLogger.logEvent(context, "screen_view", bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireArguments throws if the fragment has no arguments, so callers must always pass a
        // bundle, even one without an id.
        String string = requireArguments().getString("id");
        // A null or empty id leaves the list on screen; otherwise the detail activity starts with
        // the id as its "id" extra.
        if (getActivity() != null && !AppFormatter.INSTANCE.isStringEmptyOrNull(StringCompanionObject.INSTANCE, string)) {
            Intent intent = new Intent(getContext(), MessageDetailActivity.class);
            intent.putExtra("id", string);
            requireActivity().startActivity(intent);
            requireActivity()
                    .overridePendingTransition(R.anim.enter_in, R.anim.stay);
        }
    }
}
