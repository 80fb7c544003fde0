/*
 * Builds the ScorecardRepository from the O7UserApi resolved out of the Koin scope. ServicesModule
 * registers it as the single definition keyed by ScorecardRepository, so it runs at most once per
 * root scope.
 */
package app.di;

import app.scorecard.repository.ScorecardRepository;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ScorecardRepositoryFactory extends Lambda<ScorecardRepository> implements Function2<Scope, DefinitionParameters, ScorecardRepository> {
    public static final ScorecardRepositoryFactory INSTANCE = new ScorecardRepositoryFactory();

    ScorecardRepositoryFactory() {
        super(2);
    }

    @Override
    public final ScorecardRepository invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The scope is asked for O7UserApi, not for a scorecard-specific api. No qualifier or
        // parameters are passed, so the O7UserApi definition that matches by class alone is used.
        ScorecardRepository scorecardRepository = new ScorecardRepository((O7UserApi) scope.get(Reflection.getOrCreateKotlinClass(O7UserApi.class), null, null));
        return scorecardRepository;
    }
}
