package app.di;

import challenge.viewmodel.AcceptChallengeViewModel;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds AcceptChallengeViewModel with no constructor arguments. scope and parameters are passed
 * only to l.g.
 */
final class ChallengeStoreFactory extends Lambda<AcceptChallengeViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, AcceptChallengeViewModel> {
    public static final ChallengeStoreFactory INSTANCE = new ChallengeStoreFactory();

    ChallengeStoreFactory() {
        super(2);
    }

    @Override
    public final AcceptChallengeViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        return new AcceptChallengeViewModel();
    }
}
