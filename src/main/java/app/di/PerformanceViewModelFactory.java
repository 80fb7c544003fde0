/*
 * Creates a PerformanceViewModel around a PerformanceRepository taken from the Koin scope. Each
 * invoke does one lookup and one construction, and the shared INSTANCE holds no state.
 */
package app.di;

import performance.repository.PerformanceRepository;
import performance.viewmodel.PerformanceViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PerformanceViewModelFactory extends Lambda<PerformanceViewModel>
        implements Function2<Scope, DefinitionParameters, PerformanceViewModel> {
    public static final PerformanceViewModelFactory INSTANCE = new PerformanceViewModelFactory();

    PerformanceViewModelFactory() {
        super(2);
    }

    @Override
    public final PerformanceViewModel invoke(Scope scope, DefinitionParameters it) {
        // Resolved by the PerformanceRepository class with a null qualifier and null parameters.
        // The invoke parameters are not passed on.
        PerformanceRepository repository = (PerformanceRepository) scope.get(
                Reflection.getOrCreateKotlinClass(PerformanceRepository.class), null, null);
        return new PerformanceViewModel(repository);
    }
}
