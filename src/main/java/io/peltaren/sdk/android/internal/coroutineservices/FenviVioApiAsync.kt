/*
 * Wraps ApiService calls for the FenviVio endpoints and turns each HTTP status and payload into a
 * result for the caller. Each method creates a new ApiService and makes one request.
 * fetchFenviVioBlocking returns an O7FenviVioResponse directly. The suspend methods report through
 * OnServerResponded, switching to Dispatchers.Main before calling onSuccess or onFailure. The
 * logger is the only state the methods share, and any exception is logged and reported as status
 * 404.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7CampaignInfo
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7FenviVio
import io.peltaren.sdk.android.model.O7FenviVioCampaign
import io.peltaren.sdk.android.model.O7FenviVioResponse
import io.peltaren.sdk.android.model.O7FenviVioTransaction
import io.peltaren.sdk.android.model.O7VoucherRedemption
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FenviVioApiAsync {
    private val logger: Logger = LoggerFactory.getLogger(FenviVioApiAsync::class.java)

    /**
     * Runs the request on the calling thread and returns both the status and the list, so the
     * caller must check the status itself. The list is filled only for status 200; for example, a
     * 500 gives O7FenviVioResponse(500, null).
     */
    fun fetchFenviVioBlocking(context: Context): O7FenviVioResponse {
        return try {
            val response =
                ApiService().getFenviVioOverview(context)

            O7FenviVioResponse(
                response.statusCode,
                if (response.statusCode == 200) response.collection as List<O7FenviVio> else null
            )
        } catch (e: Exception) {
            logger.error(e.toString())

            // An exception is mapped to status 404 with no list, so callers see the same result as
            // a real 404 response.
            O7FenviVioResponse(
                404,
                null
            )
        }
    }

    suspend fun getFenviVio(
        context: Context,
        responded: OnServerResponded<List<O7FenviVio>, O7Error>
    ) {
        try {
            // The request runs before withContext, so it uses the dispatcher of the calling
            // coroutine. Only the callback is moved to the main thread.
            val response = ApiService().getFenviVioOverview(context)
            withContext(Dispatchers.Main) {
                // Only status 200 counts as success. Any other code, including other 2xx codes, is
                // passed to onFailure unchanged inside O7Error.
                if (response.statusCode == 200) responded.onSuccess(response.collection as List<O7FenviVio>)
                else responded.onFailure(O7Error(response.statusCode))
            }
        } catch (e: Exception) {
            // Exceptions are logged here and reported through onFailure, as in every suspend method
            // below.
            logger.error(e.toString())
            withContext(Dispatchers.Main) { responded.onFailure(O7Error(404)) }
        }
    }

    suspend fun getCampaignsInfo(
        context: Context,
        campaignId: String,
        responded: OnServerResponded<O7CampaignInfo, O7Error>
    ) {
        try {
            val response = ApiService().getFenviVioCampaignInfo(context, campaignId)
            withContext(Dispatchers.Main) {
                when (response.statusCode) {
                    // Unlike the other methods, this one treats two statuses as success: 200 casts
                    // the object to O7CampaignInfo, and 204 is the case handled below.
                    HttpURLConnection.HTTP_OK -> responded.onSuccess(response.`object` as O7CampaignInfo)
                    // No content: report success without campaign info
                    HttpURLConnection.HTTP_NO_CONTENT -> responded.onSuccess(null)
                    else -> responded.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) { responded.onFailure(O7Error(404)) }
        }
    }

    suspend fun getTransactions(
        context: Context,
        from: String,
        to: String,
        page: Int,
        pageSize: Int,
        callback: OnServerResponded<List<O7FenviVioTransaction>, O7Error>
    ) {
        try {
            // The date strings, page and page size are forwarded as given. Nothing here checks
            // their format or range.
            val response = ApiService().getFenviVioTransactions(
                context,
                from, to, page, pageSize
            )

            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) callback.onSuccess(response.collection as List<O7FenviVioTransaction>)
                else callback.onFailure(O7Error(response.statusCode))
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) { callback.onFailure(O7Error(404)) }
        }
    }

    suspend fun getTermsOrFaq(
        context: Context,
        isTerms: Boolean,
        callback: OnServerResponded<String, O7Error>
    ) {
        try {
            // The isTerms flag chooses which endpoint is called. Either response is expected to
            // carry a String in its object on status 200.
            val response =
                if (isTerms) ApiService().getFenviVioTerms(context) else ApiService().getFenviVioFaq(
                    context
                )

            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) callback.onSuccess(response.`object` as String)
                else callback.onFailure(O7Error(response.statusCode))
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) { callback.onFailure(O7Error(404)) }
        }
    }

    suspend fun getCampaigns(
        context: Context,
        activeOnly: Boolean,
        returnAll: Boolean,
        callback: OnServerResponded<List<O7FenviVioCampaign>, O7Error>
    ) {
        try {
            // Both filter flags are forwarded unchanged. How they combine is up to ApiService and
            // the server.
            val response =
                ApiService().getFenviVioCampaigns(context, activeOnly, returnAll)

            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) callback.onSuccess(response.collection as List<O7FenviVioCampaign>)
                else callback.onFailure(O7Error(response.statusCode))
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) { callback.onFailure(O7Error(404)) }
        }
    }

    suspend fun redeemVoucher(
        context: Context,
        voucherCode: String,
        callback: OnServerResponded<O7VoucherRedemption, O7Error>
    ) {
        try {
            // The voucher code is sent as given. Only status 200 yields an O7VoucherRedemption,
            // and every other status reaches onFailure with that code.
            val response = ApiService().redeemFenviVioVoucher(context, voucherCode)

            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) callback.onSuccess(response.`object` as O7VoucherRedemption)
                else callback.onFailure(O7Error(response.statusCode))
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) { callback.onFailure(O7Error(404)) }
        }
    }
}
