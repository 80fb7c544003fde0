/*
 * Koin definition body for FenviVioViewModel: invoke resolves FenviVioRepository from the scope it
 * receives and passes it to the view model's constructor.
 */
package app.di;

import fenvivio.repository.FenviVioRepository;
import app.fenvivio.viewmodel.FenviVioViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a FenviVioViewModel on every call. The second invoke argument is ignored.
 */
final class FenviVioViewModelFactory extends Lambda<FenviVioViewModel>
        implements Function2<Scope, DefinitionParameters, FenviVioViewModel> {
    /**
     * The lambda is stateless, so one instance serves all calls.
     */
    public static final FenviVioViewModelFactory INSTANCE = new FenviVioViewModelFactory();

    FenviVioViewModelFactory() {
        super(2);
    }

    @Override
    public final FenviVioViewModel invoke(Scope scope, DefinitionParameters it) {
        // Unqualified lookup with no parameters; if the scope has no FenviVioRepository
        // definition, get throws and no view model is made.
        FenviVioRepository repository = (FenviVioRepository) scope.get(
                Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, null);
        return new FenviVioViewModel(repository);
    }
}
