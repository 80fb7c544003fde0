/*
 * Deferred supplier that, when invoked, asks Koin for the ChallengeViewModel belonging to the held
 * fragment. The stored qualifier, parameters, scope provider and extras are passed through
 * unchanged, so the resolved instance depends on what the caller supplied.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import challenge.viewmodel.ChallengeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

/**
 * Lazy initializer for the fragment's view model. ChallengeWidgetFragment passes only a scope provider
 * and leaves the qualifier, parameters and extras null.
 */
public final class DashboardViewModelFactory extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 parameters;
    final Function0 scopeProvider;
    final Function0 extras;

    public DashboardViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 scopeProvider, Function0 extras) {
        // Zero is the lambda's arity, matching invoke taking no arguments.
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.scopeProvider = scopeProvider;
        this.extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        // The view model type is passed as a Kotlin class, the form Koin's lookup expects.
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(this.fragment, this.qualifier, this.parameters, this.scopeProvider, Reflection.getOrCreateKotlinClass(ChallengeViewModel.class), this.extras);
    }
}
