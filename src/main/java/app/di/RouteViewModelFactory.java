/*
 * Produces a RouteViewModel for Koin: invoke looks up one repository in the scope and passes it to
 * the constructor. The singleton INSTANCE is reused because it holds no state.
 */
package app.di;

import app.history.mapping.TripsRepositoryImpl;
import menu.trips.characterization.RouteViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a RouteViewModel from the same TripsRepositoryImpl type that CharacterizationTripsViewModelFactory resolves.
 * The second invoke argument is ignored.
 */
final class RouteViewModelFactory extends Lambda<RouteViewModel>
        implements Function2<Scope, DefinitionParameters, RouteViewModel> {
    public static final RouteViewModelFactory INSTANCE = new RouteViewModelFactory();

    RouteViewModelFactory() {
        super(2);
    }

    @Override
    public final RouteViewModel invoke(Scope scope, DefinitionParameters it) {
        // No qualifier is given, so this lookup and the one for the characterization
        // TripsViewModel reach the same definition of this class.
        TripsRepositoryImpl repository = (TripsRepositoryImpl) scope.get(
                Reflection.getOrCreateKotlinClass(TripsRepositoryImpl.class), null, null);
        return new RouteViewModel(repository);
    }
}
