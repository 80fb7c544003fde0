/*
 * A lazy initializer that looks up UsageViewModel for a fragment through Koin's fragment
 * extension. It forwards the qualifier, parameter supplier, owner supplier and extras it was built
 * with. Each invoke performs a fresh lookup, so callers wrap it in a Lazy to run it once.
 */
package app.usage.container;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import usage.viewmodel.UsageViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ViewModelFactory implements Function0<ViewModel> {
    private final Fragment fragment;
    private final Qualifier qualifier;
    private final Function0 parameters;
    private final Function0 ownerProvider;
    private final Function0 extras;

    public ViewModelFactory(Fragment fragment, Qualifier qualifier, Function0 parameters, Function0 ownerProvider, Function0 extras) {
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.ownerProvider = ownerProvider;
        this.extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        return org.koin.androidx.viewmodel.ext.android.FragmentExtKt.getViewModel(
                fragment,
                qualifier,
                parameters,
                ownerProvider,
                Reflection.getOrCreateKotlinClass(UsageViewModel.class),
                extras
        );
    }
}
