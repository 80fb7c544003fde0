/*
 * Provides the challenge requests (history, latest, single, archive, accept or decline) as
 * fire-and-forget calls. Each method first checks, on the calling thread, that O7SDK reports
 * itself initialized, and throws SdkException if it does not. It then launches the work in a
 * coroutine on the instance's IO scope, using a fresh ChallengesRequester. Results come back only
 * through the callback, and getInstance hands out one shared instance.
 */
package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.coroutineservices.ChallengesRequester
import io.peltaren.sdk.android.model.O7Challenge
import io.peltaren.sdk.android.model.O7ChallengeStatus
import io.peltaren.sdk.android.model.O7Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class O7ChallengesApi {
    /**
     * All launched requests share this scope, and its IO dispatcher keeps network work off the
     * caller's thread; nothing here cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @Throws(SdkException::class)
    fun getChallengesHistory(context: Context, page: Int? = 0, pageSize: Int? = 100, status: List<O7ChallengeStatus>? = emptyList(), callback: OnServerResponded<List<O7Challenge>, O7Error>) {
        if(!O7SDK.getInstance(context).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            ChallengesRequester().getChallenges(context, page, pageSize, status.orEmpty(), callback)
        }
    }

    fun getLatestChallenge(context: Context?, callback: OnServerResponded<O7Challenge, O7Error>) {
        // If context is null, context!! throws NullPointerException before the initialization
        // check runs.
        if(!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            ChallengesRequester().getLatestChallenge(context, callback)
        }
    }

    fun getChallenge(context: Context?, challengeId: String, callback: OnServerResponded<O7Challenge, O7Error>) {
        if(!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            ChallengesRequester().getChallenge(context, challengeId, callback)
        }
    }

    fun archiveChallenge(context: Context?, challengeId: String, callback: OnServerResponded<Boolean, O7Error>) {
        if(!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            ChallengesRequester().archiveChallenge(context, challengeId, callback)
        }
    }

    fun acceptChallenge(context: Context?, challengeId: String?, accept: Boolean, callback: OnServerResponded<O7Challenge, O7Error>?) {
        if(!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            ChallengesRequester().acceptOrDeclineChallenge(context, challengeId!!, accept, callback!!)
        }
    }

    companion object {
        @Volatile
        private var instance: O7ChallengesApi? = null

        @Synchronized
        fun getInstance(): O7ChallengesApi {
            // The first call creates the instance and later calls return that same one, with
            // @Synchronized serialising the check-and-set.
            return instance ?: O7ChallengesApi().also { instance = it }
        }
    }
}
