package app.di;

import app.promo.wallet.repository.PromoWalletRepository;

import io.peltaren.sdk.android.restapi.O7PromoWalletApi;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds PromoWalletRepository from O7PromoWalletApi. It holds no state, so the one INSTANCE
 * serves every registration.
 */
final class PromoWalletFactory extends Lambda<PromoWalletRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, PromoWalletRepository> {
    public static final PromoWalletFactory INSTANCE = new PromoWalletFactory();

    PromoWalletFactory() {
        // Arity 2 matches the two arguments of Function2.invoke.
        super(2);
    }

    @Override
    public final PromoWalletRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // parameters is passed only to l.g. The api is fetched by class, with both trailing
        // arguments null.
        return new PromoWalletRepository((O7PromoWalletApi) scope.g(Reflection.getOrCreateKotlinClass(O7PromoWalletApi.class), null, null));
    }
}
