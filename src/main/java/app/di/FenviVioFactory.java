package app.di;

import app.feature.fenvivio.repository.FenviVioRepository;

import io.peltaren.sdk.android.restapi.O7FenviVioApi;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Paired in ServicesModule with FenviVioRepository's class. FenviVioManagerFactory passes that
 * same class to scope.g.
 */
final class FenviVioFactory extends Lambda<FenviVioRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, FenviVioRepository> {
    public static final FenviVioFactory INSTANCE = new FenviVioFactory();

    FenviVioFactory() {
        super(2);
    }

    @Override
    public final FenviVioRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Only O7FenviVioApi is fetched. parameters goes unread.
        FenviVioRepository fenviVioRepository = new FenviVioRepository((O7FenviVioApi) scope.g(Reflection.getOrCreateKotlinClass(O7FenviVioApi.class), null, null));
        return fenviVioRepository;
    }
}
