/*
 * Sends two promo-wallet requests and delivers each outcome to an OnServerResponded callback on
 * the main thread. Each method runs its ApiService request in the caller's coroutine context, then
 * switches to Dispatchers.Main for the callback. A 200 status counts as success, and any other
 * status goes to onFailure as an O7Error with that code. Exceptions are logged and reported as
 * status 503.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7PromoCode
import io.peltaren.sdk.android.util.PreferencesHelper
import java.net.HttpURLConnection
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class PromoWalletApiAsync {

    private val logger = LoggerFactory.getLogger(PromoWalletApiAsync::class.java)

    /**
     * page, pageSize and cid are passed to the request unchanged, and cid may be null.
     */
    suspend fun getPromoCodes(context: Context, page: Int, pageSize: Int, cid: Long?, responded: OnServerResponded<List<O7PromoCode>, O7Error>) {
        try {
            val response = ApiService().getPromoCodes(context, page, pageSize, cid)

            withContext(Dispatchers.Main) {
                // The last-updated time is written only on a 200 and before onSuccess runs, so a
                // failed fetch leaves the previous timestamp in place.
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    // save last updated time
                    PreferencesHelper.setPromoWalletLastUpdated(context, Date().time)

                    responded.onSuccess(response.collection as List<O7PromoCode>)
                } else {
                    responded.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            // Any exception from the request or from a callback is logged and passed to onFailure.
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                // Every caught exception maps to this same 503 code, whatever its cause.
                responded.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    suspend fun setPromoCodeStatus(context: Context, code: String, status: O7PromoCodeStatus, responded: OnServerResponded<Boolean, O7Error>) {
        try {
            val response = ApiService().setPromoCodeStatus(context, code, status)

            withContext(Dispatchers.Main) {
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    // Success carries only true, while a failure carries the server's status code.
                    responded.onSuccess(true)
                } else {
                    responded.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                responded.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }
}
