/*
 * Koin definition body that creates a CompareRepository with nothing from the container; its only
 * work beyond construction is rejecting null arguments.
 */
package app.di;

import compare.repository.CompareRepository;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds CompareRepository with no dependencies. CompareViewModelFactory passes CompareRepository's
 * class to scope.get.
 */
final class CompareRepositoryFactory extends Lambda<CompareRepository> implements Function2<Scope, DefinitionParameters, CompareRepository> {
    public static final CompareRepositoryFactory INSTANCE = new CompareRepositoryFactory();

    CompareRepositoryFactory() {
        super(2);
    }

    @Override
    public final CompareRepository invoke(Scope scope, DefinitionParameters parameters) {
        // checkParameterIsNotNull throws if scope is null, naming it by the Kotlin receiver label;
        // the next line does the same for parameters under the name it.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        return new CompareRepository();
    }
}
