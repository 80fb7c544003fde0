/*
 * Zero-argument function that resolves a TransactionListViewModel from the Koin root scope reached
 * through the given component, passing along the optional qualifier and parameter supplier. Each
 * invoke does a fresh lookup, and TransactionsFragment wraps it in a lazy value so the lookup
 * happens only once.
 */
package app.fenvivio.ui.transactions;

import android.content.ComponentCallbacks;

import app.transactions.TransactionListViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class FenviVioViewModelProvider extends Lambda implements Function0 {
    final ComponentCallbacks callbacks;
    final Qualifier qualifier;
    final Function0 parameters;

    public FenviVioViewModelProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks callbacks = this.callbacks;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // The lookup is by the Kotlin class of TransactionListViewModel in the root scope. A null
        // qualifier and null parameters select the unqualified definition with no parameters.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(TransactionListViewModel.class), qualifier, parameters);
    }
}
