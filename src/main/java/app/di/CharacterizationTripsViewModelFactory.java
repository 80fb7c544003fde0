/*
 * Resolves a TripsRepositoryImpl from the Koin scope and wraps it in a new characterization
 * TripsViewModel. The singleton INSTANCE keeps no fields, so one instance serves every call.
 */
package app.di;

import app.history.mapping.TripsRepositoryImpl;
import menu.trips.characterization.TripsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds the TripsViewModel from menu.trips.characterization. It is distinct from the
 * app.trips.viewmodel one that TripsViewModelFactory builds.
 */
final class CharacterizationTripsViewModelFactory extends Lambda<TripsViewModel>
        implements Function2<Scope, DefinitionParameters, TripsViewModel> {
    public static final CharacterizationTripsViewModelFactory INSTANCE = new CharacterizationTripsViewModelFactory();

    CharacterizationTripsViewModelFactory() {
        super(2);
    }

    @Override
    public final TripsViewModel invoke(Scope scope, DefinitionParameters it) {
        // The lookup asks for the concrete TripsRepositoryImpl class, not an interface, with no
        // qualifier, so the definition must be registered or bound under that class.
        TripsRepositoryImpl repository = (TripsRepositoryImpl) scope.get(
                Reflection.getOrCreateKotlinClass(TripsRepositoryImpl.class), null, null);
        return new TripsViewModel(repository);
    }
}
