/*
 * Gives app code one shared entry point for the promo wallet. Each method checks on the caller's
 * thread that the SDK is initialized, throwing SdkException otherwise. It then returns at once and
 * runs the PromoWalletApiAsync call in a coroutine on the IO dispatcher, with the outcome
 * delivered through the callback.
 */
package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus
import io.peltaren.sdk.android.internal.coroutineservices.PromoWalletApiAsync
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7PromoCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class O7PromoWalletApi {

    private val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        @Volatile
        private var instance: O7PromoWalletApi? = null

        @Synchronized
        fun getInstance(): O7PromoWalletApi {
            // Lazy singleton, made on first use. Because the method is synchronized, concurrent
            // first calls cannot create two instances.
            return instance ?: O7PromoWalletApi().also { instance = it }
        }
    }

    @Throws(SdkException::class)
    fun getPromoWallet(context: Context?, page: Int, pageSize: Int, lastUpdated: Long?, callback: OnServerResponded<List<O7PromoCode>, O7Error>) {
        // A null context fails with NullPointerException before the initialization check.
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        // lastUpdated may be null and is passed to getPromoCodes as it is.
        scope.launch { PromoWalletApiAsync().getPromoCodes(context, page, pageSize, lastUpdated, callback) }
    }

    @Throws(SdkException::class)
    fun setPromoCodeStatus(context: Context?, id: String, status: O7PromoCodeStatus, callback: OnServerResponded<Boolean, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        // The Boolean result comes back only through the callback, never as a return value.
        scope.launch { PromoWalletApiAsync().setPromoCodeStatus(context, id, status, callback) }
    }

}
