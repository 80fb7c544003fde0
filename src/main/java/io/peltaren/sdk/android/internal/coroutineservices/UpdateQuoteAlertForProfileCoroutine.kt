/*
 * Reports the result of updating a profile's quote alert, giving the callback the updated profile
 * from a 200 reply or an O7Error.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun updateQuoteAlertForProfile(response: O7ServiceResponse?, responded: OnServerResponded<O7Profile, O7Error>) {
    when {
        // The object is cast to O7Profile, so this reply must have been parsed as a profile rather
        // than an account.
        response?.statusCode == 200 -> responded.onSuccess(response.`object` as O7Profile)
        else -> responded.onFailure(O7Error(response!!.statusCode))
    }
}
