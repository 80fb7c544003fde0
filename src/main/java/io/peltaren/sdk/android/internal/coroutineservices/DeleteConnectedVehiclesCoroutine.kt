/*
 * Reports the outcome of a delete-vehicles request to the callback, deciding from the status code
 * alone without reading the body.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun deleteConnectedVehicles(response: O7ServiceResponse?, responded: OnServerResponded<Boolean, O7Error>) {
    when {
        // Only 204 counts as success, so any other code, 200 included, becomes an O7Error with
        // that code.
        response?.statusCode == 204 -> responded.onSuccess(true)
        else -> responded.onFailure(O7Error(response!!.statusCode))
    }
}
