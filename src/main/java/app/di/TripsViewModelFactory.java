/*
 * Koin definition lambda: each invoke resolves a TripsRepository from the given scope and wraps it
 * in a new TripsViewModel, so the repository definition must already be registered in that scope.
 * INSTANCE is the single shared lambda object.
 */
package app.di;

import app.dashboard.repository.TripsRepository;
import app.trips.viewmodel.TripsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds the TripsViewModel from app.trips.viewmodel. It is distinct from the
 * menu.trips.characterization one that CharacterizationTripsViewModelFactory builds.
 */
final class TripsViewModelFactory extends Lambda<TripsViewModel>
        implements Function2<Scope, DefinitionParameters, TripsViewModel> {
    public static final TripsViewModelFactory INSTANCE = new TripsViewModelFactory();

    TripsViewModelFactory() {
        // Arity 2, matching Function2's scope and parameters arguments.
        super(2);
    }

    @Override
    public final TripsViewModel invoke(Scope scope, DefinitionParameters it) {
        // A null qualifier and null parameters ask Koin for the unnamed TripsRepository
        // definition, built without arguments.
        TripsRepository tripServiceImpl = (TripsRepository) scope.get(
                Reflection.getOrCreateKotlinClass(TripsRepository.class), null, null);
        return new TripsViewModel(tripServiceImpl);
    }
}
