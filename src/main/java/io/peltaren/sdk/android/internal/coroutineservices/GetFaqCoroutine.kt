/*
 * Forwards a 200 reply whole to the callback, leaving the caller to read the FAQ content, and
 * turns other codes into an O7Error.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun getFaq(response: O7ServiceResponse, responded: OnServerResponded<O7ServiceResponse, O7Error>) {
    when {
        response.statusCode == 200 -> responded.onSuccess(response)
        else -> responded.onFailure(O7Error(response.statusCode))
    }
}
