/*
 * Supplies the ViewModelProvider.Factory for ChallengeOfferedFragment's activity-scoped ViewModel
 * lazy. invoke reaches the host activity through requireActivity, so it must run only while the
 * fragment is attached. It returns that activity's default factory.
 */
package app.challenge.ui;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChallengeOfferedFragment$FactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;

    @Override
    public final ViewModelProvider.Factory invoke() {
        ComponentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        return activity.getDefaultViewModelProviderFactory();
    }

    public ChallengeOfferedFragment$FactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
