/*
 * Koin definition lambda: each invoke checks its two arguments and then builds a UsageViewModel
 * around a UsageRepository taken from the scope.
 */
package app.di;

import usage.repository.UsageRepository;
import usage.viewmodel.UsageViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a new UsageViewModel on each invoke. Its UsageRepository comes from the class
 * ServicesModule pairs with UsageRepositoryFactory.
 */
final class UsageViewModelFactory extends Lambda<UsageViewModel> implements Function2<Scope, DefinitionParameters, UsageViewModel> {
    public static final UsageViewModelFactory INSTANCE = new UsageViewModelFactory();

    UsageViewModelFactory() {
        super(2);
    }

    @Override
    public final UsageViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Throws when either argument is null; "$receiver" and "it" are the names reported in that
        // error.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // The repository is looked up again on every invoke, with no qualifier and no parameters,
        // so each view model gets whatever the scope's definition returns at that moment.
        return new UsageViewModel((UsageRepository) scope.get(Reflection.getOrCreateKotlinClass(UsageRepository.class), null, null));
    }
}
