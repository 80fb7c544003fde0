/*
 * Wraps the SDK's REST calls: each public method builds a URL from RunTimeConfiguration's base
 * URL, turns its arguments into JSON where needed, sends the request through
 * HttpRequestFactory.performRequest, and copies the HTTP status and any body parsed by
 * ResponseParser into an ApiResponse or O7ServiceResponse. Most methods answer a 401 by calling
 * CheckInManager.checkIn(context, true) and, when that returns 200, calling themselves again with
 * the same arguments, so the caller sees only the last attempt. Most methods catch and log
 * exceptions instead of throwing them, returning whatever had been filled in before the failure.
 * The class keeps no state besides its logger; shared state lives in stored session values,
 * PreferenceStore and the Realm offline queue.
 */
package io.peltaren.sdk.android.internal.request2;

import android.content.Context;

import com.amazonaws.http.HttpMethodName;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.enumeration.O7Order;
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus;
import io.peltaren.sdk.android.internal.request.RequestType;
import io.peltaren.sdk.android.internal.modelrealm.OfflineRealmObject;
import io.peltaren.sdk.android.internal.parser.ResponseParser;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.realm.OfflineMessageSender;
import io.peltaren.sdk.android.internal.network.ApiResponse;
import io.peltaren.sdk.android.model.O7Analytics;
import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;
import io.peltaren.sdk.android.model.O7Data;
import io.peltaren.sdk.android.model.O7MessagesInfo;
import io.peltaren.sdk.android.model.O7ServiceResponse;
import io.peltaren.sdk.android.model.O7TripMap;
import io.peltaren.sdk.android.model.O7TripsInfo;
import io.peltaren.sdk.android.model.O7UserPreference;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.peltaren.sdk.android.util.RunTimeConfiguration;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances carry no fields, so any instance serves equally well, and the static logout path needs
 * no instance at all.
 */
public class ApiService {

    private static final Logger logger = LoggerFactory.getLogger(ApiService.class);

    /**
     * Exchanges a magic token for a session by posting the app id, stored API key, token,
     * application type name and primary vehicle type. Only a 200 or a 401 is handed to
     * ResponseParser.parseAuthResponse and stamped with its status. Any other code leaves the
     * freshly built ApiResponse untouched, with no status code set, and so does an exception
     * anywhere in the try block. There is no check-in retry here.
     */
    public ApiResponse authenticateMagicToken(Context context, String magicToken) {
        ApiResponse apiResponse = new ApiResponse();
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context) + "/v2/authentication/magic-token";

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("appId", PeltaRenHelper.getAppId(context));
            jsonObject.put("apiKey", SessionPreferences.getApiKey(context));
            jsonObject.put("magicToken", magicToken);
            jsonObject.put("appType", O7Settings.Companion.getApplicationType(context).getName());
            jsonObject.put("vehicleType", O7Settings.Companion.getPrimaryVehicleType(context));


            // The empty last argument is what almost every call here passes; resetExpiredPassword
            // is the one that puts a token in this slot.
            response = HttpRequestFactory.performRequest(context, "POST", url, jsonObject.toString(), "");

