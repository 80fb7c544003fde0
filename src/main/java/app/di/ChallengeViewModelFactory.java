/*
 * Creates a ChallengeViewModel whose one constructor argument, a ChallengeRepository, is looked up
 * in the Koin scope on each invoke call.
 */
package app.di;

import app.challenge.repository.ChallengeRepository;
import challenge.viewmodel.ChallengeViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ChallengeViewModelFactory extends Lambda<ChallengeViewModel>
        implements Function2<Scope, DefinitionParameters, ChallengeViewModel> {
    public static final ChallengeViewModelFactory INSTANCE = new ChallengeViewModelFactory();

    ChallengeViewModelFactory() {
        super(2);
    }

    @Override
    public final ChallengeViewModel invoke(Scope scope, DefinitionParameters it) {
        // Resolved by the ChallengeRepository type with a null qualifier and null parameters. The
        // DefinitionParameters passed to invoke are not forwarded.
        ChallengeRepository repositoryImpl = (ChallengeRepository) scope.get(
                Reflection.getOrCreateKotlinClass(ChallengeRepository.class), null, null);
        return new ChallengeViewModel(repositoryImpl);
    }
}
