package app.challenge.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Owner producer that ViewModelInitializer receives. It passes the same fragment as both arguments
 * to the companion's a method.
 */
public final class FragmentScopeFactory extends Lambda<j.a.b.a.a> implements Function0<j.a.b.a.a> {
    final Fragment fragment;

    public FragmentScopeFactory(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final j.a.b.a.a invoke() {
        j.a.b.a.a.a_2 companion = j.a.b.a.a.c;
        Fragment fragment = this.fragment;
        return companion.a(fragment, fragment);
    }
}
