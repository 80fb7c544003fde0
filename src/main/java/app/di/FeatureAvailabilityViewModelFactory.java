/*
 * Supplies FeatureAvailabilityViewModel instances to Koin through a stateless Function2 whose
 * shared INSTANCE is reused for every call.
 */
package app.di;

import app.fenvivio.viewmodel.FeatureAvailabilityViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class FeatureAvailabilityViewModelFactory extends Lambda<FeatureAvailabilityViewModel>
        implements Function2<Scope, DefinitionParameters, FeatureAvailabilityViewModel> {
    public static final FeatureAvailabilityViewModelFactory INSTANCE = new FeatureAvailabilityViewModelFactory();

    FeatureAvailabilityViewModelFactory() {
        super(2);
    }

    @Override
    public final FeatureAvailabilityViewModel invoke(Scope scope, DefinitionParameters it) {
        // Nothing is read from the scope or parameters, and every invoke returns a newly
        // constructed view model with no arguments.
        return new FeatureAvailabilityViewModel();
    }
}
