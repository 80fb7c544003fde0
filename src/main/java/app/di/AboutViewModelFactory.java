/*
 * Supplies AboutViewModel instances through a stateless function object in the (Scope,
 * DefinitionParameters) form of a Koin definition.
 */
package app.di;

import app.profile.action.AboutViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class AboutViewModelFactory extends Lambda<AboutViewModel>
        implements Function2<Scope, DefinitionParameters, AboutViewModel> {
    public static final AboutViewModelFactory INSTANCE = new AboutViewModelFactory();

    AboutViewModelFactory() {
        super(2);
    }

    @Override
    public final AboutViewModel invoke(Scope scope, DefinitionParameters it) {
        // Neither the scope nor the parameters are read, and each call returns a fresh view model
        // built with no arguments.
        return new AboutViewModel();
    }
}
