package io.peltaren.safedriving.menu.play.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the scope owner for the fragment's lazy view model lookup, passing the fragment in both
 * positions.
 */
public final class ScopeOwnerProvider implements Function0<j.a.b.a.a> {
    final Fragment fragment;

    public ScopeOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final j.a.b.a.a invoke() {
        return j.a.b.a.a.c.a(fragment, fragment);
    }
}
