/*
 * Delivers analytics from a 200 reply to the callback, or the reply's status code wrapped in an
 * O7Error otherwise.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Analytics
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun getAnalytics(response: O7ServiceResponse, responded: OnServerResponded<O7Analytics, O7Error>) {
    when {
        // The object is cast to O7Analytics unchecked, so a reply parsed into another type throws
        // here.
        response.statusCode == 200 -> responded.onSuccess(response.`object` as O7Analytics)
        else -> responded.onFailure(O7Error(response.statusCode))
    }
}
