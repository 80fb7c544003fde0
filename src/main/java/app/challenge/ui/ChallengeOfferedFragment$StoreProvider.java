/*
 * Returns the host activity's ViewModelStore for ChallengeOfferedFragment's createViewModelLazy,
 * so the AcceptChallengeViewModel lives in the activity and outlives the fragment's view. invoke
 * calls requireActivity, which throws when the fragment is not attached.
 */
package app.challenge.ui;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChallengeOfferedFragment$StoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Fragment fragment;

    @Override
    public final ViewModelStore invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Any fragment of the same activity that asks this store for the same ViewModel class gets
        // the same instance.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
        return viewModelStore;
    }

    public ChallengeOfferedFragment$StoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
