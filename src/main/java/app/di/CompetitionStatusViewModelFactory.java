/*
 * Produces CompetitionStatusViewModel objects for Koin through a stateless two-argument function,
 * and no dependency is resolved.
 */
package app.di;

import app.competition.viewmodel.CompetitionStatusViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CompetitionStatusViewModelFactory extends Lambda<CompetitionStatusViewModel>
        implements Function2<Scope, DefinitionParameters, CompetitionStatusViewModel> {
    public static final CompetitionStatusViewModelFactory INSTANCE = new CompetitionStatusViewModelFactory();

    CompetitionStatusViewModelFactory() {
        super(2);
    }

    @Override
    public final CompetitionStatusViewModel invoke(Scope scope, DefinitionParameters it) {
        // The scope and parameters go unread, and each invocation constructs a separate view model
        // with the no-argument constructor.
        return new CompetitionStatusViewModel();
    }
}
