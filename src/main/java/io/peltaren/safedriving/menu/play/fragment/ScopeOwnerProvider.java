/*
 * Gives Koin the owner for a requested view model: the wrapped fragment acts as both the view
 * model store and the saved-state owner, so the instance is kept per fragment.
 */
package io.peltaren.safedriving.menu.play.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ScopeOwnerProvider implements Function0<ViewModelOwner> {
    final Fragment fragment;

    public ScopeOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        return ViewModelOwner.Companion.from(fragment, fragment);
    }
}
