package app.fenvivio.ui.transactions;

import android.content.ComponentCallbacks;

import app.transactions.TransactionListViewModel;

import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Supplies the fragment's TransactionListViewModel, looked up by class with the qualifier and
 * parameters given here. TransactionsFragment passes null for both.
 */
public final class FenviVioViewModelProvider extends m implements kotlin.i0.c.a {
    final ComponentCallbacks callbacks;
    final j.a.c.k.a qualifier;
    final kotlin.i0.c.a parameters;

    public FenviVioViewModelProvider(ComponentCallbacks callbacks, j.a.c.k.a qualifier, kotlin.i0.c.a parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        j.a.c.k.a qualifier = this.qualifier;
        kotlin.i0.c.a parameters = this.parameters;
        return j.a.a.a.a.a.a(callbacks).c().i().g(y.b(TransactionListViewModel.class), qualifier, parameters);
    }
}
