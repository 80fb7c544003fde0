package app.history.state

import android.content.Context
import app.history.model.Period
import io.realm.Realm
import java.util.Date

/**
 * One request of the trip list: the Realm the trips are read from, the period and its dates
 * (null for All), and whether it is a reload the user asked for.
 */
class HistoryQuery(
    val context: Context,
    val realm: Realm,
    val isReload: Boolean,
    val filter: Period,
    val startDate: Date?,
    val endDate: Date?
)
