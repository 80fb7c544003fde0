package app.di;

import app.mobile.main.features.fenvivio.repository.FenviVioRepository;
import app.fenvivio.viewmodel.FenviVioViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a FenviVioViewModel on every call. The second invoke argument is ignored.
 */
final class AccountRepositoryFactory extends Lambda<FenviVioViewModel>
        implements Function2<Scope, j.a.c.j.a, FenviVioViewModel> {
    public static final AccountRepositoryFactory INSTANCE = new AccountRepositoryFactory();

    AccountRepositoryFactory() {
        super(2);
    }

    @Override
    public final FenviVioViewModel invoke(Scope scope, j.a.c.j.a it) {
        // This is the FenviVioRepository from features.fenvivio.repository, a different type
        // from the one DrivingDataRepositoryFactory resolves.
        FenviVioRepository repository = (FenviVioRepository) scope.get(
                Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, null);
        return new FenviVioViewModel(repository);
    }
}
