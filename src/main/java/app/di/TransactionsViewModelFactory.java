/*
 * Builds a TransactionsViewModel on the same FenviVioRepository type that
 * TransactionListViewModelFactory looks up, so both view models receive whatever that one
 * definition yields. No argument checks run here.
 */
package app.di;

import fenvivio.repository.FenviVioRepository;
import app.transactions.TransactionsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a TransactionsViewModel on every call. The second invoke argument is ignored.
 */
final class TransactionsViewModelFactory extends Lambda<TransactionsViewModel>
        implements Function2<Scope, DefinitionParameters, TransactionsViewModel> {
    public static final TransactionsViewModelFactory INSTANCE = new TransactionsViewModelFactory();

    TransactionsViewModelFactory() {
        super(2);
    }

    @Override
    public final TransactionsViewModel invoke(Scope scope, DefinitionParameters it) {
        // This is an unqualified lookup by class, and the parameters argument is left unread.
        FenviVioRepository drivingDataRepository = (FenviVioRepository) scope.get(
                Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, null);
        // The repository is the constructor's only input.
        return new TransactionsViewModel(drivingDataRepository);
    }
}
