/*
 * Hands Koin new SettingsStateViewModel objects through a stateless two-argument function shared
 * as INSTANCE.
 */
package app.di;

import app.dashboard.viewmodel.SettingsStateViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class SettingsStateViewModelFactory extends Lambda<SettingsStateViewModel>
        implements Function2<Scope, DefinitionParameters, SettingsStateViewModel> {
    public static final SettingsStateViewModelFactory INSTANCE = new SettingsStateViewModelFactory();

    SettingsStateViewModelFactory() {
        super(2);
    }

    @Override
    public final SettingsStateViewModel invoke(Scope scope, DefinitionParameters it) {
        // Scope and parameters stay unread, and each call returns a fresh view model from the
        // no-argument constructor.
        return new SettingsStateViewModel();
    }
}
