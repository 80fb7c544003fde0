package app.challenge.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChallengeOfferedFragment$ScopeProvider extends Lambda<j.a.b.a.a> implements Function0<j.a.b.a.a> {
    final Fragment fragment;

    @Override
    public final j.a.b.a.a invoke() {
       j.a.b.a.a.a_2 companion = j.a.b.a.a.c;
       Fragment owner = this.fragment;
       // Builds the result from companion.a with this one fragment in both argument positions.
       return companion.a(owner, owner);
    }

    public ChallengeOfferedFragment$ScopeProvider(Fragment fragment) {
       super(0);
       this.fragment = fragment;
    }
}
