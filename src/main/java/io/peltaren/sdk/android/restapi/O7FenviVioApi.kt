package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.coroutineservices.FenviVioApiAsync
import io.peltaren.sdk.android.model.O7CampaignInfo
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7FenviVio
import io.peltaren.sdk.android.model.O7FenviVioCampaign
import io.peltaren.sdk.android.model.O7FenviVioResponse
import io.peltaren.sdk.android.model.O7FenviVioTransaction
import io.peltaren.sdk.android.model.O7VoucherRedemption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Api class for interactions with FenviVio.
 */
class O7FenviVioApi private constructor() {
    companion object {

        @Volatile
        private var instance: O7FenviVioApi? = null

        /**
         * Every call takes the companion lock, so only one instance is ever created even when
         * threads race on the first call.
         */
        @Synchronized
        fun getInstance(): O7FenviVioApi = instance ?: O7FenviVioApi().also { instance = it }
    }

    /**
     * This scope is never cancelled, so launched requests are not tied to any caller's lifecycle
     * and keep running while the process lives.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Fetched information about the FenviVio Voucher campaigns.
     * @param context The context in which this API is called.
     * @param id Campaign id.
     * @param callback The Kotlin callback listening for the response.
     */
    fun getSMCampaignOptions(context: Context?, id: String, callback: OnServerResponded<O7CampaignInfo, O7Error>) {
        // A null context throws NullPointerException before the init check. Both failures are
        // thrown on the caller's thread, not reported through the callback.
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        // Returns right away; the request runs on a Dispatchers.IO worker, and its outcome arrives
        // only through the callback.
        scope.launch {
            FenviVioApiAsync().getCampaignsInfo(context, id, callback)
        }
    }

    /**
     * Fetched information about the FenviVio Voucher campaigns.
     * @param context The context in which this API is called.
     * @param redeem Flag for type of campaigns that are of interest.
     * @param donate Flag for type of campaigns that are of interest.
     * @param callback The Kotlin callback listening for the response.
     */
    fun getSMCampaigns(context: Context?,
                       redeem: Boolean,
                       donate: Boolean,
                       callback: OnServerResponded<List<O7FenviVioCampaign>, O7Error>
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        scope.launch {
            FenviVioApiAsync().getCampaigns(context, redeem, donate, callback)
        }
    }

    /**
     * Fetched Frequently Asked Questions about the FenviVio program.
     * @param context The context in which this API is called.
     * @param callback The Kotlin callback listening for the response.
     */
    fun getSMFAQ(context: Context?, callback: OnServerResponded<String, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        scope.launch {
            // false selects the FAQ; getSMTerms passes true for Terms & Conditions.
            FenviVioApiAsync().getTermsOrFaq(context, false, callback)
        }
    }

    /**
     * Fetched Terms & Conditions about the FenviVio program.
     * @param context The context in which this API is called.
     * @param callback The Kotlin callback listening for the response.
     */
    fun getSMTerms(context: Context?, callback: OnServerResponded<String, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        scope.launch {
            // true selects Terms & Conditions; getSMFAQ passes false for the FAQ.
            FenviVioApiAsync().getTermsOrFaq(context, true, callback)
        }
    }

    /**
     * Get FenviVio program Transaction history.
     * @param context The context in which this API is called.
     * @param from Start date for that period of interest.
     * @param until End date for that period of interest.
     * @param page Pagination parameter within the period.
     * @param pageSize Pagination parameter within the period.
     * @param callback The Kotlin callback listening for the response.
     */
    fun getSMTransactions(context: Context?,
                          from: String,
                          until: String,
                          page: Int,
                          pageSize: Int,
                          callback: OnServerResponded<List<O7FenviVioTransaction>, O7Error>
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        scope.launch {
            // from, until, page and pageSize are forwarded unchanged, so no range or format check
            // happens at this level.
            FenviVioApiAsync().getTransactions(context, from, until, page, pageSize, callback)
        }
    }

    /**
     * Fetches all active Safe Miles.
     *
     * This is a blocking call and should not be called on the UI thread.
     *
     * @param context The context in which this API is called.
     * @return All active Safe Miles.
     */
    fun getFenviVio(context: Context): O7FenviVioResponse {
        // Unlike the callback overload, this makes no initialization check and runs on the calling
        // thread, blocking it until the response is built.
        return FenviVioApiAsync().fetchFenviVioBlocking(context)
    }

    /**
     * Fetches all active Safe Miles.
     * @param context The context in which this API is called.
     * @param callback The Kotlin callback listening for the response.
     */
    fun getFenviVio(context: Context?, callback: OnServerResponded<List<O7FenviVio>, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        scope.launch {
            FenviVioApiAsync().getFenviVio(context, callback)
        }
    }

    /**
     * Call API to redeem a voucher.
     * @param context The context in which this API is called.
     * @param voucherId Id of the voucher.
     * @param callback The Kotlin callback listening for the response.
     */
    fun redeemSMVoucher(context: Context?, voucherId: String, callback: OnServerResponded<O7VoucherRedemption, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) throw SdkException("PeltaRen SDK is not initialized!")
        scope.launch {
            // voucherId is forwarded as given; an empty id is not rejected here.
            FenviVioApiAsync().redeemVoucher(context, voucherId, callback)
        }
    }
}
