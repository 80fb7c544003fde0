/*
 * Supplies Koin with TransactionListViewModel instances. invoke rejects a null scope or null
 * parameters, then resolves FenviVioRepository by class with no qualifier and no parameters, and
 * passes it to the constructor. A new view model is returned on every call.
 */
package app.di;

import fenvivio.repository.FenviVioRepository;
import app.transactions.TransactionListViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds TransactionListViewModel from FenviVioRepository, the class ServicesModule pairs with
 * FenviVioFactory.
 */
final class TransactionListViewModelFactory extends Lambda<TransactionListViewModel> implements Function2<Scope, DefinitionParameters, TransactionListViewModel> {
    /**
     * A stateless singleton that the module definition can reuse.
     */
    public static final TransactionListViewModelFactory INSTANCE = new TransactionListViewModelFactory();

    TransactionListViewModelFactory() {
        super(2);
    }

    @Override
    public final TransactionListViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The null checks run before the lookup, so a null argument fails before any repository is
        // fetched.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(parameters, "it");
        // Only one dependency is fetched. parameters goes unread.
        return new TransactionListViewModel((FenviVioRepository) scope.get(Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, null));
    }
}
