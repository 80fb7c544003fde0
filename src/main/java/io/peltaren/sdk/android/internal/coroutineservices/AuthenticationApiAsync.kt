/*
 * Three suspend methods run password sign-in, magic-token sign-in and expired-password reset
 * through ApiService, then report the outcome to an OnServerResponded callback on the main thread.
 * Each method judges success solely by a status code of 200 and sets a local delivered flag inside
 * the main-thread block, so a later exception never produces a second callback. A successful
 * sign-in starts services and workers before onSuccess is called. Exceptions are logged, not
 * rethrown.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.internal.request2.CheckInManager
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7SignInResponse
import io.peltaren.sdk.android.util.SDKHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import org.slf4j.LoggerFactory

internal class AuthenticationApiAsync {

    private val log = LoggerFactory.getLogger(AuthenticationApiAsync::class.java)

    suspend fun login(
        context: Context,
        emailOrPhone: String,
        password: String,
        rememberSignInCredentials: Boolean,
        responded: OnServerResponded<O7SignInResponse, O7SignInResponse>
    ) {
        var delivered = false
        // Any exception here is logged. If it happens before delivery, onFailure is called with an
        // empty response; one thrown by a callback is only logged.
        try {

            val type = O7Settings.getApplicationType(context)

            val apiResponse = ApiService().signIn(
                context,
                emailOrPhone,
                password,
                type,
                rememberSignInCredentials
            )

            val response = O7SignInResponse()

            // Fill the sign-in response from the API response
            SDKHelper.setSignInResponse(context, response, apiResponse)

            withContext(Dispatchers.Main) {
                // Setting the flag before either callback runs means an exception thrown by the
                // callback itself counts as delivered and skips the fallback onFailure.
                delivered = true
                // The status code comes from SDKHelper.setSignInResponse copying the API response;
                // for example 200 starts services and workers and then calls onSuccess, while 401
                // goes straight to onFailure with the filled response.
                if (response.statusCode == 200) { // OK
                    // Before returning the result, start service and check workers
                    SDKHelper.startServicesAndWorkers(context)
                    responded.onSuccess(response)
                } else {
                    responded.onFailure(response)
                }
            }

        } catch (e: Exception) {
            log.error("$e")
            // The fallback passes a freshly constructed O7SignInResponse that was never filled
            // from API data.
            if (!delivered) withContext(Dispatchers.Main) { responded.onFailure(O7SignInResponse()) }
        }
    }


    suspend fun magicTokenAuthentication(
        context: Context,
        token: String,
        responded: OnServerResponded<O7SignInResponse, O7SignInResponse>
    ) {
        var delivered = false
        try {

            val apiResponse =
                ApiService().authenticateMagicToken(context, token)

            val response = O7SignInResponse()

            // Only a 200 saves the auth response through CheckInManager, and this happens before
            // the sign-in response is filled, so a rejected token stores nothing.
            if (apiResponse.statusCode == 200) { // OK
                CheckInManager.saveAuthResponse(context, apiResponse)
            }

            // Fill the sign-in response from the API response
            SDKHelper.setSignInResponse(context, response, apiResponse)

            withContext(Dispatchers.Main) {
                delivered = true
                if (response.statusCode == 200) { // OK
                    // Before returning the result, start service and check workers
                    SDKHelper.startServicesAndWorkers(context)
                    responded.onSuccess(response)
                } else {
                    responded.onFailure(response)
                }
            }

        } catch (e: Exception) {
            log.error("$e")
            if (!delivered) withContext(Dispatchers.Main) { responded.onFailure(O7SignInResponse()) }
        }
    }


    suspend fun resetExpiredPassword(
        context: Context,
        emailOrPhone: String,
        oldPassword: String,
        newPassword: String,
        responded: OnServerResponded<O7ServiceResponse, O7Error>
    ) {
        var delivered = false
        try {
            val response = ApiService().resetExpiredPassword(
                context,
                emailOrPhone,
                oldPassword,
                newPassword
            )

            withContext(Dispatchers.Main) {
                delivered = true
                // Unlike the sign-in methods, success hands the API response object itself to
                // onSuccess and starts no services or workers.
                if (response != null && response.statusCode == 200) { // OK
                    responded.onSuccess(response)
                } else {
                    // The reason may be null when the response carries no peltaRenError, so the
                    // O7Error then holds only the status code.
                    val reason = response.peltaRenError?.reason
                    responded.onFailure(O7Error(response.statusCode, reason))
                }
            }

        } catch (e: Exception) {
            log.error("$e")
            // A failure before delivery, such as an exception from ApiService, is reported as HTTP
            // 503 with no reason.
            if (!delivered) withContext(Dispatchers.Main) { responded.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE)) }
        }
    }
}
