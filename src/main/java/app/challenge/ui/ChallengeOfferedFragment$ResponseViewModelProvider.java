/*
 * Lazy initializer that resolves ChallengeViewModel from Koin for ChallengeOfferedFragment. That
 * fragment wraps it in LazyKt.lazy, so the lookup runs once, on the first getResponseViewModel
 * call. The constructor only stores its arguments, and all Koin work happens in invoke.
 */
package app.challenge.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import challenge.viewmodel.ChallengeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

/**
 * Creates the ChallengeViewModel through FragmentExtKt.getViewModel from the fragment and the scope provider.
 * ChallengeOfferedFragment passes null for the qualifier, owner provider and parameters provider,
 * and invoke() forwards those nulls unchanged.
 */
public final class ChallengeOfferedFragment$ResponseViewModelProvider extends Lambda implements Function0 {
    final Qualifier qualifier;
    final Function0 ownerProvider;
    final Function0 parametersProvider;
    final Fragment fragment;
    final Function0 scopeProvider;

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier;
        Function0 ownerProvider = this.ownerProvider;
        Function0 scopeProvider = this.scopeProvider;
        Function0 parametersProvider = this.parametersProvider;
        // Reflection.getOrCreateKotlinClass turns the Java class into the KClass that Koin uses to
        // pick the ViewModel definition.
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(fragment, qualifier, ownerProvider, scopeProvider, Reflection.getOrCreateKotlinClass(ChallengeViewModel.class), parametersProvider);
    }

    /**
     * Argument order differs from field order: the scope provider comes fourth, after the owner
     * provider, which is the same order invoke passes them to getViewModel.
     */
    public ChallengeOfferedFragment$ResponseViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 ownerProvider, Function0 scopeProvider, Function0 parametersProvider) {
       super(0);
       this.fragment = fragment;
       this.qualifier = qualifier;
       this.ownerProvider = ownerProvider;
       this.scopeProvider = scopeProvider;
       this.parametersProvider = parametersProvider;
    }
}
