package io.peltaren.safedriving.menu.trips.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the value from the fragment, passing it in both argument positions. TripMapFragment uses
 * it for the RouteViewModel lookup.
 */
public final class ScopeProvider extends Lambda<j.a.b.a.a> implements Function0<j.a.b.a.a> {
    final Fragment fragment;

    @Override
    public final j.a.b.a.a invoke() {
        j.a.b.a.a.a_2 companion = j.a.b.a.a.c;
        Fragment owner = this.fragment;
        return companion.a(owner, owner);
    }

    public ScopeProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
