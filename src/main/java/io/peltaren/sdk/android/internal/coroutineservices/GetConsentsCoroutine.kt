/*
 * Hands the consent list from a 200 reply to the callback, and turns every other status into an
 * O7Error.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Consent
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun getConsents(response: O7ServiceResponse, responded: OnServerResponded<List<O7Consent>, O7Error>) {
    when {
        // Consents come from collection, not object, and the cast checks only that it is a List,
        // since element types are erased.
        response.statusCode == 200 -> responded.onSuccess(response.collection as List<O7Consent>)
        else -> responded.onFailure(O7Error(response.statusCode))
    }
}
