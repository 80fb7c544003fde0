/*
 * Builds a NavigationViewModel from the Context held in the Koin scope. The singleton INSTANCE is
 * a stateless two-argument function.
 */
package app.di;

import android.content.Context;

import io.peltaren.safedriving.menu.bottomnavigation.viewmodel.NavigationViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class NavigationViewModelFactory extends Lambda<NavigationViewModel>
        implements Function2<Scope, DefinitionParameters, NavigationViewModel> {
    public static final NavigationViewModelFactory INSTANCE = new NavigationViewModelFactory();

    NavigationViewModelFactory() {
        super(2);
    }

    @Override
    public final NavigationViewModel invoke(Scope scope, DefinitionParameters it) {
        // The Context comes from the scope by its class with no qualifier, so whichever Context
        // Koin has registered under that type is passed to the view model.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new NavigationViewModel(
                context
        );
    }
}
