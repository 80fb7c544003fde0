/*
 * Creates a TripSettingsViewModel from a UserPreferenceRepository looked up in the Koin scope each
 * time invoke runs. One stateless INSTANCE serves every call.
 */
package app.di;

import io.peltaren.safedriving.bluetooth.TripSettingsViewModel;
import io.peltaren.safedriving.bluetooth.UserPreferenceRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TripSettingsViewModelFactory extends Lambda<TripSettingsViewModel>
        implements Function2<Scope, DefinitionParameters, TripSettingsViewModel> {
    public static final TripSettingsViewModelFactory INSTANCE = new TripSettingsViewModelFactory();

    TripSettingsViewModelFactory() {
        super(2);
    }

    @Override
    public final TripSettingsViewModel invoke(Scope scope, DefinitionParameters it) {
        // Keyed by the UserPreferenceRepository class with a null qualifier and null parameters.
        // The DefinitionParameters passed to invoke are not used.
        UserPreferenceRepository repository = (UserPreferenceRepository) scope.get(
                Reflection.getOrCreateKotlinClass(UserPreferenceRepository.class), null, null);
        return new TripSettingsViewModel(repository);
    }
}
