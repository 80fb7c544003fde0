package app.di;

import app.feature.fenvivio.repository.FenviVioRepository;
import app.transactions.TransactionListViewModel;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds TransactionListViewModel from FenviVioRepository, the class ServicesModule pairs with
 * FenviVioFactory.
 */
final class FenviVioManagerFactory extends Lambda<TransactionListViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, TransactionListViewModel> {
    public static final FenviVioManagerFactory INSTANCE = new FenviVioManagerFactory();

    FenviVioManagerFactory() {
        super(2);
    }

    @Override
    public final TransactionListViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Only one dependency is fetched. parameters goes unread.
        return new TransactionListViewModel((FenviVioRepository) scope.g(Reflection.getOrCreateKotlinClass(FenviVioRepository.class), null, null));
    }
}
