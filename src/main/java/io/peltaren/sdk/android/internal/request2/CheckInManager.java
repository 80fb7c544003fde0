/*
 * Keeps the session token fresh by posting the stored session to the check-in endpoint and saving
 * what the server returns. checkIn decides whether a request is needed at all and signs the user
 * out when no session is stored. Otherwise it sends the session, notification token and app id
 * through executeRequest, which goes out via HttpRequestFactory, reacts to the status code and, on
 * 200, passes the parsed response to saveAuthResponse. All state read and written here lives in
 * SessionPreferences, which HttpRequestFactory and S3Uploader read afterwards.
 */
package io.peltaren.sdk.android.internal.request2;

import android.content.Context;

import androidx.annotation.NonNull;

import okhttp3.Response;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.enumeration.O7SignOutReason;
import io.peltaren.sdk.android.internal.network.ApiResponse;
import io.peltaren.sdk.android.internal.network.Payload;
import io.peltaren.sdk.android.internal.network.Session;
import io.peltaren.sdk.android.internal.parser.ResponseParser;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.RunTimeConfiguration;
import io.peltaren.sdk.android.util.SDKHelper;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckInManager {

    private static final Logger logger = LoggerFactory.getLogger(CheckInManager.class);

    /**
     * Returns 0 when there is no session or the request throws, 200 when the stored token is still
     * usable, and otherwise the server's status code; HttpRequestFactory treats anything but 200
     * as a failed check-in. Because the method is static synchronized, concurrent calls run one at
     * a time, so a later caller sees the expiry saved by an earlier one. forceCheckIn skips the
     * expiry test and always contacts the server.
     */
    public synchronized static int checkIn(Context context, boolean forceCheckIn) {

        String currentSession =
                SessionPreferences.getSession(context);
        // With no session there is nothing to send. A user still marked signed in is signed out,
        // and the receiver is told the logout was forced for authentication. Failures there are
        // only logged, and 0 is returned either way.
        if (PeltaRenHelper.isStringEmptyOrNull(currentSession)) {
            logger.debug("Session is empty or null, return!!!");
            if (O7SDK.Companion.getInstance(context).isSignedIn()) {
                try {
                    O7AuthenticationApi.Companion.getInstance().signOut(context);
                    O7SDK.Companion.getPeltaRenBroadcastReceiver(context).forcedLogout(context, O7SignOutReason.AUTHENTICATION);
                    logger.debug("Sign out user!!!");
                } catch (Exception e) {
                    logger.error(e.toString(), e);
                }
            }
            return 0;
        }

        Long expirationMillis =
                DateUtil.getDateFromSimpleDateFormat(context, SessionPreferences.getExpirationDate(
                        context)).getTimeInMillis();

        Long nowMillis = System.currentTimeMillis();

        // Stays 0 if any step of the request below throws.
        int statusCode = 0;

        // The token is reused until five minutes before it expires
        if ((expirationMillis - 5*60*1000 > nowMillis) && !forceCheckIn) {

            // Example: with expiry 10:00:00 and now 09:50:00, 09:55:00 > 09:50:00, so the token is
            // reused. At 09:56:00 a new check-in runs, and also at exactly 09:55:00, because the
            // test is strictly greater.
            logger.debug("Token is already valid with expirationMillis: " + expirationMillis + " and nowMillis: " + nowMillis);
            statusCode =  200;

        } else {
            // The URL contains "checkin", so HttpRequestFactory.checkAuthentication skips its own
            // call to checkIn for this request instead of recursing into it.
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/checkin");
            try {
                JSONObject json = new JSONObject();
                json.put("session", currentSession);
                json.put("notificationToken", SessionPreferences.getFcmToken(context));
                json.put("appId", PeltaRenHelper.getAppId(context));

                ApiResponse apiResponse = executeRequest(context, json.toString(),
                        url);

                assert apiResponse != null;
                statusCode =  apiResponse.getStatusCode();

                logger.debug("O7AuthenticationApi statusCode is: " + statusCode);
            } catch (Exception e) {
                logger.debug("Exception in check in : " + e.toString());
            }
        }

        return statusCode;
    }

    /**
     * Posts the payload and returns an ApiResponse carrying the HTTP status code, or null when
     * HttpRequestFactory throws AuthenticationException before sending. A 200 is parsed and
     * persisted. A 401 records the server's reason and, for a signed-in user, signs them out and
     * throws SdkException. A 460 tells the receiver the SDK needs an update, and 403 and 404 are
     * only logged.
     */
    static ApiResponse executeRequest(Context context, String payload,
                                      String url) throws SdkException, JSONException, IOException {

        ApiResponse apiResponse = new ApiResponse();
        Response response;

        try {
            // The empty authorization argument leaves the bearer token from buildHeaders in place.
            response = HttpRequestFactory.performRequest(context,
                    "POST", url, payload, "");
        } catch (AuthenticationException e) {
            logger.debug("AuthenticationException : " + e.toString());
            return null;
        }

        apiResponse.setStatusCode(response.code());

        String jsonResp;
        JSONObject jsonObject;
        if (response.code() == 200) {
            if (response.body() != null) {
                jsonResp = response.body().string();
            } else {
                jsonResp = "";
            }
            // A missing body becomes "", which JSONObject rejects with a JSONException; checkIn
            // catches it and returns 0.
            jsonObject = new JSONObject(jsonResp);
            // The parser builds a new ApiResponse that replaces the one created above, so the
            // status code has to be set again on it.
            apiResponse = ResponseParser.INSTANCE.parseSessionResponse(context,
                    jsonObject.toString());
            apiResponse.setStatusCode(response.code());

            saveAuthResponse(context, apiResponse);
            PreferenceStore.Companion.setLastCheckInDate(context,
                    new Date().getTime());
        } else if (response.code() == 401) {
            if (response.body() != null) {
                jsonResp = response.body().string();
            } else {
                jsonResp = "";
            }

            jsonObject = new JSONObject(jsonResp);
            if (jsonObject.has("error")) {
                JSONObject jsonError = jsonObject.getJSONObject("error");
                if (jsonError.has("reason")) {
                    String reason = jsonError.getString(
                            "reason");
                    O7Error error = new O7Error();
                    error.setReason(reason);
                    apiResponse.setError(error);
                    // The description carries the response's Authorization header, or "" when
                    // there is none.
                    apiResponse.setDescription(response.header("Authorization") != null ? response.header(
                            "Authorization") : "");
                }
            }

            // Only a signed-in user is signed out and gets the SdkException; otherwise the 401
            // response is returned with its error set.
            if (O7SDK.Companion.getInstance(context).isSignedIn()) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                SDKHelper.signOutUser(context, 401);
                throw new SdkException(
                        "STATUS_CODE_UNAUTHORIZED");
            }
        } else if (response.code() == 460) {
            logger.debug("STATUS_CODE_UNSUPPORTED with url string: " + url);
            try {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).sdkNeedsUpdate(context);
            } catch (Exception e) {
                logger.error(e.toString(), e);
            }
        } else if (response.code() == 404 || response.code() == 403) {
            logger.debug("status code" + response.code() + "with url string: " + url);
        }

        if (response.body() != null) {
            response.body().close();
        }

        return apiResponse;
    }

    /**
     * Copies a parsed session response into SessionPreferences. url becomes the session,
     * description the token, method the expiration date, contentType the driver id and the payload
     * label the environment name. The session's refresh token, device id, vehicle id, trip id,
     * access token and expiry become the access key, secret key, data bucket, logs bucket, region
     * and analytics bucket. A value is written only when non-empty, so a field missing from a
     * response keeps its earlier value.
     */
    public static void saveAuthResponse(Context context, @NonNull ApiResponse apiResponse) {
        // A response with a non-empty path is not saved at all.
        if (!PeltaRenHelper.isStringEmptyOrNull(apiResponse.getPath())) {
            return;
        }
        String sessionKey = apiResponse.getUrl();
        if (!PeltaRenHelper.isStringEmptyOrNull(sessionKey)) {
            SessionPreferences.setSession(context,
                    sessionKey);
        }

        String token = apiResponse.getDescription();
        if (!PeltaRenHelper.isStringEmptyOrNull(token)) {
            SessionPreferences.setToken(context,
                    token);
        }

        String expirationDate = apiResponse.getMethod();
        if (!PeltaRenHelper.isStringEmptyOrNull(expirationDate)) {
            SessionPreferences.setExpirationDate(
                    context, expirationDate);
        }

        // Written without the empty check, so every saved response replaces the stored driver id.
        SessionPreferences.setDriverId(context,
                apiResponse.getContentType());

        Payload payload = apiResponse.getPayload();
        // Without a payload only the top-level fields above are saved.
        if (payload != null) {
            String environmentName = payload.getLabel();
            if (!PeltaRenHelper.isStringEmptyOrNull(environmentName)) {
                SessionPreferences.setEnvironmentName(
                        context, environmentName);
            }

            Session session = payload.getSession();
            if (session != null) {
                String accessKey = session.getRefreshToken();
                if (!PeltaRenHelper.isStringEmptyOrNull(accessKey)) {
                    SessionPreferences.setAccessKey(context,
                            accessKey);
                }

                String secretKey = session.getDeviceId();
                if (!PeltaRenHelper.isStringEmptyOrNull(secretKey)) {
                    SessionPreferences.setSecretKey(
                            context, secretKey);
                }

                String dataBucket = session.getVehicleId();
                if (!PeltaRenHelper.isStringEmptyOrNull(dataBucket)) {
                    SessionPreferences.setDataBucket(
                            context, dataBucket);
                }

                String logsBucket = session.getTripId();
                if (!PeltaRenHelper.isStringEmptyOrNull(logsBucket)) {
                    SessionPreferences.setLogsBucket(
                            context, logsBucket);
                }

                String region = session.getAccessToken();
                if (!PeltaRenHelper.isStringEmptyOrNull(region)) {
                    SessionPreferences.setRegion(context,
                            region);
                }
                String sdkAnalyticsBucket = session.getExpiry();
                if (!PeltaRenHelper.isStringEmptyOrNull(sdkAnalyticsBucket)) {
                    SessionPreferences.setSdkAnalyticsBucket(
                            context, sdkAnalyticsBucket);
                }
            }
        }
    }
}
