/*
 * Builds a Koin ViewModelOwner from the given fragment, passing the fragment as both arguments of
 * ViewModelOwner.from, so a ViewModel resolved with this owner is kept by that fragment rather
 * than its activity.
 */
package io.peltaren.safedriving.menu.trips.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment fragment;

    @Override
    public final ViewModelOwner invoke() {
        ViewModelOwner.Companion companion = ViewModelOwner.Companion;
        Fragment owner = this.fragment;
        return companion.from(owner, owner);
    }

    public ScopeProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
