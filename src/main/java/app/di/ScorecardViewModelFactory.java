/*
 * Creates a ScorecardViewModel from a ScorecardRepository that the Koin scope resolves on each
 * invoke. The factory's shared INSTANCE keeps no state.
 */
package app.di;

import app.scorecard.repository.ScorecardRepository;
import app.scorecard.viewmodel.ScorecardViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ScorecardViewModelFactory extends Lambda<ScorecardViewModel>
        implements Function2<Scope, DefinitionParameters, ScorecardViewModel> {
    public static final ScorecardViewModelFactory INSTANCE = new ScorecardViewModelFactory();

    ScorecardViewModelFactory() {
        super(2);
    }

    @Override
    public final ScorecardViewModel invoke(Scope scope, DefinitionParameters it) {
        // Fetched by the ScorecardRepository class with a null qualifier and null parameters, so a
        // definition must be registered or bound under that type.
        ScorecardRepository repository = (ScorecardRepository) scope.get(
                Reflection.getOrCreateKotlinClass(ScorecardRepository.class), null, null);
        return new ScorecardViewModel(repository);
    }
}
