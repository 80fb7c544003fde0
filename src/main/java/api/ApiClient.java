/*
 * Sends the app's sign-up and magic-token email requests and fetches the URL configuration from
 * the backend, through one lazily created shared client. Each request builds its URL from the
 * runtime base URL and adds the app id, app type and primary vehicle type. It sends the request
 * through HttpRequests.Companion.execute2 and reduces the reply to a boolean or a UrlResponse.
 * Exceptions are logged and turned into false or an empty UrlResponse rather than thrown. Callers
 * get the client from Companion.getInstance(context), which creates it on first use under a lock.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.models.UrlResponse;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.RunTimeConfiguration;

import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ApiClient {
   public static final ApiClient.Companion Companion = new ApiClient.Companion();
   /**
    * Volatile so that the unsynchronized getInstance below sees the client that
    * Companion.getInstance wrote while holding its lock.
    */
   private static volatile ApiClient instance;
   private final Logger logger = LoggerFactory.getLogger(ApiClient.class);

   /**
    * Returns null until Companion.getInstance(context) has run once, so callers that need a client
    * should go through the Companion.
    */
   public static final ApiClient getInstance() {
      return ApiClient.instance;
   }

   public static final void init(Context context) {
   }

   public static final void setInstance(ApiClient instance) {
      ApiClient.instance = instance;
   }

   /**
    * Returns true only for HTTP 200. A null response, any other status or any exception gives
    * false. A null map throws at isEmpty, and that is caught here, so it also yields false.
    */
   public final boolean signUp(Context context, String identifier, Map<String, String> map) {
      boolean success = false;
      try {
         String url = RunTimeConfiguration.getBaseUrl(context) + "/signup";
         JSONObject body = new JSONObject();
         body.put("appId", PeltaRenHelper.getAppId(context));
         body.put("apiKey", context.getString(R.string.api_key));
         body.put("identifier", identifier);
         body.put("appType", O7Settings.Companion.getApplicationType(context).getName());
         body.put("vehicleType", O7Settings.Companion.getPrimaryVehicleType(context));
         // The "data" object is added only for a non-empty map: {"plan":"basic"} becomes
         // "data":{"plan":"basic"}, while an empty map leaves the key out of the body.
         if (!map.isEmpty()) {
            JSONObject data = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
               data.put(entry.getKey(), entry.getValue());
            }
            body.put("data", data);
         }
         Response response = HttpRequests.Companion.execute2(context, HttpRequests.Companion.getPostMethod(), url, body.toString());
         if (response != null) {
            success = response.code() == 200;
            // Only the status code is needed, so the response is closed right after reading it.
            response.close();
         }
         return success;
      } catch (Exception e) {
         logger.error(e.toString(), e);
         return false;
      }
   }

   /**
    * Makes no HTTP call itself: it reads the current token from the SDK and passes it to the SDK
    * instance's doAfterFCMTokenReceived.
    */
   public final void sendFcmToken(Context context) {
      String fcmToken = O7SDK.Companion.getFCMToken(context);
      O7SDK.Companion.getInstance(context).doAfterFCMTokenReceived(fcmToken);
   }

   public final boolean sendMagicTokenEmail(Context context, String email) {
      boolean accepted = false;
      try {
         String url = RunTimeConfiguration.getBaseUrl(context) + "/v2/authentication/magic-token/email";
         JSONObject body = new JSONObject();
         body.put("identifier", email);
         body.put("appId", PeltaRenHelper.getAppId(context));
         body.put("apiKey", context.getString(R.string.api_key));
         body.put("appType", O7Settings.Companion.getApplicationType(context).getName());
         body.put("vehicleType", O7Settings.Companion.getPrimaryVehicleType(context));
         Response response = HttpRequests.Companion.execute2(context, HttpRequests.Companion.getPostMethod(), url, body.toString());
         if (response != null) {
            // Success here means HTTP 202, not 200, so a 200 reply makes this method return false.
            accepted = response.code() == 202;
            response.close();
         }
         return accepted;
      } catch (Exception e) {
         logger.error(e.toString(), e);
         return false;
      }
   }

   /**
    * Never returns null. With no response, the empty UrlResponse is returned without a status
    * code. With a body, the parsed object gets the HTTP status code, which can be an error status.
    */
   public final UrlResponse fetchUrls(Context context) {
      UrlResponse urlResponse = new UrlResponse("", "", "");
      try {
         // The query values are appended as they stand, with no encoding step in this method.
         String url = RunTimeConfiguration.getBaseUrl(context) + "/config/urls"
               + "?appId=" + PeltaRenHelper.getAppId(context)
               + "&appType=" + O7Settings.Companion.getApplicationType(context).getName()
               + "&vehicleType=" + O7Settings.Companion.getPrimaryVehicleType(context);
         Response response = HttpRequests.Companion.execute2(context, HttpRequests.Companion.getGetMethod(), url, "");
         if (response == null) {
            return urlResponse;
         }
         Gson gson = new Gson();
         if (response.body() == null) {
            urlResponse.setStatusCode(response.code());
            return urlResponse;
         }
         ResponseBody body = response.body();
         // A missing body or an empty parse result falls through to the catch and returns the empty response
         UrlResponse parsed = gson.fromJson(body.string(), UrlResponse.class);
         parsed.setStatusCode(response.code());
         return parsed;
      } catch (Exception e) {
         logger.error(e.toString(), e);
         return urlResponse;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Synchronized so that two threads can't each build a client. This way init runs only for
       * the single instance that gets stored.
       */
      public final synchronized ApiClient getInstance(Context context) {
         ApiClient apiClient = ApiClient.getInstance();
         if (apiClient == null) {
            apiClient = new ApiClient();
            ApiClient.setInstance(apiClient);
            ApiClient.init(context);
         }

         return apiClient;
      }
   }
}
