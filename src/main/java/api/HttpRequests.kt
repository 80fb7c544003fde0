/*
 * Builds and synchronously sends JSON HTTP requests. execute2 turns a method string into an OkHttp
 * Request whose headers come from buildHeaders, which embeds the Base64 agent string from
 * buildAgentHeader; that string, with a fresh timestamp, is rebuilt for every request.
 */
package api

import android.content.Context
import android.os.Build
import android.util.Base64
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.util.DateUtil
import io.peltaren.sdk.android.util.PeltaRenHelper
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.slf4j.LoggerFactory
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.HashMap

class HttpRequests {
    companion object {
        private val logger = LoggerFactory.getLogger(HttpRequests::class.java)

        /**
         * execute2 matches a method by exact, case-sensitive string equality against these mutable
         * values; a string that matches none of them, such as "post", falls to the else branch and
         * is sent as POST.
         */
        var postMethod = "POST"
        var putMethod = "PUT"
        var getMethod = "GET"
        var patchMethod = "PATCH"

        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * Joins app, SDK, OS, locale, UTC timestamp and device model as semicolon-terminated
         * key=value pairs, then Base64-encodes the UTF-8 bytes; NO_WRAP keeps the result on one
         * line, since a line break is not allowed inside an HTTP header value.
         */
        private fun buildAgentHeader(context: Context): String {
            val json = "appVersion=" +
                    PeltaRenHelper.getVersionName(context) +
                    ";sdkVersion=" +
                    PeltaRenHelper.getSDKVersion(context) +
                    ";system=android" +
                    ";systemVersion=" +
                    PeltaRenHelper.osVersion() +
                    ";locale=" +
                    PeltaRenHelper.getLocaleFormatted(context) +
                    ";timestamp=" +
                    DateUtil.formatISODateFromUTC(Date().time) +
                    ";device=" +
                    Build.MODEL +
                    ";"

            return try {
                val bytes = json.toByteArray(charset("UTF-8"))
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            } catch (e: UnsupportedEncodingException) {
                // On encoding failure the error is logged and an empty string is returned, so
                // x-agent is still sent, but empty.
                logger.error(e.toString())
                ""
            }
        }

        // HttpRequest headers
        fun buildHeaders(context: Context): Headers.Builder {
            // The entries pass through a HashMap, so headers are not added in the order written
            // here; the builder is returned unbuilt so callers can add or replace headers before
            // build().
            val map = HashMap<String, String>()
            map["Content-Type"] = "application/json"
            map["Connection"] = "close"
            map["x-agent"] = buildAgentHeader(context)

            val headers = Headers.Builder()
            for (k in map.keys) {
                headers.add(k, map[k]!!)
            }
            return headers
        }

        /**
         * Blocks the calling thread until the response arrives, so it must not run on Android's
         * main thread; the caller gets the open Response and must close it. Only the POST branch
         * turns a null body into an empty string, and GET sends no body at all.
         */
        fun execute2(context: Context, method: String, url: String, body: String?): Response {
            val client = O7SDK.getOkHttpClient(context)
            val request: Request = when (method) {
                postMethod -> {
                    val requestBody: RequestBody = (body ?: "").toString().toRequestBody(JSON_MEDIA_TYPE)
                    Request.Builder().apply {
                        headers(buildHeaders(context).build())
                        url(url)
                        post(requestBody)
                    }.build()
                }
                putMethod -> {
                    val requestBody: RequestBody = body.toString().toRequestBody(JSON_MEDIA_TYPE)
                    Request.Builder().apply {
                        headers(buildHeaders(context).build())
                        url(url)
                        put(requestBody)
                    }.build()
                }
                getMethod -> {
                    Request.Builder().apply {
                        headers(buildHeaders(context).build())
                        url(url)
                    }.build()
                }
                patchMethod -> {
                    val requestBody: RequestBody = body.toString().toRequestBody(JSON_MEDIA_TYPE)
                    Request.Builder().apply {
                        headers(buildHeaders(context).build())
                        url(url)
                        patch(requestBody)
                    }.build()
                }
                else -> {
                    val requestBody: RequestBody = body.toString().toRequestBody(JSON_MEDIA_TYPE)
                    Request.Builder().apply {
                        headers(buildHeaders(context).build())
                        url(url)
                        post(requestBody)
                    }.build()
                }
            }

            val call: Call = client!!.newCall(request)
            return call.execute()
        }
    }
}
