/*
 * Koin definition body for ExtraMenuViewModel, which needs nothing from the container; invoke only
 * validates its arguments and constructs a new view model.
 */
package app.di;

import app.menu.viewmodel.ExtraMenuViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds ExtraMenuViewModel with no constructor arguments. scope and parameters are passed only to
 * Intrinsics.checkParameterIsNotNull.
 */
final class ExtraMenuViewModelFactory extends Lambda<ExtraMenuViewModel> implements Function2<Scope, DefinitionParameters, ExtraMenuViewModel> {
    public static final ExtraMenuViewModelFactory INSTANCE = new ExtraMenuViewModelFactory();

    ExtraMenuViewModelFactory() {
        super(2);
    }

    @Override
    public final ExtraMenuViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // These checks throw if Koin passes a null scope or null parameters, before anything is
        // constructed; the strings are the Kotlin names reported in that error.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        return new ExtraMenuViewModel();
    }
}
