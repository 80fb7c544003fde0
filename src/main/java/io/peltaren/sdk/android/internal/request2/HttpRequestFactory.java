package io.peltaren.sdk.android.internal.request2;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import h.a0;
import h.c0;
import h.d0;
import h.e0;
import h.w;
import h.z;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds and runs the SDK's HTTP requests with JSON bodies and the SDK headers.
 */
class HttpRequestFactory {

    static final z jsonMediaType = z.f("application/json");
    private static final Logger logger = LoggerFactory.getLogger(HttpRequestFactory.class);

    /**
     * The check-in runs before the headers are built, so the Authorization header uses any token
     * it saved. When a signed-in user's check-in fails, this throws AuthenticationException and
     * nothing is sent.
     */
    static e0 performRequest(Context context, String httpMethod,
                                      String url,
                                      String payload,
                                      String authorization) throws AuthenticationException {

        checkAuthentication(context, url);
        a0 okHttpClientInstance = O7SDK.Companion.getOkHttpClient(context);
        c0 request;
        d0 jsonPayload;
        switch (httpMethod) {
            case "POST":

                // Only POST turns a null payload into "". PATCH, PUT and the default case pass the
                // payload as given, while GET and DELETE send none.
                jsonPayload = d0.c(
                        payload == null ? "" :
                                payload,
                        jsonMediaType);

                request = new c0.a()
                        .g(HttpRequestFactory.buildHeaders(context, authorization).d())
                        .m(url)
                        .j(jsonPayload)
                        .a();

                break;
            case "GET":

                request = new c0.a()
                        .g(HttpRequestFactory.buildHeaders(context, authorization).d())
                        .m(url)
                        .a();

                break;
            case "PATCH":

                jsonPayload = d0.c(payload,
                        jsonMediaType);

                request = new c0.a()
                        .g(HttpRequestFactory.buildHeaders(context, authorization).d())
                        .m(url)
                        .i(jsonPayload)
                        .a();

                break;
            case "DELETE":

                request = new c0.a()
                        .g(HttpRequestFactory.buildHeaders(context, authorization).d())
                        .m(url)
                        .c()
                        .a();

                break;
            case "PUT":

                jsonPayload = d0.c(payload,
                        jsonMediaType);

                request = new c0.a()
                        .g(HttpRequestFactory.buildHeaders(context, authorization).d())
                        .m(url)
                        .k(jsonPayload)
                        .a();

                break;
            default:

                // Any other method name builds the request with the same calls as POST.
                jsonPayload = d0.c(payload,
                        jsonMediaType);

                request = new c0.a()
                        .g(HttpRequestFactory.buildHeaders(context, authorization).d())
                        .m(url)
                        .j(jsonPayload)
                        .a();

                break;
        }

        return okHttpClientInstance.a(request).execute();
    }

    static w.a buildHeaders(Context context, String authorization) {
        // This is a HashMap, so headers are added in no set order, and each name appears only
        // once.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type",
                "application/json");
        headers.put("Connection",
                "close");
        headers.put("x-agent",
                buildAgentHeader(context));
        if (O7SDK.Companion.getInstance(context).isSignedIn()) {
            // An empty stored token still produces "Bearer " with nothing after it.
            String token = SessionPreferences.getToken(context);
            headers.put("Authorization",
                    "Bearer " + token);
        }

        // An explicit authorization overrides the bearer token
        if (!PeltaRenHelper.isStringEmptyOrNull(authorization)) {
            headers.put("Authorization",
                    authorization);
        }

        w.a headerBuilder = new w.a();
        for (String header : headers.keySet()) {
            headerBuilder.a(header, headers.get(header));
        }
        return headerBuilder;
    }

    private static String buildAgentHeader(Context context) {
        // The value is a list of name=value pairs, each ending in ";", e.g.
        // "appVersion=2.1;sdkVersion=...;system=android;...". The timestamp makes it differ on
        // every request.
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

        // NO_WRAP keeps the encoded value on one line, as a header value must be. UTF-8 is a
        // charset every Java platform must support, so the empty fallback is not reached.
        try {
            return Base64.encodeToString(result.getBytes("UTF-8"),
                    Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static void checkAuthentication(Context context,
                                            String url) throws AuthenticationException {
        // Requests to the check-in URL skip this, which keeps checkIn from calling itself.
        // Signed-out users are never checked.
        if (O7SDK.Companion.getInstance(context).isSignedIn() && !url.contains("checkin")) {
            int checkInResult = CheckInManager.checkIn(context, false);
            if (checkInResult != 200) {
                logger.debug("AuthenticationException!!!");
                throw new AuthenticationException();
            }
        }
    }
}
