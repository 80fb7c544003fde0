/*
 * Builds and runs one synchronous OkHttp request with JSON headers for the SDK's API calls.
 * performRequest first runs checkAuthentication, which for a signed-in user calls
 * CheckInManager.checkIn and aborts with AuthenticationException unless that yields 200. Only
 * after that does buildHeaders read the token, so the token sent is the one a check-in may just
 * have saved. The client comes from O7SDK, and the open Response goes back to the caller.
 */
package io.peltaren.sdk.android.internal.request2;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class HttpRequestFactory {

    /**
     * Content type shared by every request body built here.
     */
    static final MediaType jsonMediaType = MediaType.get("application/json");
    private static final Logger logger = LoggerFactory.getLogger(HttpRequestFactory.class);

    /**
     * httpMethod is matched exactly against "POST", "GET", "PATCH", "DELETE" and "PUT"; any other
     * value, including lowercase "post", is sent as a POST. The call blocks until the response
     * arrives, and an IOException from the network reaches the caller.
     */
    static Response performRequest(Context context, String httpMethod,
                                      String url,
                                      String payload,
                                      String authorization) throws AuthenticationException, IOException {

        checkAuthentication(context, url);
        OkHttpClient okHttpClientInstance = O7SDK.Companion.getOkHttpClient(context);
        Request request;
        RequestBody jsonPayload;
        switch (httpMethod) {
            case "POST":

                // Only this branch turns a null payload into an empty body.
                jsonPayload = RequestBody.create(
                        payload == null ? "" :
                                payload,
                        jsonMediaType);

                request = new Request.Builder()
                        .headers(HttpRequestFactory.buildHeaders(context, authorization).build())
                        .url(url)
                        .post(jsonPayload)
                        .build();

                break;
            case "GET":

                request = new Request.Builder()
                        .headers(HttpRequestFactory.buildHeaders(context, authorization).build())
                        .url(url)
                        .build();

                break;
            case "PATCH":

                jsonPayload = RequestBody.create(payload,
                        jsonMediaType);

                request = new Request.Builder()
                        .headers(HttpRequestFactory.buildHeaders(context, authorization).build())
                        .url(url)
                        .patch(jsonPayload)
                        .build();

                break;
            case "DELETE":

                request = new Request.Builder()
                        .headers(HttpRequestFactory.buildHeaders(context, authorization).build())
                        .url(url)
                        .delete()
                        .build();

                break;
            case "PUT":

                jsonPayload = RequestBody.create(payload,
                        jsonMediaType);

                request = new Request.Builder()
                        .headers(HttpRequestFactory.buildHeaders(context, authorization).build())
                        .url(url)
                        .put(jsonPayload)
                        .build();

                break;
            default:

                jsonPayload = RequestBody.create(payload,
                        jsonMediaType);

                request = new Request.Builder()
                        .headers(HttpRequestFactory.buildHeaders(context, authorization).build())
                        .url(url)
                        .post(jsonPayload)
                        .build();

                break;
        }

        // The caller receives the open Response and has to read or close its body.
        return okHttpClientInstance.newCall(request).execute();
    }

    /**
     * Returns the builder, which callers finish with build(). The headers pass through a HashMap,
     * so each name appears once and their order is not fixed. Example: a signed-in user with token
     * T and authorization "" gets "Bearer T"; with authorization "Basic X", the later put replaces
     * it with "Basic X".
     */
    static Headers.Builder buildHeaders(Context context, String authorization) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type",
                "application/json");
        // Asks the server to close the connection after each response.
        headers.put("Connection",
                "close");
        headers.put("x-agent",
                buildAgentHeader(context));
        if (O7SDK.Companion.getInstance(context).isSignedIn()) {
            String token = SessionPreferences.getToken(context);
            headers.put("Authorization",
                    "Bearer " + token);
        }

        // An explicit authorization overrides the bearer token
        if (!PeltaRenHelper.isStringEmptyOrNull(authorization)) {
            headers.put("Authorization",
                    authorization);
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        for (String header : headers.keySet()) {
            headerBuilder.add(header, headers.get(header));
        }
        return headerBuilder;
    }

    /**
     * Joins "key=value;" pairs for app and SDK version, system, OS version, locale, a UTC ISO
     * timestamp, device model and manufacturer. The result is encoded with Base64 NO_WRAP so the
     * header value has no line breaks. The timestamp makes the value differ on every request.
     */
    private static String buildAgentHeader(Context context) {
        String result = "appVersion=".concat(PeltaRenHelper.getVersionName(context))
                .concat(";")
                .concat("sdkVersion=").concat(PeltaRenHelper.getSDKVersion(context))
                .concat(";")
                .concat("system=").concat("android")
                .concat(";")
                .concat("systemVersion=").concat(PeltaRenHelper.osVersion())
                .concat(";")
                .concat("locale=").concat(PeltaRenHelper.getLocaleFormatted(context))
                .concat(";")
                .concat("timestamp=").concat(DateUtil.formatISODateFromUTC(new Date().getTime()))
                .concat(";")
                .concat("device=").concat(Build.MODEL)
                .concat(";")
                .concat("manufacturer=").concat(Build.MANUFACTURER)
                .concat(";");

        try {
            return Base64.encodeToString(result.getBytes("UTF-8"),
                    Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // The agent header is sent empty in this case.
            return "";
        }
    }

    /**
     * Check-in URLs are exempt, because checkIn's own request passes through performRequest and
     * would otherwise recurse into checkIn. Users who are not signed in skip the check. Any result
     * other than 200, including 0 for a missing session or a failed request, stops the request
     * before it is sent.
     */
    private static void checkAuthentication(Context context,
                                            String url) throws AuthenticationException {
        if (O7SDK.Companion.getInstance(context).isSignedIn() && !url.contains("checkin")) {
            int checkInResult = CheckInManager.checkIn(context, false);
            if (checkInResult != 200) {
                logger.debug("AuthenticationException!!!");
                throw new AuthenticationException();
            }
        }
    }
}
