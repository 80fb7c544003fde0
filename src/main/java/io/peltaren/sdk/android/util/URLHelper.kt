/*
 * Builds help-page URLs for battery settings and troubleshooting by joining a base URL to a query
 * string. The base URL depends on the site type: when the runtime site type matches no O7SiteType
 * value, it is built from the runtime base URL, and otherwise a fixed address is chosen for each
 * O7SiteType. Both public methods append the same query string, which describes the device,
 * colours, language and run mode.
 */
package io.peltaren.sdk.android.util

import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import io.peltaren.sdk.android.enumeration.O7SiteType
import io.peltaren.sdk.android.internal.builder.SiteUrlHelper
import io.peltaren.sdk.android.internal.parser.LocalisationTextsProvider
import java.net.URLEncoder

class URLHelper {
    companion object {
        private fun getKnowledgeBaseUrl(context: Context): String {
            // A site set by the QA link (a site type of its own) serves its knowledge base itself.
            if (O7SiteType.values().none { it.site == RunTimeConfiguration.getSiteType(context) }) {
                return RunTimeConfiguration.getBaseUrl(context) + "/kb"
            }
            // This branch is reached only when the runtime site type matches a known type; the
            // when then switches on SiteUrlHelper's site type.
            return when (SiteUrlHelper.getSiteType(context)) {
                O7SiteType.develop -> "https://dev-kb.vendor.example"
                O7SiteType.staging -> "https://staging-kb.vendor.example"
                O7SiteType.production -> "https://kb.vendor.example"
            }
        }

        private fun getTroubleShootBaseUrl(context: Context): String {
            // A runtime-only site builds on the knowledge-base URL, giving the runtime base URL
            // plus "/kb/troubleshoot".
            if (O7SiteType.values().none { it.site == RunTimeConfiguration.getSiteType(context) }) {
                return getKnowledgeBaseUrl(context) + "/troubleshoot"
            }
            return when (SiteUrlHelper.getSiteType(context)) {
                O7SiteType.develop -> "https://dev-kb.vendor.example/troubleshoot"
                O7SiteType.staging -> "https://staging-kb.vendor.example/troubleshoot"
                O7SiteType.production -> "https://kb.vendor.example/troubleshoot"
            }
        }

        private fun buildQueryString(context: Context, bGColor: Int?, fgColor: Int?): String {
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val sdkLevel = Build.VERSION.SDK_INT
            val language = LocalisationTextsProvider.getLanguage()
            // The colour resource is resolved and its alpha byte masked off, leaving six lowercase
            // hex digits: 0xFF1A2B3C becomes "#1a2b3c". A null resource falls back to white here
            // and to black for the foreground.
            val backgroundColorHex = if (bGColor != null) String.format("#%06x", ContextCompat.getColor(context, bGColor) and 0xffffff) else "#ffffff"
            val foregroundColorHex = if (fgColor != null) String.format("#%06x", ContextCompat.getColor(context, fgColor) and 0xffffff) else "#000000"
            // The leading "/?" puts a trailing slash after the base path before the parameters.
            var queryString = "/?"
            queryString += "man=" + URLEncoder.encode(manufacturer, "UTF-8")
            queryString += "&level=$sdkLevel"
            // Encoding turns the leading "#" into "%23"; the numeric level and the fixed "fg"/"bg"
            // value are added unencoded.
            queryString += "&fgcol=" + URLEncoder.encode(foregroundColorHex, "UTF-8")
            queryString += "&bgcol=" + URLEncoder.encode(backgroundColorHex, "UTF-8")
            queryString += "&lang=" + URLEncoder.encode(language, "UTF-8")
            queryString += "&st=" + getRunModeParam(context)
            queryString += "&model=" + URLEncoder.encode(model, "UTF-8")
            return queryString
        }

        private fun getRunModeParam(context: Context): String {
            return if (PreferencesHelper.shouldSDKRunAsForegroundService(context)) "fg" else "bg"
        }

        fun getBatterySettingsUrl(context: Context, bGColor: Int?, fgColor: Int?): String {
            val baseUrl = getKnowledgeBaseUrl(context)
            return baseUrl + buildQueryString(context, bGColor, fgColor)
        }

        fun getTroubleShootUrl(context: Context, bGColor: Int?, fgColor: Int?): String {
            val baseUrl = getTroubleShootBaseUrl(context)
            return baseUrl + buildQueryString(context, bGColor, fgColor)
        }
    }

}
