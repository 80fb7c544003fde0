package app.di;

import app.menu.viewmodel.ExtraMenuViewModel;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds ExtraMenuViewModel with no constructor arguments. scope and parameters are passed only to
 * l.g.
 */
final class SettingsStoreFactory extends Lambda<ExtraMenuViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, ExtraMenuViewModel> {
    public static final SettingsStoreFactory INSTANCE = new SettingsStoreFactory();

    SettingsStoreFactory() {
        super(2);
    }

    @Override
    public final ExtraMenuViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        return new ExtraMenuViewModel();
    }
}
