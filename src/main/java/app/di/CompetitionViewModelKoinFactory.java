/*
 * Builds a CompetitionViewModel around a CompetitionRepository fetched from the Koin scope each
 * time invoke runs. The shared INSTANCE carries no state.
 */
package app.di;

import app.competition.repository.CompetitionRepository;
import app.competition.viewmodel.CompetitionViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CompetitionViewModelKoinFactory extends Lambda<CompetitionViewModel>
        implements Function2<Scope, DefinitionParameters, CompetitionViewModel> {
    public static final CompetitionViewModelKoinFactory INSTANCE = new CompetitionViewModelKoinFactory();

    CompetitionViewModelKoinFactory() {
        // Lambda arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final CompetitionViewModel invoke(Scope scope, DefinitionParameters it) {
        // Looked up by the CompetitionRepository class alone, without qualifier or parameters. The
        // DefinitionParameters argument is ignored.
        CompetitionRepository repositoryImpl = (CompetitionRepository) scope.get(
                Reflection.getOrCreateKotlinClass(CompetitionRepository.class), null, null);
        return new CompetitionViewModel(repositoryImpl);
    }
}
