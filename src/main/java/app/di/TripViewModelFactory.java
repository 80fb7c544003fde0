/*
 * Koin definition lambda that builds a new TripViewModel on each invoke, without using the scope
 * or parameters; INSTANCE is the single shared lambda object.
 */
package app.di;

import menu.trips.characterization.TripViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripViewModelFactory extends Lambda<TripViewModel>
        implements Function2<Scope, DefinitionParameters, TripViewModel> {
    public static final TripViewModelFactory INSTANCE = new TripViewModelFactory();

    TripViewModelFactory() {
        // The 2 is the lambda's arity, matching Function2's scope and parameters arguments.
        super(2);
    }

    @Override
    public final TripViewModel invoke(Scope scope, DefinitionParameters it) {
        return new TripViewModel();
    }
}
