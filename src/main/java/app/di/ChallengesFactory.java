/*
 * Builds a ChallengeRepository from two objects fetched out of the Koin scope by class: an
 * O7ChallengesApi and a PromoWalletRepository. ServicesModule registers INSTANCE as the single
 * definition keyed by ChallengeRepository, so Koin calls invoke once per root scope and reuses the
 * result.
 */
package app.di;

import app.challenge.repository.ChallengeRepository;
import app.promo.wallet.repository.PromoWalletRepository;

import io.peltaren.sdk.android.restapi.O7ChallengesApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ChallengesFactory extends Lambda<ChallengeRepository> implements Function2<Scope, DefinitionParameters, ChallengeRepository> {
    public static final ChallengesFactory INSTANCE = new ChallengesFactory();

    ChallengesFactory() {
        // Arity 2 matches invoke, which takes the scope and the definition parameters.
        super(2);
    }

    @Override
    public final ChallengeRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Both lookups pass no qualifier and no parameters. PromoWalletRepository is also a
        // root-scope single, so this receives the same instance PromoWalletFactory built, not a
        // second one.
        ChallengeRepository challengeRepository = new ChallengeRepository((O7ChallengesApi) scope.get(Reflection.getOrCreateKotlinClass(O7ChallengesApi.class), null, null), (PromoWalletRepository) scope.get(Reflection.getOrCreateKotlinClass(PromoWalletRepository.class), null, null));
        return challengeRepository;
    }
}
