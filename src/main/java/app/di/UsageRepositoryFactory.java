/*
 * Supplies a new UsageRepository with no constructor arguments. The scope is only null-checked and
 * never queried, so this definition gives Koin no dependencies to resolve.
 */
package app.di;

import usage.repository.UsageRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds UsageRepository with no dependencies. UsageViewModelFactory passes UsageRepository's
 * class to scope.get.
 */
final class UsageRepositoryFactory extends Lambda<UsageRepository> implements Function2<Scope, DefinitionParameters, UsageRepository> {
    public static final UsageRepositoryFactory INSTANCE = new UsageRepositoryFactory();

    UsageRepositoryFactory() {
        super(2);
    }

    @Override
    public final UsageRepository invoke(Scope scope, DefinitionParameters parameters) {
        // Throws if the scope or parameters arrive null, even though neither is used afterward.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        return new UsageRepository();
    }
}
