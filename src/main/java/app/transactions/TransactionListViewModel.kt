/*
 * Loads pages of transactions from a repository on a background coroutine, groups them by day into
 * list items and publishes view states through LiveData on the main thread. A mutex lets only one
 * load run at a time. Each load increments a page counter that starts at -1 and is passed as the
 * page index, so the first load requests page 0. Empty results and failures decrement the counter
 * again, so the next load asks for the same page. onCleared cancels the coroutines and resets the
 * counter and the state.
 */
package app.transactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.validation.DateFormatter
import app.data.result.ApiResult
import app.sdk.error.SdkErrorType
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7FenviVioTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import fenvivio.repository.FenviVioRepository

class TransactionListViewModel(private val repository: FenviVioRepository) : ViewModel() {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    private val loadMutex = Mutex()
    private val state = MutableLiveData<TransactionsViewState>(
        TransactionsViewState.IdleState.INSTANCE
    )
    /**
     * -1 means no page has been requested yet; after increment() the value is the page index for
     * the request, e.g. 0 for the first load.
     */
    private var pendingCount = -1

    fun getState(): LiveData<TransactionsViewState> = state

    /**
     * True while the first page (index 0) is loading, so LoadingState can tell an initial load
     * from loading a later page.
     */
    private fun isIdle(): Boolean = pendingCount <= 0

    private fun increment() { pendingCount++ }

    private fun decrement() {
        // Clamped so repeated empty or failed loads never push the index below -1, which keeps the
        // next increment at page 0 or higher.
        pendingCount--
        if (pendingCount < -1) {
            pendingCount = -1
        }
    }

    private fun reset() { pendingCount = -1 }

    private fun buildListItems(
        transactions: List<O7FenviVioTransaction>?
    ): List<TransactionListItem> {
        val itemsList = mutableListOf<TransactionListItem>()
        val appContext = PeltaRenApplication.getInstance().applicationContext
        // Decrementing rolls back this load's increment, so the next call asks for the same page
        // index again.
        if (transactions.isNullOrEmpty() || appContext == null) {
            decrement()
            return itemsList.toList()
        }

        // group transactions by day; each day starts with a header carrying the first transaction's balance
        transactions
            .filterNot { it.date.isNullOrBlank() }
            .groupBy { DateFormatter.instance.getStartOfDayMillis(it.getDate(appContext)) }
            .forEach { (_, list) ->
                list.firstOrNull()?.let {
                    // The header takes its date and balance from the first transaction of each day
                    // group, and groupBy keeps days in the order they first appear.
                    itemsList.add(TransactionListItem.HeaderItem(it.getDate(appContext), it.balance))
                    itemsList.addAll(list.map { t -> TransactionListItem.TransactionItem(t) })
                }
            }
        // When every transaction had a blank date, nothing was added, and the counter is rolled
        // back as for an empty page.
        if (itemsList.isEmpty()) {
            decrement()
        }
        return itemsList.toList()
    }

    fun loadTransactions() {
        scope.launch {
            // The lock stops the increment, the request and any rollback of two loads from
            // interleaving on the shared counter.
            loadMutex.withLock {
                increment()
                publishState(TransactionsViewState.LoadingState(isIdle()))
                // Page size is fixed at 50, so two successful loads request pages 0 and 1.
                when (val result = repository.getTransactionsPage(pendingCount, 50)) {
                    is ApiResult.Loading -> publishState(TransactionsViewState.LoadingState(isIdle()))
                    is ApiResult.Success -> publishState(TransactionsViewState.SuccessState(buildListItems(result.data)))
                    is ApiResult.Failure -> handleError(result.o7Error)
                    is ApiResult.FailureWithData -> handleError(result.o7Error)
                }
            }
        }
    }

    private suspend fun handleError(e: O7Error?) {
        val message = if (e is SdkErrorType) {
            PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message)
        } else {
            PeltaRenApplication.getInstance().getString(R.string.try_again_later)
        }
        // After the first page, a failure publishes SuccessState with no items and the message.
        // buildListItems(emptyList()) in that call also decrements the counter.
        if (pendingCount > 0) {
            publishState(TransactionsViewState.SuccessState(
                buildListItems(emptyList()),
                message
            ))
        } else {
            decrement()
            // On the first page there is nothing to show, so the UI gets a FailureState.
            publishState(TransactionsViewState.FailureState(message))
        }
    }

    private suspend fun publishState(newState: TransactionsViewState) {
        // LiveData.value may only be set on the main thread, while loads run on
        // Dispatchers.Default.
        withContext(Dispatchers.Main) {
            state.value = newState
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the SupervisorJob stops every load that is still running in this scope.
        job.cancel()
        reset()
        state.value = TransactionsViewState.IdleState.INSTANCE
    }

}
