package app.di;

import app.challenge.repository.ChallengeRepository;
import app.promo.wallet.repository.PromoWalletRepository;

import io.peltaren.sdk.android.restapi.O7ChallengesApi;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * ServicesModule registers this under ChallengeRepository's class.
 */
final class ChallengesFactory extends Lambda<ChallengeRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, ChallengeRepository> {
    public static final ChallengesFactory INSTANCE = new ChallengesFactory();

    ChallengesFactory() {
        super(2);
    }

    @Override
    public final ChallengeRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Two entries are fetched from scope. PromoWalletRepository is the class ServicesModule
        // pairs with PromoWalletFactory. O7ChallengesApi is not registered by ServicesModule.
        ChallengeRepository challengeRepository = new ChallengeRepository((O7ChallengesApi) scope.g(Reflection.getOrCreateKotlinClass(O7ChallengesApi.class), null, null), (PromoWalletRepository) scope.g(Reflection.getOrCreateKotlinClass(PromoWalletRepository.class), null, null));
        return challengeRepository;
    }
}
