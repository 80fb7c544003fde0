/*
 * Builds the TripsRepositoryImpl singleton from the O7TripsApi resolved out of the Koin scope.
 * ServicesModule keys it by TripsRepositoryImpl, not by TripsRepository, which has its own entry
 * and factory.
 */
package app.di;

import app.history.mapping.TripsRepositoryImpl;

import io.peltaren.sdk.android.restapi.O7TripsApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripsFactory extends Lambda<TripsRepositoryImpl> implements Function2<Scope, DefinitionParameters, TripsRepositoryImpl> {
    public static final TripsFactory INSTANCE = new TripsFactory();

    TripsFactory() {
        super(2);
    }

    @Override
    public final TripsRepositoryImpl invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Resolved by class with a null qualifier and null parameters. The parameters argument
        // checked above is never forwarded.
        TripsRepositoryImpl tripsRepositoryImpl = new TripsRepositoryImpl((O7TripsApi) scope.get(Reflection.getOrCreateKotlinClass(O7TripsApi.class), null, null));
        return tripsRepositoryImpl;
    }
}
