/*
 * Produces TripCharacterizationViewModel instances for Koin through a stateless function object
 * that needs nothing from the scope.
 */
package app.di;

import menu.trips.characterization.TripCharacterizationViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripCharacterizationViewModelFactory extends Lambda<TripCharacterizationViewModel>
        implements Function2<Scope, DefinitionParameters, TripCharacterizationViewModel> {
    public static final TripCharacterizationViewModelFactory INSTANCE = new TripCharacterizationViewModelFactory();

    TripCharacterizationViewModelFactory() {
        super(2);
    }

    @Override
    public final TripCharacterizationViewModel invoke(Scope scope, DefinitionParameters it) {
        // Both arguments go unread, and each invocation returns a separate view model made by the
        // no-argument constructor.
        return new TripCharacterizationViewModel();
    }
}
