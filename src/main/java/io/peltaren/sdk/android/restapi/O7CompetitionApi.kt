/*
 * Starts competition requests without blocking the caller: fetching the latest competition, or
 * joining one by id. Each method requires O7SDK to be initialized and throws SdkException
 * otherwise. It then launches a new CompetitionApiAsync call on the instance's IO coroutine scope,
 * which reports through the given callback.
 */
package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.coroutineservices.CompetitionApiAsync
import io.peltaren.sdk.android.model.O7Competition
import io.peltaren.sdk.android.model.O7Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class O7CompetitionApi {
    private val scope = CoroutineScope(Dispatchers.IO)

    fun getLatestCompetition(context: Context?, callback: OnServerResponded<O7Competition, O7Error>) {
        if(!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            CompetitionApiAsync().getCompetition(context, callback)
        }
    }

    fun joinCompetition(context: Context?, id: String, callback: OnServerResponded<O7Competition, O7Error>) {
        if(!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Joining goes through the terms request, which receives the competition id and the
            // caller's callback.
            CompetitionApiAsync().terms(context, id, callback)
        }
    }
    
    companion object {
        @Volatile
        private var instance: O7CompetitionApi? = null

        @Synchronized
        fun getInstance(): O7CompetitionApi {
            // This is the same lazy, synchronized singleton pattern as O7ChallengesApi.
            return instance ?: O7CompetitionApi().also { instance = it }
        }
    }
}
