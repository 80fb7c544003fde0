/*
 * Builds the FenviVioRepository singleton by looking up O7FenviVioApi in the Koin scope and
 * passing it to the repository constructor. invoke runs when the definition registered in
 * ServicesModule is first resolved. The result is kept and returned on later lookups.
 */
package app.di;

import fenvivio.repository.FenviVioRepository;

import io.peltaren.sdk.android.restapi.O7FenviVioApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Paired in ServicesModule with FenviVioRepository's class. TransactionListViewModelFactory passes that
 * same class to scope.get.
 */
final class FenviVioFactory extends Lambda<FenviVioRepository> implements Function2<Scope, DefinitionParameters, FenviVioRepository> {
    public static final FenviVioFactory INSTANCE = new FenviVioFactory();

    FenviVioFactory() {
        // super(2) records arity two, matching invoke's scope and parameters arguments.
        super(2);
    }

    @Override
    public final FenviVioRepository invoke(Scope scope, DefinitionParameters parameters) {
        // Both checks throw before any lookup if Koin hands in a null, so a failed check creates
        // no repository.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Only O7FenviVioApi is fetched. parameters goes unread.
        FenviVioRepository fenviVioRepository = new FenviVioRepository((O7FenviVioApi) scope.get(Reflection.getOrCreateKotlinClass(O7FenviVioApi.class), null, null));
        return fenviVioRepository;
    }
}