            // A 401 body is parsed just like a 200 body, so the caller must read the status code
            // to tell a rejected token from a successful exchange.
            if(response.code() == 401 || response.code() == 200){
                apiResponse = ResponseParser.INSTANCE.parseAuthResponse(context , response);
                apiResponse.setStatusCode(response.code());
            }

        } catch (Exception e) {
            logger.error("magicTokenAuthentication: {}", e.toString());
        }

        return apiResponse;
    }

    /**
     * Posts the JSON from ResponseParser.buildSignInJson to /v2/signin through
     * CheckInManager.executeRequest and returns the ApiResponse that call produces. The body is
     * built before the try block, so a failure while building it reaches the caller. A failure
     * during the request itself is logged and reported as status 500 on an otherwise empty
     * response.
     */
    public ApiResponse signIn(Context context, String masterToken, String token, O7AppType appType, boolean isUserTriggered) {
        String requestBody = ResponseParser.INSTANCE.buildSignInJson(context, masterToken, token, null, isUserTriggered);

        ApiResponse response = new ApiResponse();
        try {
            String webApplicationURL = RunTimeConfiguration.getBaseUrl(context).concat("/v2/signin");

            response = CheckInManager.executeRequest(context, requestBody, webApplicationURL);
        } catch (Exception e) {
            logger.debug("SignInInternal : " + e.toString());
            // This 500 is set locally after an exception; it was not received from the server.
            response.setStatusCode(500);
        }
        return response;
    }

    /**
     * Fetches wallet promo codes, adding page and pageSize only when they are not -1, and always
     * filtering by a last-update time. The query is appended by hand after a trailing '?', each
     * parameter with a leading '&'; for page=2 and size=-1 the URL becomes
     * .../wallet/promo-codes?&page=2&lastUpdate=<encoded time>. On 200 the parsed list goes into
     * the response collection.
     */
    public O7ServiceResponse getPromoCodes(Context context, int page, int size, Long lastUpdate) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/wallet/promo-codes?");

            if(page != -1) {
                url += "&page=" + page;
            }

            if(size != -1) {
                url += "&pageSize=" + size;
            }

            // A null lastUpdate falls back to the stored wallet timestamp. The resolved value, not
            // null, is what a 401 retry passes on, so the retry filters by the same time even if
            // the stored value changes in between.
            if(lastUpdate == null){
                lastUpdate = PreferencesHelper.getPromoWalletLastUpdated(context);
            }

            // The formatted time is URL-encoded so any reserved characters in it are
            // percent-escaped before being joined into the hand-built query string.
            url += "&lastUpdate=" + URLEncoder.encode(DateUtil.formatISODateFromUTC(lastUpdate.longValue()), "UTF-8");

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            // The status is recorded before the body is touched, so a later parse failure still
            // leaves the caller a code to inspect.
            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {
                // An OkHttp body can be consumed only once, and this is the single read for this
                // response. A null body becomes an empty string, which the parser then receives.
                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setCollection(ResponseParser.INSTANCE.parsePromoCodes(context, responseBodyString));
            } else if (response.code() == 401) {
                logger.debug("getPromoCodes STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                // On 401 the session is refreshed with checkIn(context, true); only a 200 from it
                // triggers a recursive call with the same arguments, whose result replaces this
                // one. A check-in returning anything else leaves this response holding its 401.
                // Nothing counts attempts, so the chain ends only when the server stops answering
                // 401 or check-in stops returning 200.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getPromoCodes(context, page, size, lastUpdate);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Runs on the thread started by logout. It first runs a check-in with false as its second
     * argument, then posts an empty JSON body to the sign-out URL using the headers captured by
     * logout and the client from O7SDK.getOkHttpClient. The outcome is only logged: nothing is
     * returned or stored, and any exception is logged and dropped.
     */
    private static void logoutFromServer(Context c , Headers headers, String url) {
        Response response;
        try {
            CheckInManager.checkIn(c , false);
            OkHttpClient client = O7SDK.Companion.getOkHttpClient(c);
            // An empty string with the JSON media type gives a zero-length POST body; OkHttp's
            // post() needs a body object even when there is nothing to send.
            RequestBody requestBody = RequestBody.create(HttpRequestFactory.jsonMediaType, ""); //build request body

            //build request object
            Request.Builder requestBuilder = new Request.Builder();
            // headers() replaces every header on the builder with the given set, so exactly the
            // bearer headers built in logout are sent.
            requestBuilder.headers(headers);
            requestBuilder.url(url);
            requestBuilder.post(requestBody);

            Request request = requestBuilder.build();
            //send request message
            response = client.newCall(request).execute();
            logger.debug("Logout response code is: " + response.code());
            if (response.code() == 200) {
                logger.debug("Success logoutFromServer");
            } else {
                logger.debug("O7Error logoutFromServer with result code: " + response.code());
            }
            // Closing the response releases its connection back to the client once the code has
            // been logged.
            response.close();
        } catch (Exception e) {
            logger.error(e.toString());
        }
    }

    /**
     * Starts sign-out without waiting for it. The URL and the bearer headers are built here, on
     * the caller's thread, before the new thread starts, so clearing or replacing the stored token
     * right after this call does not change what the background request sends. The method returns
     * as soon as the thread is started and reports no outcome.
     */
    public static void logout (Context context) {
        String url = RunTimeConfiguration.getBaseUrl(context)
                .concat("/signout");

        Headers headers = HttpRequestFactory.buildHeaders(context, "Bearer " + SessionPreferences.getToken(context)).build();

        Thread logoutThread = new Thread(() -> {
            logoutFromServer(context , headers, url);
        });

        logoutThread.start();
    }

    /**
     * Reads the x-has-more paging header for getMessages and getTrips. A null response gives
     * false, as does a header value that PeltaRenHelper.isStringEmptyOrNull flags; otherwise the
     * result is a case-insensitive match against "true", so "TRUE" gives true and "1" gives false.
     */
    private boolean hasMoreHeader(Response response) {

        if(response == null) return false;

        String hasMoreHeader =  response.header("x-has-more");
        if(!PeltaRenHelper.isStringEmptyOrNull(hasMoreHeader)){
            return hasMoreHeader.equalsIgnoreCase("true");
        }

        return false;
    }

    /**
     * Loads current analytics and assembles an O7Analytics from up to four optional parts of the
     * JSON body: overview as an object, and performance, compare and usage as arrays. A part
     * missing from the body leaves its field unset instead of failing the call. Codes 430 and 403
     * are only logged and returned with their status; 401 goes through check-in and retry.
     */
    public O7ServiceResponse getAnalytics(Context context){
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/analytics/current");
            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");
            serviceResponse.setStatusCode(response.code());
            // Returns early with only the status code when there is no body. The body is read
            // here, before the status check, so it can be logged for every code; after this the
            // stream is consumed and must not be read again.
            if (response.body() == null) return serviceResponse;
            String responseBodyString = response.body().string();
            logger.debug("Response code: " + response.code() + " and response: " + responseBodyString);

            if(response.code() == 200){

                O7Analytics analytics = new O7Analytics();
                // A body that is not a JSON object makes this constructor throw JSONException,
                // which the outer catch logs; the response then keeps its status code but no
                // object.
                JSONObject jsonObject = new JSONObject(responseBodyString);

                if(jsonObject.has("overview")){
                    JSONObject analyticsOverviewObject = jsonObject.getJSONObject("overview");
                    analytics.setO7AnalyticsOverview(ResponseParser.INSTANCE.parseAnalyticsOverview(analyticsOverviewObject));
                }

                if(jsonObject.has("performance")){
                    JSONArray analyticsPerformanceArray = jsonObject.getJSONArray("performance");
                    analytics.setO7Performances(ResponseParser.INSTANCE.parsePerformance(context, analyticsPerformanceArray));
                }

                if(jsonObject.has("compare")){
                    JSONArray analyticsPerformanceArray = jsonObject.getJSONArray("compare");
                    analytics.setO7CompareList(ResponseParser.INSTANCE.parseCompare(analyticsPerformanceArray));
                }

                if(jsonObject.has("usage")){
                    JSONArray analyticsUsageArray = jsonObject.getJSONArray("usage");
                    analytics.setO7Usage(ResponseParser.INSTANCE.parseUsage(context , analyticsUsageArray));
                }

                // The object is set on every 200, even when none of the four parts was present, in
                // which case it is an O7Analytics on which no setter was called.
                serviceResponse.setObject(analytics);

            } else if(response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getAnalytics(context);
                }
            }  else if (response.code() == 430) {
                logger.debug("STATUS_CODE_DEVICE_SIGN_OFF with url string: " + url);
            } else if (response.code() == 403) {
                logger.debug("STATUS_CODE_KNOWN_UNAUTHORIZED with url string: " + url + " ,performing check in.");
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Replaces the user's preferences with a PUT to /v2/preferences. When the connected-cars flag
     * in PreferenceStore is off, SdkException is thrown before the try block, so nothing is built
     * or sent; failures after that point are caught and logged. On 200 the preferences in the
     * reply are parsed, not the values that were sent.
     */
    public O7ServiceResponse setUserPreferences(Context context, O7UserPreference o7UserPreferences) throws SdkException {
        if (!PreferenceStore.Companion.isAllowConnectedCars(context)) {
            throw new SdkException("Connected cars feature not supported!!!");
        }

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/preferences");

            JSONObject requestPayload = new JSONObject();
            // tripRecordingMode is written only when set, so a null mode leaves the key out of the
            // payload entirely.
            if (o7UserPreferences.getTripRecordingMode() != null) {
                requestPayload.put("tripRecordingMode", o7UserPreferences.getTripRecordingMode().getType());
            }

            List<O7ConnectedVehicle> vehicles = o7UserPreferences.getConnectedVehicles();
            // A null vehicle list omits connectedVehicles, while an empty list sends
            // "connectedVehicles": [], so the request body differs between those two cases.
            if (vehicles != null) {
                JSONArray vehiclesArray = new JSONArray();
                for (O7ConnectedVehicle vehicle : vehicles) {
                    JSONObject vehicleJSON = new JSONObject();
                    vehicleJSON.put("name", vehicle.getName());
                    vehicleJSON.put("identifier", vehicle.getIdentifier());
                    vehicleJSON.put("active", vehicle.getActive());
                    // createdAt is added only when present; name, identifier and active are put
                    // for every vehicle without a check.
                    if (vehicle.getCreatedAt() != null) {
                        vehicleJSON.put("createdAt", vehicle.getCreatedAt());
                    }
                    vehiclesArray.put(vehicleJSON);
                }
                requestPayload.put("connectedVehicles", vehiclesArray);
            }

            Response response = HttpRequestFactory.performRequest(context, "PUT", url, requestPayload.toString(), "");

            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                JSONObject jsonObject = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseUserPreference(context, jsonObject));
            } else if (response.code() == 401) {
                logger.debug("setUserPreferences STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                if (CheckInManager.checkIn(context, true) == 200) {
                    return setUserPreferences(context, o7UserPreferences);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Lists challenges with optional paging and status filtering, using OkHttp's HttpUrl builder
     * so query values are encoded by the library. HttpUrl.get throws IllegalArgumentException for
     * a base URL it cannot parse; the outer catch logs it and the response comes back with no
     * status code.
     */
    public O7ServiceResponse getChallenges(Context context, Integer page, Integer pageSize, List<O7ChallengeStatus> status) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration
                    .getBaseUrl(context)
                    .concat("/v2/challenges");

            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            // A page below 0 or a pageSize of 0 or less is replaced by a null value, so page=0 is
            // passed through but pageSize=0 is not; with page=3 and pageSize=null the builder
            // receives "3" for page and null for pageSize.
            urlBuilder.addQueryParameter("page", page != null && page >= 0 ? page.toString() : null);
            urlBuilder.addQueryParameter("pageSize", pageSize != null && pageSize > 0 ? pageSize.toString() : null);

            // The statuses are joined into one comma-separated parameter; a null or empty list
            // yields an empty string and the parameter is left out.
            String joinedStatus = joinChallengeStatuses(status);
            if (joinedStatus != null && !joinedStatus.isEmpty()) {
                urlBuilder.addQueryParameter("status", joinedStatus);
            }

            // The URL built by urlBuilder is what gets requested; the plain url string is used
            // below only for logging.
            Response response = HttpRequestFactory.performRequest(context, "GET", urlBuilder.toString(), null, "");
            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setCollection(ResponseParser.INSTANCE.parseChallenges(context, responseBodyString));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getChallenges(context, page, pageSize, status);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Builds a comma-separated list from each status's getStatus() in list order, placing a comma
     * before every element except the first. For two statuses whose strings are A and B it returns
     * "A,B"; for a null or empty list it returns an empty string, never null.
     */
    private String joinChallengeStatuses(List<O7ChallengeStatus> status) {
        String joinedStatus = "";
        if (status != null && !status.isEmpty()) {
            for (int i = 0; i < status.size(); i++) {
                O7ChallengeStatus challengeStatus = status.get(i);
                String statusString = challengeStatus.getStatus();
                if (i != 0) {
                    joinedStatus = joinedStatus.concat(",");
                }
                joinedStatus = joinedStatus.concat(statusString);
            }
        }
        return joinedStatus;
    }

    /**
     * Posts a trip's mode type and driver and personal flags, stamped with the current time
     * formatted by DateUtil, to /trip.characterize. Only the status code is kept; the body is
     * never read. A successful retry is assigned rather than returned, so execution falls through
     * to the log line below, which therefore runs once for each attempt in the chain.
     */
    public O7ServiceResponse classifyTrip(Context context, String tripId, int modeType, Boolean isDriver, Boolean isPersonal){
        O7ServiceResponse o7ServiceResponse = new O7ServiceResponse();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/trip.characterize");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", tripId);
            jsonObject.put("modeType", modeType);
            // isDriver and isPersonal are boxed, so they go through JSONObject.put(String,
            // Object); a null there removes the key instead of writing a null, and the field is
            // then absent from the payload.
            jsonObject.put("isDriver", isDriver);
            jsonObject.put("isPersonal", isPersonal);
            // The time is taken while building the payload, so each retry sends a fresh timestamp
            // rather than the first attempt's.
            jsonObject.put("time", DateUtil.formatISODateFromUTC(new Date().getTime()));

            Response response = HttpRequestFactory.performRequest(context, "POST", url, jsonObject.toString(), "");

            o7ServiceResponse.setStatusCode(response.code());

            if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    o7ServiceResponse = classifyTrip(context, tripId, modeType, isDriver, isPersonal);
                }
            }

            logger.debug("Sending classify O7Trip : "+ tripId);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

        return o7ServiceResponse;
    }

    /**
     * Changes one promo code's status with a PATCH to /wallet/promo-codes/{promoId}, sending
     * status.toString() as the value and appending promoId to the path as given. Only the status
     * code is returned; no body is parsed, even on success.
     */
    public O7ServiceResponse setPromoCodeStatus(Context context, String promoId, O7PromoCodeStatus status) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/wallet/promo-codes/" + promoId);

            JSONObject jsonObject = new JSONObject();
            // A null status throws NullPointerException at toString(); the outer catch logs it and
            // the response is returned with no status set.
            jsonObject.put("status", status.toString());

            Response response = HttpRequestFactory.performRequest(context, "PATCH", url, jsonObject.toString(), "");

            int statusCode = response.code();
            serviceResponse.setStatusCode(response.code());
            if (statusCode == 401) {
                logger.debug("setPromoCodeStatus STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                if (CheckInManager.checkIn(context, true) == 200) {
                    return setPromoCodeStatus(context, promoId, status);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Fetches transactions between two caller-supplied strings, which are URL-encoded and sent
     * unchanged as from and until; nothing here parses or checks them. page and pageSize are
     * omitted only when -1, so page=0 is still sent. Only AuthenticationException and IOException
     * are caught, so a null from or until, which makes URLEncoder.encode throw
     * NullPointerException, reaches the caller.
     */
    public O7ServiceResponse getFenviVioTransactions(Context context,  String from, String until, int page, int pageSize) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context) + "/fenvivio/transactions";

            // URLEncoder applies form encoding, so a space in from becomes '+' and a ':' becomes
            // %3A in the query.
            url += "?from=" + URLEncoder.encode(from, "UTF-8") + "&until=" + URLEncoder.encode(until, "UTF-8");

            if(page != -1) {
                url += "&page=" + page;
            }

            if(pageSize != -1) {
                url += "&pageSize=" + pageSize;
            }

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());
            // The body is read for every status code, before the 200 check, but is used only when
            // the code is 200.
            String responseBodyString = response.body() != null ? response.body().string() : "";
            if (response.code() == 200) {

                serviceResponse.setCollection(ResponseParser.INSTANCE.parseFenviVioTransactions(responseBodyString));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getFenviVioTransactions(context , from , until, page, pageSize);
                }
            }

        } catch (AuthenticationException | IOException e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Posts the old and new password together with the app id, stored API key, application type
     * name and primary vehicle type to /password.reset_expired. masterToken goes in the slot where
     * the other calls pass an empty string. Status and body handling are left wholly to
     * ResponseParser.parseServiceResponse, whose result replaces the empty response; there is no
     * check-in retry, so a 401 is returned as parsed.
     */
    public O7ServiceResponse resetExpiredPassword(Context context, String oldPassword, String newPassword, String masterToken){
        O7ServiceResponse o7ServiceResponse = new O7ServiceResponse();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context) + "/password.reset_expired";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oldPassword", oldPassword);
            jsonObject.put("newPassword", newPassword);
            jsonObject.put("apiKey", SessionPreferences.getApiKey(context));
            jsonObject.put("appId", PeltaRenHelper.getAppId(context));
            jsonObject.put("appType", O7Settings.Companion.getApplicationType(context).getName());
            jsonObject.put("vehicleType", O7Settings.Companion.getPrimaryVehicleType(context));

            Response response = HttpRequestFactory.performRequest(context, "POST", url, jsonObject.toString(), masterToken);

            o7ServiceResponse = ResponseParser.INSTANCE.parseServiceResponse(response);

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return o7ServiceResponse;
    }

    /**
     * Posts the password and the shouldPermitMaps flag to /feature.map.configure, the flag going
     * under the key "disabled" exactly as passed. Only the status code is kept and there is no 401
     * handling. Only IOException, AuthenticationException and JSONException are caught, so other
     * runtime exceptions reach the caller.
     */
    public O7ServiceResponse configureMapFeature(Context context, String password, boolean shouldPermitMaps){
        O7ServiceResponse o7ServiceResponse = new O7ServiceResponse();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/feature.map.configure");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password", password);
            jsonObject.put("disabled", shouldPermitMaps);

            Response response = HttpRequestFactory.performRequest(context, "POST", url, jsonObject.toString(), "");

            o7ServiceResponse.setStatusCode(response.code());
            logger.debug("Should Permit Maps Request with response code: " + response.code());

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error("Should Permit Maps Request exception: " + e.toString());
        }

        return o7ServiceResponse;
    }

    /**
     * Sets the account's quote alert date with a PATCH to /account and, on 200, returns the
     * account as parsed by parseAccount. A null date fails at getTime(); the catch-all logs it and
     * the response is returned with no status.
     */
    public O7ServiceResponse updateAccountQuoteAlertDate(Context context , Date quoteAlertDate){
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/account");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("quoteAlertDate", DateUtil.formatISODateFromUTC(quoteAlertDate.getTime()));

            response = HttpRequestFactory.performRequest(context, "PATCH", url, jsonObject.toString(), "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseAccount(new JSONObject(responseBodyString)));
            } else if(response.code() == 401) {
                logger.debug("updateQuoteAlertDate STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200) {
                    return updateAccountQuoteAlertDate(context, quoteAlertDate);
                }
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Pages through messages from a start date, normalizing inputs before the URL is built: a null
     * from becomes the Unix epoch (time 0), a negative page becomes 0, and a size of 0 or less
     * becomes 200. For from=null, page=-3 and size=0 the request asks for page 0 of size 200
     * starting at time 0. These normalized values are what a 401 retry passes on.
     */
    public O7ServiceResponse getMessages(Context context , Date from, int page, int size) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/messages");

            if(from == null){
                from = new Date(0); //January 1, 1970 is usually specified
            }

            if(page < 0) {
                page = 0;
            }

            if(size <= 0) {
                size = 200;
            }

            url += "?from=" + URLEncoder.encode(DateUtil.formatISODateFromUTC(from.getTime()), "UTF-8") + "&page=" + page + "&size=" + size;

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {

                O7MessagesInfo messageInfo = new O7MessagesInfo();

                String responseBodyString = response.body() != null ? response.body().string() : "";
                // The body must be a JSON array; an object or an empty string makes the JSONArray
                // constructor throw, which the catch logs, leaving the status but no object.
                JSONArray messagesArray = new JSONArray(responseBodyString);
                messageInfo.setO7Messages(ResponseParser.INSTANCE.parseMessages(messagesArray));
                // hasMore comes from the x-has-more header, not the body, so a caller paging
                // through messages learns from this flag whether another page exists.
                messageInfo.setHasMore(hasMoreHeader(response));
                serviceResponse.setObject(messageInfo);

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getMessages(context , from , page , size);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Fetches a page of trips. The date passed as to is formatted, URL-encoded and sent as the
     * from query parameter; page and size are sent as given, without clamping. The trip list and
     * the x-has-more flag are packed into one O7TripsInfo, created before the try block but set on
     * the response only on 200. A null to fails at getTime() and is logged by the catch-all.
     */
    public O7ServiceResponse getTrips(Context context, Date to, boolean hasFilter, int page, int size, O7Order order) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        O7TripsInfo tripsInfo = new O7TripsInfo();
        try {

            String url = RunTimeConfiguration.getBaseUrl(context) + "/trips";

            url += "?from=" + URLEncoder.encode(DateUtil.formatISODateFromUTC(to.getTime()), "UTF-8") + "&page=" + page + "&size=" + size;

            // With no order given the URL ends in &order=DESC; otherwise order.getOrder() is
            // appended without encoding.
            if (order != null) {
                url += "&order=" + order.getOrder();
            } else{ //default order
                url += "&order=" + "DESC";
            }

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");
            logger.debug("getTrips code = " + response.code());
            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                JSONArray tripArray = new JSONArray(responseBodyString);
                tripsInfo.setO7TripList(ResponseParser.INSTANCE.parseTrips(context , tripArray));
                tripsInfo.setHasMore(hasMoreHeader(response));
                serviceResponse.setObject(tripsInfo);

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getTrips(context , to, hasFilter, page, size, order);
                }
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Posts each map entry as a {name, accepted} object inside one JSON array to /consents, in
     * HashMap iteration order, which is unspecified. For a map holding key k mapped to true the
     * body is [{"name":"k","accepted":true}]. On 200 the consents in the reply are parsed into the
     * collection. A null map throws NullPointerException, which is not among the caught types and
     * so reaches the caller.
     */
    public O7ServiceResponse setConsents(Context context, HashMap<String, Boolean> hashMap){

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/consents");

            JSONArray jsonArray = new JSONArray();

            for (Map.Entry<String, Boolean> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                Boolean value = entry.getValue();

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", key);
                // A null value in the map goes through JSONObject.put(String, Object), which
                // removes the key, so that element is sent with a name but no accepted field.
                jsonObject.put("accepted", value);

                jsonArray.put(jsonObject);
            }

            Response response = HttpRequestFactory.performRequest(context, "POST", url, jsonArray.toString(), "");

            serviceResponse.setStatusCode(response.code());
            int statusCode = response.code();
            if (statusCode == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setCollection(ResponseParser.INSTANCE.parseConsents(responseBodyString));

            } else if (statusCode == 401) {
                logger.debug("getConsents STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                if (CheckInManager.checkIn(context, true) == 200) {
                    return setConsents(context, hashMap);
                }
            }

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;

    }

    /**
     * Adds connected vehicles by posting a bare JSON array to /v2/preferences/connected-vehicles,
     * behind the same connected-cars check as setUserPreferences. A null list fails in the loop
     * and is logged by the catch-all, returning a response with no status.
     */
    public O7ServiceResponse insertConnectedVehicles(Context context, List<O7ConnectedVehicle> connectedVehicles) throws SdkException {
        if (!PreferenceStore.Companion.isAllowConnectedCars(context)) {
            throw new SdkException("Connected cars feature not supported!!!");
        }

        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context) + "/v2/preferences/connected-vehicles";
            JSONObject requestDetails = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (O7ConnectedVehicle vehicle : connectedVehicles) {
                JSONObject vehicleJson = new JSONObject();
                vehicleJson.put("name", vehicle.getName());
                vehicleJson.put("identifier", vehicle.getIdentifier());
                vehicleJson.put("active", vehicle.getActive());
                if (vehicle.getCreatedAt() != null) {
                    vehicleJson.put("createdAt", vehicle.getCreatedAt());
                }
                jsonArray.put(vehicleJson);
            }
            Response response = HttpRequestFactory.performRequest(context, "POST", url, jsonArray.toString(), "");
            serviceResponse.setStatusCode(response.code());
            // Success here is 204, not 200; only then is the passed list handed to
            // PreferenceStore.setConnectedVehicles, so the local copy follows what was sent, not
            // anything the server returns.
            if (response.code() == 204) {
                PreferenceStore.Companion.setConnectedVehicles(context, connectedVehicles);
            } else if (response.code() == 401) {
                logger.debug("insertConnectedVehicles STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return insertConnectedVehicles(context, connectedVehicles);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Posts the flag under "disabled" to /features/maps and returns only the status code, without
     * reading the body or handling 401. Apart from the path and the lack of a password it behaves
     * like configureMapFeature, including which exception types are caught.
     */
    public O7ServiceResponse setMapsFeature(Context context, boolean o7DisabledMaps) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        Response response = null;
        try{
            String url = RunTimeConfiguration.getBaseUrl(context)
                    .concat("/features/maps");

            JSONObject o7EnableMapsObject = new JSONObject();
            o7EnableMapsObject.put("disabled", o7DisabledMaps);

            response = HttpRequestFactory.performRequest(context, "POST", url, o7EnableMapsObject.toString(), "");
            serviceResponse.setStatusCode(response.code());

            logger.debug("Should Permit Maps Request with response code: " + response.code());

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error("Should Permit Maps Request exception: " + e.toString());
        }


        return serviceResponse;
    }

    /**
     * Lists campaigns, optionally narrowed by a type query parameter. On 200 the body is parsed
     * into the response collection, and 401 goes through check-in and retry.
     */
    public O7ServiceResponse getFenviVioCampaigns(Context context, boolean isRedeem, boolean isDonate) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context)
                    + "/fenvivio/campaigns";


            // isRedeem appends ?type=redeem and isDonate appends ?type=donate; with both false the
            // URL carries no query at all.
            if(isRedeem) {
                url += "?type=redeem";
            }

            if(isDonate) {
                url += "?type=donate";
            }

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            logger.debug("getSMCampaigns code = " + response.code());
            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setCollection(ResponseParser.INSTANCE.parseFenviVioCampaigns(responseBodyString));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getFenviVioCampaigns(context , isRedeem, isDonate);
                }
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Posts result under the key "cid" and text under "body" to /feedback and returns nothing, so
     * the caller cannot learn whether it arrived. On 401 with a successful check-in it sends
     * again; a 403 is only logged and other codes are ignored. Runtime exceptions outside the
     * three caught types reach the caller.
     */
    public void sendFeedback(Context context, int result, String text) {
        try {
            Response response;
            String url = RunTimeConfiguration.getBaseUrl(context)
                    + "/feedback";

            JSONObject feedbackObject = new JSONObject();
            feedbackObject.put("cid", result);
            feedbackObject.put("body", text);

            response = HttpRequestFactory.performRequest(context, "POST", url, feedbackObject.toString(), "");

            if (response.code() == 401) {
                //User unauthorized. Perform check in.
                logger.debug("STATUS_CODE_UNAUTHORIZED");
                if(CheckInManager.checkIn(context, true) == 200) {
                    sendFeedback(context, result, text);
                }
            } else if (response.code() == 403) {
                logger.debug("STATUS_CODE_KNOWN_UNAUTHORIZED with url string: " + url + " ,performing check in.");
            }

        } catch (IOException | JSONException | AuthenticationException e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Replays a request stored in the Realm offline queue, using its saved URL, method and payload
     * unchanged, then reports the outcome to OfflineMessageSender.saveOrRetry: true for a 200 and
     * false for every other code, including 204 and 401. No check-in is tried here. If the request
     * throws, no Realm is opened and saveOrRetry is not called.
     */
    public void syncOfflineRequest(Context context , OfflineRealmObject offlineRealmObject) {
        try {
            String url = offlineRealmObject.getUrl();
            HttpMethodName method = offlineRealmObject.getMethodName();
            String payload = offlineRealmObject.getPayload();

            // method.name() gives the enum constant's name, such as POST, which serves as the HTTP
            // verb string in the same way the literals elsewhere do.
            Response response = HttpRequestFactory.performRequest(context, method.name(), url, payload, "");

            Realm realm;
            if (response.code() == 200) {
                // The Realm instance is opened only after the request returns, handed to
                // saveOrRetry, and closed once that call has finished.
                realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context));
                OfflineMessageSender.saveOrRetry(realm, offlineRealmObject, true);
            } else {
                realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context));
                OfflineMessageSender.saveOrRetry(realm, offlineRealmObject, false);
            }

            realm.close();
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Fetches the overview and, on 200, parses it into the response collection, with the usual
     * check-in retry on 401. Only AuthenticationException and IOException are caught here, so
     * runtime exceptions, from the parser or elsewhere, reach the caller.
     */
    public O7ServiceResponse getFenviVioOverview(Context context) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context) + "/fenvivio/overview";

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            logger.debug("getFenviVio code = " + response.code());

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setCollection(ResponseParser.INSTANCE.parseFenviVio(responseBodyString));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getFenviVioOverview(context);
                }
            }

        } catch (AuthenticationException | IOException e) {
            logger.error(e.toString(), e);
        }

        return serviceResponse;
    }

    /**
     * Fetches one trip by appending tripId to /trips/ as given, without encoding, and on 200
     * parses a JSON object body into the trip. A body that is empty or not an object makes the
     * JSONObject constructor throw; the catch-all logs it and the response keeps only its status.
     */
    public O7ServiceResponse getTrip(Context context, String tripId) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context) + "/trips/" + tripId;
            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");
            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                JSONObject object = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseTrip(context , object));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getTrip(context , tripId);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Accepts or declines a challenge by posting its id and the flag to /v2/challenges, and on 200
     * returns the challenge parsed from the reply, with check-in and retry on 401.
     */
    public O7ServiceResponse acceptChallenge(Context context, String challengeId, boolean accepted) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration
                    .getBaseUrl(context)
                    .concat("/v2/challenges");

            // The payload starts empty and is replaced only if the JSON builds; a JSONException is
            // logged at debug level and the request still goes out with an empty body instead of
            // the call stopping.
            String payload = "";
            try {
                JSONObject requestBody = new JSONObject();
                requestBody.put("id", challengeId);
                requestBody.put("accepted", accepted);
                payload = requestBody.toString();
            } catch (JSONException e) {
                logger.debug(e.toString(), e);
            }

            Response response = HttpRequestFactory.performRequest(context, "POST", url, payload, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                JSONObject jsonObject = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseChallenge(context, jsonObject));
            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return acceptChallenge(context, challengeId, accepted);
                }
            }

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error(e.toString(), e);
        }

        return serviceResponse;
    }

    /**
     * Same flow as updateAccountQuoteAlertDate but against /v2/account, parsing the reply with
     * parseProfile as getProfile does.
     */
    public O7ServiceResponse updateQuoteAlertDateV2(Context context , Date quoteAlertDate){
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/account");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("quoteAlertDate", DateUtil.formatISODateFromUTC(quoteAlertDate.getTime()));

            response = HttpRequestFactory.performRequest(context, "PATCH", url, jsonObject.toString(), "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseProfile(new JSONObject(responseBodyString)));
            } else if(response.code() == 401) {
                logger.debug("updateQuoteAlertDate STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200) {
                    return updateQuoteAlertDateV2(context, quoteAlertDate);
                }
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Fetches the latest competition from /v3/competitions/latest, parses a JSON object body on
     * 200, and answers 401 with check-in and retry.
     */
    public O7ServiceResponse getLatestCompetition(Context context) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context) + "/v3/competitions/latest";

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            logger.debug("getLatestCompetition code = " + response.code());

            if (response.code() == 200) {
                // A null body becomes an empty string, which new JSONObject rejects with
                // JSONException; the catch-all logs it and the response keeps only its status.
                String responseBodyString = response.body() != null ?
                        Objects.requireNonNull(response.body()).string() : "";
                JSONObject bodyObject = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseCompetition(context, bodyObject));
            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getLatestCompetition(context);
                }
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Accepts a competition's terms by posting its id with accepted fixed to true, so this method
     * cannot decline. On 200 the competition in the reply is parsed the same way
     * getLatestCompetition parses it. IO and JSON failures and AuthenticationException are logged
     * at debug level only, and runtime exceptions reach the caller.
     */
    public O7ServiceResponse acceptCompetitionTerms(Context context, String competitionId) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration
                    .getBaseUrl(context)
                    + "/v3/competitions";

            JSONObject requestBody = new JSONObject();
            requestBody.put("id", competitionId);
            requestBody.put("accepted", true);

            Response response = HttpRequestFactory.performRequest(context, "POST", url, requestBody.toString(), "");

            serviceResponse.setStatusCode(response.code());
            logger.debug("Accept terms Request with response code: " + response.code());

            if (response.code() == 200) {
                String responseBodyString = response.body() != null ?
                        Objects.requireNonNull(response.body()).string() : "";
                JSONObject bodyObject = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseCompetition(context, bodyObject));
            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return acceptCompetitionTerms(context, competitionId);
                }
            }

        } catch (IOException | JSONException e) {
            logger.debug(e.toString());
        } catch (AuthenticationException authenticationException) {
            logger.debug("AuthenticationException : " + authenticationException.toString());
        }

        return serviceResponse;
    }

    /**
     * Returns the terms body on 200 as a raw string in the response object, with no parsing and no
     * 401 handling; any other status comes back with no object.
     */
    public O7ServiceResponse getFenviVioTerms(Context context) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/fenvivio/terms");

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                // setObject receives a plain String here, so callers read the terms text itself
                // rather than a parsed model.
                serviceResponse.setObject(responseBodyString);

            }

        } catch (IOException | AuthenticationException e) {
            logger.error(e.toString(), e);
        }

        return serviceResponse;
    }

    /**
     * Fetches one campaign by appending promoId to the path unencoded, and on 200 hands the raw
     * body string to parseCampaignInfo; 401 goes through check-in and retry.
     */
    public O7ServiceResponse getFenviVioCampaignInfo(Context context, String promoId) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context)
                    + "/fenvivio/campaigns/" + promoId;

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            logger.debug("getSMCampaignInfo code = " + response.code());

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseCampaignInfo(context, responseBodyString));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getFenviVioCampaignInfo(context , promoId);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Works like getFenviVioTerms against /fenvivio/faq: on 200 the raw body string becomes the
     * response object, and there is no 401 handling.
     */
    public O7ServiceResponse getFenviVioFaq(Context context) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/fenvivio/faq");

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(responseBodyString);

            }

        } catch (IOException | AuthenticationException e) {
            logger.error(e.toString(), e);
        }

        return serviceResponse;
    }

    /**
     * Redeems a voucher by posting {"voucherId": ...} to /fenvivio/transactions, the same path
     * getFenviVioTransactions reads with GET. On 200 the body goes to parseVoucherRedemption, and
     * 401 goes through check-in and retry.
     */
    public O7ServiceResponse redeemFenviVioVoucher(Context context, String voucherId) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/fenvivio/transactions");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("voucherId", voucherId);

            Response response = HttpRequestFactory.performRequest(context, "POST", url, jsonObject.toString(), "");

            serviceResponse.setStatusCode(response.code());

            logger.debug("getRedeemSMVoucher voucher is: " + jsonObject.toString());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseVoucherRedemption(responseBodyString));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url);
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return redeemFenviVioVoucher(context , voucherId);
                }
            }

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error(e.toString(), e);
        }

        return serviceResponse;
    }

    /**
     * Fetches the FAQ and, on 200, wraps the raw body in an O7Data set through setO7Data, rather
     * than setObject or setCollection as most methods here use, so callers must read it from
     * there. The body is read for every status code before the status is checked.
     */
    public O7ServiceResponse getFaq(Context context) {

        O7ServiceResponse response = new O7ServiceResponse();

        String responseBodyString = "";
        try{
            String url = RunTimeConfiguration.getBaseUrl(context)
                    .concat("/faq");

            Response httpResponse = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            if(httpResponse.body() != null){
                responseBodyString = httpResponse.body().string();
            }

            response.setStatusCode(httpResponse.code());
            logger.debug("Should Permit Maps Request : " + responseBodyString + " with response code: " + httpResponse.code());

            if(httpResponse.code() == 200) {
                O7Data o7Data = new O7Data();
                o7Data.setResponse(responseBodyString);
                response.setO7Data(o7Data);
            } else if(httpResponse.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    return getFaq(context);
                }
            }

        } catch (IOException | AuthenticationException e) {
            logger.error("Should Permit Maps Request exception: " + e.toString());
        }
        return response;

    }

    /**
     * Marks a trip as read by posting its id and the current time, returning true only when the
     * last recorded status is 200. After the request returns, an OfflineRealmObject for the same
     * URL, method and payload is built and queued when the network check fails. On 401 with a
     * successful check-in the retried call's result is returned directly.
     */
    public boolean markTripAsRead(Context context, String tripId) {

        // Starts at 0 so that an exception before any response leaves a value other than 200, and
        // the method then returns false.
        int responseStatusCode = 0;
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/trip.read");

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("id", tripId);
            jsonObject.put("time", DateUtil.formatISODateFromUTC(new Date().getTime()));

            String payload = jsonObject.toString();

            response = HttpRequestFactory.performRequest(context, "POST", url, payload, "");

            responseStatusCode = response.code();

            // The object records the exact URL, method and payload sent, the same fields
            // syncOfflineRequest reads back from a stored object, so a replay would send the time
            // taken here rather than the time of the replay.
            OfflineRealmObject offlineRealmObject = new OfflineRealmObject(url, HttpMethodName.POST, payload, RequestType.MARK_TRIP_AS_READ, tripId);

            // The request above has already completed when this runs, so if no network is reported
            // the object is queued with false and the method returns false whatever code came
            // back, even 200.
            if (!PeltaRenHelper.isNetworkAvailable(context)) {
                Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context));
                OfflineMessageSender.saveOrRetry(realm, offlineRealmObject, false);
                realm.close();

                return false;
            }

            logger.debug("MarkTripAsReadRequest with status code: " + response.code());

            if (response.code() == 200) {
                logger.debug("O7Trip: " + tripId + " was read.");
            } else if (response.code() == 401) {

                logger.debug("STATUS_CODE_UNAUTHORIZED");

                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    // The retried result is returned directly, so the status check at the end of
                    // this call is not reached.
                    return markTripAsRead(context, tripId);
                }

            } else if (response.code() == 403) {
                logger.debug("STATUS_CODE_KNOWN_UNAUTHORIZED with url string: " + url + " ,performing check in.");
            }

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error(e.toString(), e);
        }

        if (responseStatusCode == 200) {
            return true;
        }

        return false;
    }

    /**
     * Posts to /policy.discount-offer with a null payload and keeps only the status code, with the
     * usual check-in retry on 401. Any exception is logged and the response returned with no
     * status set.
     */
    public O7ServiceResponse activateDiscount(Context context){
        O7ServiceResponse o7ServiceResponse = new O7ServiceResponse();
        try {

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/policy.discount-offer");

            Response response = HttpRequestFactory.performRequest(context, "POST", url, null, "");

            o7ServiceResponse.setStatusCode(response.code());

            if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    return activateDiscount(context);
                }
            }
        } catch (Exception e) {
            logger.error("Should activateDiscount Request exception: " + e.toString());
        }
        return o7ServiceResponse;
    }

    /**
     * Fetches a trip's map through /trip.map with tripId appended unencoded as the query value.
     * The body is read and logged for every status, and only a 200 is parsed into the response
     * object. IOException is logged at error level and AuthenticationException at debug level,
     * while runtime exceptions reach the caller.
     */
    public O7ServiceResponse getTripMap(Context context, String tripId) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        String responseBodyString = "";
        O7TripMap o7TripMapInfo = new O7TripMap();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context)
                    .concat("/trip.map?tripId=")
                    .concat(tripId);

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());
            if (response.body() != null) {
                responseBodyString = response.body().string();
            }

            logger.debug("O7Trip map Request : " + responseBodyString + " with response code: " + response.code());

            if (response.code() == 200) {
                serviceResponse.setObject(ResponseParser.INSTANCE.parseTripMap(context, responseBodyString));
            } else if (response.code() == 403) {
                logger.debug("STATUS_CODE_KNOWN_UNAUTHORIZED with url string: " + url + " ,performing check in.");
            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    return getTripMap(context , tripId);
                }
            }
        } catch (IOException e) {
            logger.error("O7TripMapInfoDetail exception: " + e.toString());
        } catch (AuthenticationException authenticationException) {
            logger.debug("AuthenticationException : " + authenticationException.toString());
        }

        return serviceResponse;
    }

    /**
     * Fetches the latest challenge and, on 200, parses its JSON object with parseChallenge, the
     * same parser acceptChallenge and getChallenge use; 401 goes through check-in and retry.
     */
    public O7ServiceResponse getLatestChallenge(Context context) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration
                    .getBaseUrl(context)
                    .concat("/v2/challenges/latest");

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                JSONObject jsonObject = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseChallenge(context, jsonObject));
            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getLatestChallenge(context);
                }
            }

        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Fetches a route preview from /trips/{tripId}/map/preview and, on 200, parses the body with
     * parseRoute. The body is read and logged for every status. A null tripId makes concat throw
     * NullPointerException, which is not among the caught types and reaches the caller.
     */
    public O7ServiceResponse getMapRoute(Context context, String tripId) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        String responseBodyString = "";

        try {

            String url = RunTimeConfiguration
                    .getBaseUrl(context)
                    .concat("/trips")
                    .concat("/")
                    .concat(tripId)
                    .concat("/map")
                    .concat("/preview");

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());
            if (response.body() != null) {
                responseBodyString = response.body().string();
            }

            logger.debug("getMapRoute Request : " + responseBodyString + " with response code: " + response.code());

            if (response.code() == 200) {
                serviceResponse.setObject(ResponseParser.INSTANCE.parseRoute(responseBodyString));
            } else if (response.code() == 403) {
                logger.debug("STATUS_CODE_KNOWN_UNAUTHORIZED with url string: " + url + " ,performing check in.");
            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getMapRoute(context, tripId);
                }
            }
        } catch (IOException e) {
            logger.error("getMapRoute exception: " + e.toString());
        } catch (AuthenticationException authenticationException) {
            logger.debug("AuthenticationException : " + authenticationException.toString());
        }

        return serviceResponse;
    }

    /**
     * Fetches the consents that apply to this app, appending app type, app id and primary vehicle
     * type unencoded as query values. The app type goes in through its string form, while
     * authenticateMagicToken and resetExpiredPassword send getName(). On 200 the consents are
     * parsed into the collection.
     */
    public O7ServiceResponse getConsents(Context context){

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/consents");

            url += "?appType=" + O7Settings.Companion.getApplicationType(context) + "&appId=" + PeltaRenHelper.getAppId(context) + "&vehicleType=" + O7Settings.Companion.getPrimaryVehicleType(context);

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setCollection(ResponseParser.INSTANCE.parseConsents(responseBodyString));

            } else if (O7SDK.Companion.getInstance(context).isSignedIn() && response.code() == 401) {
                logger.debug("getConsents STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getConsents(context);
                }
            }

        } catch (IOException | AuthenticationException e) {
            logger.error("getConsents exception: " + e.toString());
        }
        return serviceResponse;
    }

    /**
     * Fetches one message by appending messageID to /messages/ unencoded and, on 200, parses a
     * JSON object body with parseMessage; 401 goes through check-in and retry.
     */
    public O7ServiceResponse getMessage(Context context , String messageID) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/messages/") + messageID;

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                logger.debug( "getMessage status code success with o7Message id: " + messageID);

                String responseBodyString = response.body() != null ? response.body().string() : "";

                JSONObject bodyObject = new JSONObject(responseBodyString);

                serviceResponse.setObject(ResponseParser.INSTANCE.parseMessage(bodyObject));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getMessage(context , messageID);
                }
            }
        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error("getMessage exception: " + e.toString());
        }
        return serviceResponse;
    }

    /**
     * Reads /account, the same resource updateAccountQuoteAlertDate patches, and on 200 parses it
     * with parseAccount; 401 goes through check-in and retry.
     */
    public O7ServiceResponse getMyAccount(Context context){
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/account");

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseAccount(new JSONObject(responseBodyString)));

            } else if (response.code() == 401) {
                logger.debug("getMyAccount STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context , true) == 200){
                    return getMyAccount(context);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Fetches one challenge from /v2/challenges/{challengeId}, appended as given, and on 200
     * parses it with parseChallenge; IO, authentication and JSON failures are logged and runtime
     * exceptions reach the caller.
     */
    public O7ServiceResponse getChallenge(Context context, String challengeId) {

        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/challenges/" + challengeId);

            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";

                JSONObject bodyObject = new JSONObject(responseBodyString);

                serviceResponse.setObject(ResponseParser.INSTANCE.parseChallenge(context, bodyObject));

            } else if (response.code() == 401) {
                logger.debug("STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getChallenge(context, challengeId);
                }
            }
        } catch (IOException | AuthenticationException | JSONException e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Reads /v2/account and on 200 parses it with parseProfile; the older /account resource is
     * read by getMyAccount with parseAccount instead.
     */
    public O7ServiceResponse getProfile(Context context){
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/account");

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseProfile(new JSONObject(responseBodyString)));

            } else if (response.code() == 401) {
                logger.debug("getProfile STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    return getProfile(context);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Archives a challenge by sending a PATCH with {"action":"archive"} to
     * /v2/challenges/{challengeId}; a 200 is only logged and no body is parsed, so callers learn
     * the outcome from the status code.
     */
    public O7ServiceResponse archiveChallenge(Context context, String challengeId) {
        O7ServiceResponse serviceResponse = new O7ServiceResponse();

        try {
            String url = RunTimeConfiguration.getBaseUrl(context)
                    .concat("/v2/challenges/" + challengeId);

            JSONObject requestBody = new JSONObject();
            requestBody.put("action", "archive");

            Response response = HttpRequestFactory.performRequest(context, "PATCH", url, requestBody.toString(), "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {
                logger.debug("Challenge with id: " + challengeId + " archived successfully.");
            } else if (response.code() == 401) {
                logger.debug("archiveChallenge STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    return archiveChallenge(context, challengeId);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Reads /acquisition/offer and on 200 parses the JSON object body with parseAcquisitionOffer;
     * 401 goes through check-in and retry, and any exception is logged by the catch-all.
     */
    public O7ServiceResponse getAcquisitionOffer(Context context){
        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            Response response = null;

            String url = RunTimeConfiguration.getBaseUrl(context).concat("/acquisition/offer");

            response = HttpRequestFactory.performRequest(context, "GET", url, null, "");

            serviceResponse.setStatusCode(response.code());

            if (response.code() == 200) {

                String responseBodyString = response.body() != null ? response.body().string() : "";
                serviceResponse.setObject(ResponseParser.INSTANCE.parseAcquisitionOffer(new JSONObject(responseBodyString)));

            } else if (response.code() == 401) {
                logger.debug("getAcquisitionOffer STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if(CheckInManager.checkIn(context, true) == 200){
                    return getAcquisitionOffer(context);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Deletes one vehicle with a DELETE on /v2/preferences/connected-vehicles/{identifier} after
     * the connected-cars check. As in insertConnectedVehicles, success is 204, and only then is
     * the vehicle removed from PreferenceStore by identifier, so the local copy changes only after
     * the server confirms.
     */
    public O7ServiceResponse deleteConnectedVehicle(Context context, String identifier) throws SdkException {
        if (!PreferenceStore.Companion.isAllowConnectedCars(context)) {
            throw new SdkException("Connected cars feature not supported!!!");
        }

        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/preferences/connected-vehicles/" + identifier);
            Response response = HttpRequestFactory.performRequest(context, "DELETE", url, null, "");
            serviceResponse.setStatusCode(response.code());
            if (response.code() == 204) {
                PreferenceStore.Companion.removeConnectedVehicle(context, identifier);
            } else if (response.code() == 401) {
                logger.debug("deleteConnectedVehicle STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return deleteConnectedVehicle(context, identifier);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

    /**
     * Reads the preferences that setUserPreferences writes, behind the same connected-cars check,
     * and on 200 parses the JSON object with parseUserPreference; 401 goes through check-in and
     * retry.
     */
    public O7ServiceResponse getUserPreferences(Context context) throws SdkException {
        if (!PreferenceStore.Companion.isAllowConnectedCars(context)) {
            throw new SdkException("Connected cars feature not supported!!!");
        }

        O7ServiceResponse serviceResponse = new O7ServiceResponse();
        try {
            String url = RunTimeConfiguration.getBaseUrl(context).concat("/v2/preferences");
            Response response = HttpRequestFactory.performRequest(context, "GET", url, null, "");
            serviceResponse.setStatusCode(response.code());
            if (response.code() == 200) {
                String responseBodyString = response.body() != null ? response.body().string() : "";
                JSONObject jsonObject = new JSONObject(responseBodyString);
                serviceResponse.setObject(ResponseParser.INSTANCE.parseUserPreference(context, jsonObject));
            } else if (response.code() == 401) {
                logger.debug("getUserPreferences STATUS_CODE_UNAUTHORIZED with url string: " + url + " ,performing check in.");
                //User unauthorized. Perform check in.
                if (CheckInManager.checkIn(context, true) == 200) {
                    return getUserPreferences(context);
                }
            }

        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return serviceResponse;
    }

}
