/*
 * Reports whether enabling a discount worked, deciding from the reply's status code alone and
 * passing true on success.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun enableDiscount(response: O7ServiceResponse, responded: OnServerResponded<Boolean, O7Error>) {
    when {
        // Here 200 is the success code, so a 204 reply goes to onFailure as O7Error(204).
        response.statusCode == 200 -> responded.onSuccess(true)
        else -> responded.onFailure(O7Error(response.statusCode))
    }
}
