/*
 * Loads one message by id or a page of messages for a date using a new ApiService on each call,
 * and delivers the result to an OnServerResponded callback on the Android main dispatcher. On
 * success, each method casts the response object to its model type. Any other status code is
 * wrapped in O7Error. A thrown exception is logged and becomes O7Error with code 503. No state is
 * shared between calls except the logger.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Message
import io.peltaren.sdk.android.model.O7MessagesInfo
import java.net.HttpURLConnection
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

internal class MessagesApiAsync {

    /**
     * Only e.toString() is logged, so stack traces are not written to the log.
     */
    private val logger = LoggerFactory.getLogger(MessagesApiAsync::class.java);

    suspend fun getMessage(context: Context, messageId: String, responded: OnServerResponded<O7Message, O7Error>) {
        try {
            val response = ApiService().getMessage(context, messageId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    responded.onSuccess(response.`object` as O7Message)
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

    suspend fun getMessages(
        context: Context,
        date: Date,
        page: Int,
        pageSize: Int,
        responded: OnServerResponded<O7MessagesInfo, O7Error>
    ) {
        try {
            // date, page and pageSize are passed on without any range check here.
            val response = ApiService().getMessages(context, date, page, pageSize)
            withContext(Dispatchers.Main) {
                // Unlike getMessage, a 204 No Content status also takes the success branch and is
                // cast to O7MessagesInfo just as a 200 is.
                if (response.statusCode == HttpURLConnection.HTTP_OK || response.statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    responded.onSuccess(response.`object` as O7MessagesInfo)
                } else {
                    responded.onFailure(O7Error(response.statusCode))
                }
            }

        } catch (e: Exception) {
            // Exceptions here are logged and passed to onFailure.
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                responded.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }
}
