/*
 * Builds a TripDashboardViewModel around a DashBoardRepositoryImplementation resolved from the
 * Koin scope. Invoke does one lookup and then one construction, and the shared INSTANCE holds no
 * state.
 */
package app.di;

import app.dashboard.repository.DashBoardRepositoryImplementation;
import app.dashboard.viewmodel.TripDashboardViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripDashboardViewModelFactory extends Lambda<TripDashboardViewModel>
        implements Function2<Scope, DefinitionParameters, TripDashboardViewModel> {
    public static final TripDashboardViewModelFactory INSTANCE = new TripDashboardViewModelFactory();

    TripDashboardViewModelFactory() {
        super(2);
    }

    @Override
    public final TripDashboardViewModel invoke(Scope scope, DefinitionParameters it) {
        // The concrete DashBoardRepositoryImplementation class is requested with no qualifier or
        // parameters, so the definition must be registered or bound under that class, not only
        // under an interface.
        DashBoardRepositoryImplementation repositoryImplementation = (DashBoardRepositoryImplementation) scope.get(
                Reflection.getOrCreateKotlinClass(DashBoardRepositoryImplementation.class), null, null);
        return new TripDashboardViewModel(repositoryImplementation);
    }

}
