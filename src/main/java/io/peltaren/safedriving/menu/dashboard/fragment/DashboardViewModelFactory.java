package io.peltaren.safedriving.menu.dashboard.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import challenge.viewmodel.ChallengeViewModel;

import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Lazy initializer for the fragment's view model. DashboardFragment passes only a scope provider
 * and leaves the qualifier, parameters and extras null.
 */
public final class DashboardViewModelFactory extends m implements kotlin.i0.c.a {
    final Fragment fragment;
    final j.a.c.k.a qualifier;
    final kotlin.i0.c.a parameters;
    final kotlin.i0.c.a scopeProvider;
    final kotlin.i0.c.a extras;

    public DashboardViewModelFactory(Fragment fragment, j.a.c.k.a qualifier, kotlin.i0.c.a parameters, kotlin.i0.c.a scopeProvider, kotlin.i0.c.a extras) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.scopeProvider = scopeProvider;
        this.extras = extras;
    }

    @Override
    public final ViewModel invoke() {
        // Runs once, through the lazy delegate, on the first getViewModel call. The class token
        // selects ChallengeViewModel as the type built.
        return j.a.b.a.e.a.b_2.a(this.fragment, this.qualifier, this.parameters, this.scopeProvider, y.b(ChallengeViewModel.class), this.extras);
    }
}
