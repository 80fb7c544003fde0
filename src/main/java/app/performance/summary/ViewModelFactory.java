/*
 * Resolves PerformanceViewModel through Koin's fragment getViewModel extension when invoked, which
 * PerformanceFragment's lazy delegate does on first use. invoke forwards the stored fragment,
 * qualifier and providers, together with the Kotlin class of PerformanceViewModel.
 */
package app.performance.summary;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

import performance.viewmodel.PerformanceViewModel;

public final class ViewModelFactory extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier name;
    final Function0 ownerProvider;
    final Function0 parameters;
    final Function0 scopeProvider;

    /**
     * Arguments arrive as fragment, qualifier, parameters, scope provider and owner provider;
     * PerformanceFragment fills only the fragment and the fourth one.
     */
    public ViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 scopeProvider, Function0 ownerProvider) {
        super(0);
        this.fragment = fragment;
        this.name = qualifier;
        this.parameters = parameters;
        this.scopeProvider = scopeProvider;
        this.ownerProvider = ownerProvider;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(this.fragment, this.name, this.parameters, this.scopeProvider, Reflection.getOrCreateKotlinClass(PerformanceViewModel.class), this.ownerProvider);
    }
}
