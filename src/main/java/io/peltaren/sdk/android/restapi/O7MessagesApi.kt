/*
 * Gives app code one shared entry point for inbox messages. Each method first checks on the
 * caller's thread that the SDK is initialized, throwing SdkException if not. The two fetch methods
 * then return at once and run the request in a coroutine, with the result arriving through the
 * callback. Marking as read and deleting instead hand the ids to SDKHelper directly, with no
 * callback.
 */
package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.coroutineservices.MessagesApiAsync
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Message
import io.peltaren.sdk.android.model.O7MessagesInfo
import io.peltaren.sdk.android.util.SDKHelper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class O7MessagesApi {

    /**
     * Every launched request runs in this scope on the IO dispatcher, and nothing in this class
     * cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        @Volatile
        private var instance: O7MessagesApi? = null

        // Synchronized makes the null check and the creation one step, so threads calling this at
        // the same moment all get the same instance.
        @Synchronized
        fun getInstance(): O7MessagesApi {
            return instance ?: O7MessagesApi().also { instance = it }
        }
    }


    fun getMessages(
        context: Context?,
        from: Date,
        page: Int,
        pageSize: Int,
        callback: OnServerResponded<O7MessagesInfo, O7Error>
    ) {
        // A null context fails here with NullPointerException. This check runs before any
        // coroutine starts, so an uninitialized SDK throws to the caller and not inside the
        // coroutine.
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        // A new MessagesApiAsync is made for each call. The results come back only through the
        // callback.
        scope.launch { MessagesApiAsync().getMessages(context, from, page, pageSize, callback) }
    }

    fun getMessage(
        context: Context?,
        messageId: String,
        callback: OnServerResponded<O7Message, O7Error>
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch { MessagesApiAsync().getMessage(context, messageId, callback) }
    }

    fun markMessageAsRead(context: Context?, messageId: String?) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        // This runs on the caller's thread, and any failure is not reported through a callback.
        SDKHelper.deliverReadMessageToSQS(context, messageId)
    }

    fun deleteMessages(context: Context?, messageIdList: ArrayList<String>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        SDKHelper.deliverDeletedMessagesToSQS(context, messageIdList)
    }

}
