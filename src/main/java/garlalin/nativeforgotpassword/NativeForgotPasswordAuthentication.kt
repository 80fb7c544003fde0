/*
 * Sends password-reset, email-verification and signup requests as JSON POSTs to paths under the
 * runtime base URL. Every request body also carries the API key, app type, primary vehicle type
 * and app id. The blocking methods build the body, call HttpRequests.execute2 and fill an
 * O7ServiceResponse; they log and swallow any exception, so the caller gets a default or partly
 * filled response. The public callback methods launch a private suspend function on the instance's
 * Default-dispatcher scope, then switch to the main dispatcher. There, onSuccess runs only for
 * HTTP 200 and onFailure for any other status.
 */
package garlalin.nativeforgotpassword

import android.content.Context

import io.peltaren.safedriving.R
import api.HttpRequests
import api.ResponseParser
import app.config.AppHelpers

import okhttp3.Response

import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Data
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.util.PeltaRenHelper
import io.peltaren.sdk.android.util.RunTimeConfiguration

import java.net.HttpURLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NativeForgotPasswordAuthentication {

  /**
   * One scope serves every launch from this instance, and its Default dispatcher keeps the
   * blocking HTTP calls off the calling thread.
   */
  private val scope = CoroutineScope(Dispatchers.Default)

  fun requestPasswordReset(
    context: Context,
    caseId: String?,
    challenge: String?,
    password: String?
  ): O7ServiceResponse {
    // Returned as is when the request fails before parsing, so callers must check statusCode
    // rather than expect an exception.
    var serviceResponse = O7ServiceResponse()
    try {
      val url = RunTimeConfiguration.getBaseUrl(context) + "/password.reset"
      val jsonRequest = JSONObject()
      jsonRequest.put("caseId", caseId)
      jsonRequest.put("challenge", challenge)
      jsonRequest.put("password", password)
      jsonRequest.put("apiKey", context.getString(R.string.api_key))
      jsonRequest.put("appType", O7Settings.getApplicationType(context).getName())
      jsonRequest.put("vehicleType", O7Settings.getPrimaryVehicleType(context))
      jsonRequest.put("appId", PeltaRenHelper.getAppId(context))

      val response: Response? =
        HttpRequests.execute2(context, "POST", url, jsonRequest.toString())
      // A null response is turned into an exception so the catch below logs it and the default
      // response is returned.
      if (response != null) {
        serviceResponse.statusCode = response.code
      } else throw NullPointerException()
      // This replaces the object, so the status code set above survives only if parseResponse
      // throws.
      serviceResponse = ResponseParser.Companion.parseResponse(response)
      logger!!.debug("Reset password request: $serviceResponse")
    } catch (e: java.lang.Exception) {
      logger!!.error(e.toString(), e)
    }

    return serviceResponse
  }

  fun resetPassword(
    context: Context,
    caseId: String,
    challenge: String,
    password: String,
    callback: OnServerResponded<O7ServiceResponse, O7Error>) {

    // Fire-and-forget: the result reaches the caller only through the callback, on the main
    // thread.
    scope.launch {
      resetPasswordAsync(context, caseId, challenge, password, callback)
    }
  }
  private suspend fun resetPasswordAsync(
    context: Context,
    caseId: String,
    challenge: String,
    password: String,
    callback: OnServerResponded<O7ServiceResponse, O7Error>
  ) {

    var response = O7ServiceResponse()
    try {
      response = requestPasswordReset(context, caseId, challenge, password)
    } catch (e: Exception) {
      logger!!.debug(e.toString())
    }

    withContext(Dispatchers.Main) {
      // A response other than 200, for example a 400 whose peltaRenError has a reason, becomes
      // O7Error(400, reason). The reason stays null when the error or its reason is missing.
      if (response.statusCode == HttpURLConnection.HTTP_OK) {
        callback.onSuccess(response)
      } else {
        var reason: String? = null
        if (response.peltaRenError != null)
          if (response.peltaRenError.reason != null) reason = response.peltaRenError.reason
        callback.onFailure(O7Error(response.statusCode, reason))
      }
    }
  }
 private suspend fun validatePassword(
   context: Context, password: String, caseId: String, callback: OnServerResponded<O7ServiceResponse, O7ServiceResponse>
 ) {
   var response = O7ServiceResponse()
   try {
     // Passes password in verifyEmail's caseId position and caseId in its challenge position. The
     // empty redirect makes verifyEmail post to /email.verify.finish.
     response = verifyEmail(context, password, caseId, "")
   } catch (e: Exception) {
     logger.debug(e.toString())
   }

   withContext(Dispatchers.Main) {
     if (response.statusCode == HttpURLConnection.HTTP_OK) {
       callback.onSuccess(response)
     } else {
       // Unlike resetPasswordAsync, failure hands back the whole response rather than an O7Error.
       callback.onFailure(response)
     }
   }

 }

  fun verifyEmail(context: Context, caseId: String?, challenge: String?, redirectURL: String): O7ServiceResponse {
    var o7ServiceResponse = O7ServiceResponse()
    try {
      val baseUrl = RunTimeConfiguration.getBaseUrl(context)
      // A non-empty redirectURL replaces the whole endpoint, not just the base URL.
      val url: String = if (AppHelpers.isNullOrEmpty(redirectURL)) baseUrl + "/email.verify.finish"
                      else redirectURL

      val data = JSONObject()
      data.put("caseId",  caseId)
      data.put("challenge", challenge)
      data.put("apiKey", context.getString(R.string.api_key))
      data.put("appType", O7Settings.getApplicationType(context).getName())
      data.put("vehicleType", O7Settings.getPrimaryVehicleType(context))
      data.put("appId", PeltaRenHelper.getAppId(context))
      val response = HttpRequests.execute2(
          context,
          "POST", url, data.toString())
      if (response != null) {
        o7ServiceResponse.statusCode = response.code
        // Only the status code is kept, and the body is closed unread, so this response never
        // carries data.
        response.close()
      } else {
        throw NullPointerException()
      }

    } catch (e: Exception) {
      logger!!.error(e.toString(), e)
    }
    return o7ServiceResponse
  }
  fun verifyCode(
    context : Context, password : String, caseId : String, callback: OnServerResponded<O7ServiceResponse, O7ServiceResponse>
  ) {
    // The callback gets the full O7ServiceResponse on both success and failure.
    scope!!.launch {
      validatePassword(context, password, caseId,callback)
    }
  }

  fun verifyEmailOrSignUp(
    context : Context, isSIgnUp : Boolean, username : String, callback : OnServerResponded<O7ServiceResponse, O7ServiceResponse>
  ) {
    scope!!.launch {
      verifyEmailAsync(context, isSIgnUp, username,callback)
    }
  }
  private suspend fun verifyEmailAsync(
    context : Context, isSIgnUp : Boolean, emailOrUsername : String, callback : OnServerResponded<O7ServiceResponse, O7ServiceResponse>
  ) {
    var response = O7ServiceResponse()
    try {
      response = requestEmailVerification(context, isSIgnUp, emailOrUsername)
    } catch (e: Exception) {
      logger!!.debug(e.toString(), e)
    }
    withContext(Dispatchers.Main) {
      if (response.statusCode == HttpURLConnection.HTTP_OK) {
        callback.onSuccess(response)
      } else {
        callback.onFailure(response)
      }
    }
  }

  fun requestEmailVerification(context : Context, isSIgnUp : Boolean, emailOrUsername : String?): O7ServiceResponse {
    var response = O7ServiceResponse()
    try {
      val baseUrl = RunTimeConfiguration.getBaseUrl(context)
      // Both endpoints get the same body and differ only in path.
      val url: String = if (isSIgnUp) "$baseUrl/signup"
        else "$baseUrl/email.verify.start"

      val data = JSONObject()
      data.put("appId", PeltaRenHelper.getAppId(context))
      data.put("identifier", emailOrUsername)
      data.put("apiKey", context.getString(R.string.api_key))
      data.put("appType", O7Settings.getApplicationType(context).getName())
      data.put("vehicleType", O7Settings.getPrimaryVehicleType(context))

      val httpResponse: Response? =
        HttpRequests.execute2(
          context,
          "POST", url, data.toString())
      if (httpResponse != null) response.statusCode = httpResponse.code
      else throw NullPointerException()
      // Only a 200 response has its body read. For example, a body of {"data":{"caseId":"abc"}}
      // stores "abc" as the caseId in a new O7Data. A missing "data" or "caseId" key leaves the
      // response without O7Data. An empty body makes JSONObject throw, which is caught, so the 200
      // status is returned with no data.
      if (httpResponse!!.code == HttpURLConnection.HTTP_OK) {
        val responseString =
          if (httpResponse.body != null) httpResponse.body!!.string() else ""
        val responseData = JSONObject(responseString)
        if (responseData.has("data")) {
          val `object` = responseData.getJSONObject("data")
          if (`object`.has("caseId")) {
            val caseId = `object`.getString("caseId")
            val o7Data = O7Data()
            o7Data.setCaseId(caseId)
            response.setO7Data(o7Data)
          }
        }
      } else {
        // Non-200 bodies are closed without being read, so the caller sees only the status code.
        httpResponse.close()
      }
    } catch (e: Exception) {
      logger!!.error(e.toString(), e)
    }
    return response
  }

  companion object {
    /**
     * Shared by all instances. It is declared non-null, so the !! uses above never trigger.
     */
    private val logger: Logger = LoggerFactory.getLogger(NativeForgotPasswordAuthentication::class.java)
  }
}
