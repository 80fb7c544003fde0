/*
 * Koin definition lambda: invoke receives the resolving scope and the definition parameters and
 * returns a new AcceptChallengeViewModel each time.
 */
package app.di;

import challenge.viewmodel.AcceptChallengeViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds AcceptChallengeViewModel with no constructor arguments. scope and parameters are passed
 * only to Intrinsics.checkParameterIsNotNull.
 */
final class AcceptChallengeViewModelFactory extends Lambda<AcceptChallengeViewModel> implements Function2<Scope, DefinitionParameters, AcceptChallengeViewModel> {
    /**
     * Holding no state, one shared instance serves every registration.
     */
    public static final AcceptChallengeViewModelFactory INSTANCE = new AcceptChallengeViewModelFactory();

    AcceptChallengeViewModelFactory() {
        super(2);
    }

    @Override
    public final AcceptChallengeViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Each check throws if its argument is null, so a null scope or parameters fails here even
        // though neither is used afterwards.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        return new AcceptChallengeViewModel();
    }
}
