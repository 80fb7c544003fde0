package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;

import kotlin.i0.d.m;

/**
 * Supplies the scope owner that DashboardViewModelFactory uses to build the fragment's view model.
 */
public final class DashboardViewModelScopeProvider extends m<j.a.b.a.a> implements kotlin.i0.c.a<j.a.b.a.a> {
    final Fragment fragment;

    public DashboardViewModelScopeProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final j.a.b.a.a invoke() {
        j.a.b.a.a.a_2 companion = j.a.b.a.a.c;
        Fragment fragment = this.fragment;
        // The same fragment is passed for both arguments.
        return companion.a(fragment, fragment);
    }
}
