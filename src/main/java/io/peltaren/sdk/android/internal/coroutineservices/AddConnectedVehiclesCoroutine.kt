/*
 * Reports the outcome of an add-vehicles request to the callback, choosing success or failure from
 * the reply's status code alone.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun addConnectedVehicles(response: O7ServiceResponse?, responded: OnServerResponded<Boolean, O7Error>) {
    when {
        // Only 204 succeeds, so a 200 reply goes to onFailure as O7Error(200).
        response?.statusCode == 204 -> responded.onSuccess(true)
        else -> responded.onFailure(O7Error(response!!.statusCode))
    }
}
