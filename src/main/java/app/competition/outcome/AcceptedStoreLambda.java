/*
 * Supplies the ViewModelStore for a fragment's lazily created view model by returning the host
 * activity's store, so every fragment in that activity that asks this way gets the same view model
 * instance.
 */
package app.competition.outcome;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AcceptedStoreLambda extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;


    public AcceptedStoreLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        // This runs on first access to the lazy view model, and requireActivity throws if the
        // fragment is not attached at that moment.
        ComponentActivity requireActivity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }
}
