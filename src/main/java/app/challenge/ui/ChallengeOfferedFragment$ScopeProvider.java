/*
 * Builds the Koin ViewModelOwner handed to ChallengeOfferedFragment$ResponseViewModelProvider. The
 * fragment is passed as both arguments of ViewModelOwner.from, so the resulting ViewModel is kept
 * in this fragment's own store, not the activity's.
 */
package app.challenge.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ChallengeOfferedFragment$ScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final Fragment fragment;

    @Override
    public final ViewModelOwner invoke() {
       ViewModelOwner.Companion companion = ViewModelOwner.Companion;
       Fragment owner = this.fragment;
       return companion.from(owner, owner);
    }

    public ChallengeOfferedFragment$ScopeProvider(Fragment fragment) {
       super(0);
       this.fragment = fragment;
    }
}
