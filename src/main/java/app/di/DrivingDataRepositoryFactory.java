package app.di;

import app.mobile.main.features.transactions.repository.FenviVioRepository;
import app.transactions.TransactionsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds a TransactionsViewModel on every call. The second invoke argument is ignored.
 */
final class DrivingDataRepositoryFactory extends Lambda<TransactionsViewModel>
        implements Function2<Scope, j.a.c.j.a, TransactionsViewModel> {
    public static final DrivingDataRepositoryFactory INSTANCE = new DrivingDataRepositoryFactory();

    DrivingDataRepositoryFactory() {
        super(2);
    }

    @Override
    public final TransactionsViewModel invoke(Scope scope, j.a.c.j.a it) {
        // This is the FenviVioRepository from features.transactions.repository, not the one in
        // features.fenvivio.repository. The two are separate types.
        FenviVioRepository drivingDataRepository = (FenviVioRepository) scope.get(
                Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, null);
        return new TransactionsViewModel(drivingDataRepository);
    }
}
