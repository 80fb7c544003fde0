package app.performance.summary;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the scope used by ViewModelFactory, built from the fragment it wraps.
 */
public final class ScopeProvider extends Lambda<j.a.b.a.a> implements Function0<j.a.b.a.a> {
    final Fragment fragment;

    public ScopeProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final j.a.b.a.a invoke() {
        j.a.b.a.a.a_2 companion = j.a.b.a.a.c;
        Fragment fragment = this.fragment;
        // The same fragment is passed as both arguments.
        return companion.a(fragment, fragment);
    }
}
