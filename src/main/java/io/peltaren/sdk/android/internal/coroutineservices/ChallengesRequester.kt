/*
 * Wraps the challenge calls of ApiService in suspend functions that report each outcome through an
 * OnServerResponded callback. Every method follows the same path: it sends the request, then
 * switches to Dispatchers.Main, where the expected status code leads to onSuccess and any other
 * code leads to onFailure carrying that code. An exception from the request or from handling its
 * result is logged and turned into onFailure with HTTP 503. Each call creates a new ApiService,
 * and the class holds no state besides its logger.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7Challenge
import io.peltaren.sdk.android.model.O7ChallengeStatus
import io.peltaren.sdk.android.model.O7Error
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class ChallengesRequester {

    private val logger: Logger = LoggerFactory.getLogger(ChallengesRequester::class.java)

    suspend fun getLatestChallenge(
        context: Context,
        responded: OnServerResponded<O7Challenge, O7Error>
    ) {
        // Any exception, including a failed cast below, is logged and passed to onFailure.
        try {
            // The request runs before the dispatcher switch, so it executes on whatever dispatcher
            // the caller launched this coroutine on; only delivery of the callback moves to the
            // main thread.
            val response = ApiService().getLatestChallenge(context)
            withContext(Dispatchers.Main) {
                // Only 200 counts as success; for example, a 404 reply becomes onFailure with
                // O7Error(404).
                if (response.statusCode == 200) {
                    responded.onSuccess(response.`object` as O7Challenge)
                } else {
                    responded.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                // A thrown exception has no status code, so HTTP_UNAVAILABLE (503) is reported,
                // and callers cannot tell it apart from a real 503 reply.
                responded.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    suspend fun getChallenges(
        context: Context,
        offset: Int?,
        limit: Int?,
        statuses: List<O7ChallengeStatus>,
        responded: OnServerResponded<List<O7Challenge>, O7Error>
    ) {
        try {
            // offset and limit are passed through even when null, and statuses may be empty;
            // ApiService decides how they shape the query.
            val response = ApiService().getChallenges(
                context,
                offset,
                limit,
                statuses
            )

            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    // Because of type erasure, this cast checks only that the value is a List, not
                    // its elements, so a wrong element type would fail later when the caller reads
                    // items, outside this try.
                    @Suppress("UNCHECKED_CAST")
                    responded.onSuccess(response.collection as List<O7Challenge>)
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

    suspend fun archiveChallenge(
        context: Context,
        challengeId: String,
        responded: OnServerResponded<Boolean, O7Error>
    ) {
        try {
            val response = ApiService().archiveChallenge(context, challengeId)
            withContext(Dispatchers.Main) {
                // Archiving succeeds only on 204 No Content, so no body is read and onSuccess
                // always receives true; a 200 reply would go to onFailure.
                if (response.statusCode == 204) {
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

    suspend fun acceptOrDeclineChallenge(
        context: Context,
        challengeId: String,
        accept: Boolean,
        responded: OnServerResponded<O7Challenge, O7Error>
    ) {
        try {
            // The accept flag selects accepting or declining within a single request, and either
            // way the object in a 200 reply is cast to O7Challenge.
            val response = ApiService().acceptChallenge(context, challengeId, accept)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    responded.onSuccess(response.`object` as O7Challenge)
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

    suspend fun getChallenge(
        context: Context,
        challengeId: String,
        responded: OnServerResponded<O7Challenge, O7Error>
    ) {
        try {
            // Fetches one challenge by its id and handles the reply the same way
            // getLatestChallenge does.
            val response = ApiService().getChallenge(context, challengeId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    responded.onSuccess(response.`object` as O7Challenge)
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
