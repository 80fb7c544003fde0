/*
 * Builds the FenviVioViewModel on demand for a Kotlin Lazy, which runs invoke the first time its
 * value is read. invoke hands the stored fragment, qualifier, parameter supplier, owner supplier
 * and extras unchanged to Koin's fragment getViewModel.
 */
package io.peltaren.safedriving.menu.play.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.fenvivio.viewmodel.FenviVioViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelInitializer implements Function0<ViewModel> {
    final Fragment fragment;
    /**
     * FenviVioPlayFragment passes null here, as it also does for parameters and extras, so no
     * named definition is asked for.
     */
    final Qualifier qualifier;
    final Function0 parameters;
    /**
     * Supplies the ViewModelOwner; in FenviVioPlayFragment this is a ScopeOwnerProvider for the
     * same fragment.
     */
    final Function0 scopeOwner;
    final Function0 extras;

    public ViewModelInitializer(Fragment fragment, Qualifier qualifier, Function0 parameters,
                                Function0 scopeOwner, Function0 extras) {
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.scopeOwner = scopeOwner;
        this.extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        // The requested class is FenviVioViewModel, which is what makes the cast in getViewModel
        // hold.
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(fragment, qualifier, parameters, scopeOwner,
                Reflection.getOrCreateKotlinClass(FenviVioViewModel.class), extras);
    }
}
