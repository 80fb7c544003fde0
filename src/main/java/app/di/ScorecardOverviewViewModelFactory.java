/*
 * Supplies ScorecardOverviewViewModel objects to Koin through a stateless Function2 that resolves
 * nothing from the scope.
 */
package app.di;

import app.dashboard.viewmodel.ScorecardOverviewViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ScorecardOverviewViewModelFactory extends Lambda<ScorecardOverviewViewModel>
        implements Function2<Scope, DefinitionParameters, ScorecardOverviewViewModel> {
    public static final ScorecardOverviewViewModelFactory INSTANCE = new ScorecardOverviewViewModelFactory();

    ScorecardOverviewViewModelFactory() {
        // Arity 2 for the Lambda base class matches Function2.
        super(2);
    }

    @Override
    public final ScorecardOverviewViewModel invoke(Scope scope, DefinitionParameters it) {
        // Both invoke arguments are ignored, and every call constructs a separate view model with
        // no arguments.
        return new ScorecardOverviewViewModel();
    }
}
