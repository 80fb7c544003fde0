package app.di;

import app.profile.action.SettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;

/**
 * Builds a SettingsViewModel with no dependencies. Neither invoke argument is read, and each call
 * returns a new instance.
 */
final class PreferenceStoreFactory extends Lambda<SettingsViewModel>
        implements Function2<Scope, j.a.c.j.a, SettingsViewModel> {
    public static final PreferenceStoreFactory INSTANCE = new PreferenceStoreFactory();

    PreferenceStoreFactory() {
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(Scope scope, j.a.c.j.a it) {
        return new SettingsViewModel();
    }
}
