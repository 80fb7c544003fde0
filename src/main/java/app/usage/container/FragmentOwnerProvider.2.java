package app.usage.container;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Holds only the fragment; the argument for ViewModelFactory is built when invoke() is called.
 */
public final class FragmentOwnerProvider implements Function0<j.a.b.a.a> {
    private final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final j.a.b.a.a invoke() {
        // The same fragment is passed in both argument positions.
        return j.a.b.a.a.c.a(fragment, fragment);
    }
}
