/*
 * Koin definition body for CompareViewModel: after null checks on both arguments, it resolves the
 * repository from the given scope and passes it to the constructor. Resolution fails if no
 * CompareRepository definition can be reached from that scope.
 */
package app.di;

import compare.repository.CompareRepository;
import compare.viewmodel.CompareViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds CompareViewModel from CompareRepository, whose ServicesModule entry uses
 * CompareRepositoryFactory.
 */
final class CompareViewModelFactory extends Lambda<CompareViewModel> implements Function2<Scope, DefinitionParameters, CompareViewModel> {
    public static final CompareViewModelFactory INSTANCE = new CompareViewModelFactory();

    CompareViewModelFactory() {
        super(2);
    }

    @Override
    public final CompareViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // Both checks run before the scope lookup, so a null scope fails here rather than inside
        // get.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Only CompareRepository is fetched. parameters goes unread.
        return new CompareViewModel((CompareRepository) scope.get(Reflection.getOrCreateKotlinClass(CompareRepository.class), null, null));
    }
}
