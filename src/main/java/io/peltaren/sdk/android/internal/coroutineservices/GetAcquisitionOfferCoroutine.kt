/*
 * Passes the acquisition offer from a reply to the callback, or the reply's status code as an
 * O7Error when the request did not succeed.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7AcquisitionOffer
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun getAcquisitionOffer(response: O7ServiceResponse, responded: OnServerResponded<O7AcquisitionOffer?, O7Error>) {
    when {
        // Both 200 and 204 succeed; the nullable cast hands a null object on as a null offer, so
        // callers must handle null.
        response.statusCode == 200 || response.statusCode == 204 -> {
            responded.onSuccess(response.`object` as O7AcquisitionOffer?)
        }
        else -> responded.onFailure(O7Error(response.statusCode))
    }
}
