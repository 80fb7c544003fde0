/*
 * Creates the PromoWalletRepository around the O7PromoWalletApi resolved from the Koin scope.
 * ServicesModule registers it as a single definition, so the one instance returned here is also
 * the one ChallengesFactory receives when it asks the scope for PromoWalletRepository.
 */
package app.di;

import app.promo.wallet.repository.PromoWalletRepository;

import io.peltaren.sdk.android.restapi.O7PromoWalletApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PromoWalletFactory extends Lambda<PromoWalletRepository> implements Function2<Scope, DefinitionParameters, PromoWalletRepository> {
    /**
     * Shared stateless instance that ServicesModule passes as the definition lambda.
     */
    public static final PromoWalletFactory INSTANCE = new PromoWalletFactory();

    PromoWalletFactory() {
        super(2);
    }

    @Override
    public final PromoWalletRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // parameters is passed only to Intrinsics.checkParameterIsNotNull. The api is fetched by class, with both trailing
        // arguments null.
        return new PromoWalletRepository((O7PromoWalletApi) scope.get(Reflection.getOrCreateKotlinClass(O7PromoWalletApi.class), null, null));
    }
}
