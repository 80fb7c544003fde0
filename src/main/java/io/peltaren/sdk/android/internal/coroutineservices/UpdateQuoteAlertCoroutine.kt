/*
 * Reports the result of updating the quote alert, giving the callback the updated account from a
 * 200 reply or an O7Error.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7MyAccount
import io.peltaren.sdk.android.model.O7ServiceResponse

internal suspend fun updateQuoteAlert(response: O7ServiceResponse?, responded: OnServerResponded<O7MyAccount, O7Error>) {
    when {
        // Once the safe call has matched 200, response is smart-cast to non-null, so object is
        // read with no further null check.
        response?.statusCode == 200 -> responded.onSuccess(response.`object` as O7MyAccount)
        else -> responded.onFailure(O7Error(response!!.statusCode))
    }
}
