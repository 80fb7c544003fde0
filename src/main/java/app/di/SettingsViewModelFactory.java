/*
 * Supplies SettingsViewModel objects to Koin through one stateless Function2 instance.
 */
package app.di;

import app.profile.action.SettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class SettingsViewModelFactory extends Lambda<SettingsViewModel>
        implements Function2<Scope, DefinitionParameters, SettingsViewModel> {
    public static final SettingsViewModelFactory INSTANCE = new SettingsViewModelFactory();

    SettingsViewModelFactory() {
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(Scope scope, DefinitionParameters it) {
        // No dependency is resolved and the parameters are ignored, so every call builds a new
        // view model with no arguments.
        return new SettingsViewModel();
    }
}
