/*
 * Resolves a RouteViewModel through Koin's Fragment getViewModel extension when invoked. Wrapped
 * in LazyKt.lazy, as TripMapFragment does, the lookup runs on first access and the result is then
 * cached. The stored qualifier and three function values are passed on unchanged and in stored
 * order, with RouteViewModel's Kotlin class inserted before the last one.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import menu.trips.characterization.RouteViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class SharedViewModelProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 parameters;
    /**
     * TripMapFragment sets this to a ScopeProvider for itself and leaves qualifier, parameters and
     * extras null.
     */
    final Function0 scope;
    final Function0 extras;

    // Resolves the RouteViewModel for the fragment
    @Override
    public final ViewModel invoke() {
        Fragment owner = this.fragment;
        Qualifier viewModelQualifier = this.qualifier;
        Function0 first = this.parameters;
        Function0 second = this.scope;
        Function0 third = this.extras;
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(owner, viewModelQualifier, first, second, Reflection.getOrCreateKotlinClass(RouteViewModel.class), third);
    }

    public SharedViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 scope, Function0 extras) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.scope = scope;
        this.extras = extras;
    }
}
