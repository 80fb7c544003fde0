/*
 * Fetches the latest competition or accepts competition terms using a new ApiService on each call,
 * then reports the result to an OnServerResponded callback on the Android main dispatcher. Both
 * methods handle results the same way. A 200 status casts the response object to O7Competition for
 * onSuccess, and any other status becomes an O7Error carrying that code. A thrown exception
 * becomes an O7Error with code 503. The only state is the logger, so calls can come in any order.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7Competition
import io.peltaren.sdk.android.model.O7Error
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

internal class CompetitionApiAsync {
    private val logger = LoggerFactory.getLogger(CompetitionApiAsync::class.java);

    suspend fun getCompetition(context: Context, responded: OnServerResponded<O7Competition, O7Error>) {
        try {
            // The request runs in the caller's coroutine context; only the callback step below
            // switches to Main.
            val response = ApiService().getLatestCompetition(context)
            withContext(Dispatchers.Main) {
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    responded.onSuccess(response.`object` as O7Competition)
                } else {
                    responded.onFailure(O7Error(response.statusCode))
                }
            }

        } catch (e: Exception) {
            // Any exception, including a failed cast, is logged and passed to onFailure.
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                responded.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    /**
     * Works like getCompetition with termsId passed on to the terms request; for example, a 404
     * reply reaches onFailure as O7Error(404).
     */
    suspend fun terms(context: Context, termsId: String, responded: OnServerResponded<O7Competition, O7Error>) {
        try {
            val response = ApiService().acceptCompetitionTerms(context, termsId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    responded.onSuccess(response.`object` as O7Competition)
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
