package app.history.listener

import app.history.state.DateRangeState

/**
 * Told by the trips filter dialog which range was picked.
 */
interface DateRangeListener {
    fun onDateRangeChanged(values: DateRangeState)
}
