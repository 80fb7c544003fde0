/*
 * Supplies the ViewModelOwner Koin uses to store view models, built from the held fragment, so
 * those view models are kept in that fragment's ViewModelStore.
 */
package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class DashboardViewModelScopeProvider extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    final Fragment fragment;

    public DashboardViewModelScopeProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        Fragment fragment = this.fragment;
        // The fragment is passed twice because it fills both roles, view model store owner and
        // saved-state registry owner.
        return companion.from(fragment, fragment);
    }
}
