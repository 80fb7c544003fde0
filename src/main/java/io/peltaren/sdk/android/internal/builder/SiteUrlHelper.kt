/*
 * Maps site types to backend base URLs and stores them in RunTimeConfiguration. applySiteUrl
 * writes a URL only while no user is signed in, so the backend cannot change during a session.
 * getSiteType recovers the site type from the stored URL by substring. signOutIfRooted signs out
 * on a rooted device, clears the URL and tells the app's receiver.
 */
package io.peltaren.sdk.android.internal.builder

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.enumeration.O7SignOutReason
import io.peltaren.sdk.android.enumeration.O7SiteType
import io.peltaren.sdk.android.util.RunTimeConfiguration
import io.peltaren.sdk.android.util.SDKHelper
import org.slf4j.LoggerFactory

internal class SiteUrlHelper {

    companion object {
        private val logger = LoggerFactory.getLogger(SiteUrlHelper::class.java)

        fun applySiteUrl(context: Context, type: O7SiteType?) {
            // The sign-in check comes first, so the stored URL stays fixed for the whole signed-in
            // session, whatever type is passed.
            if (O7SDK.getInstance(context).isSignedIn) return
            if (type == null) {
                logger.debug("Site type null")
                return
            }

            // Any enum value other than the three listed returns early and leaves the stored URL
            // unchanged.
            val url: String = when (type) {
                O7SiteType.production -> {
                    "https://mobile.sdk-backend.example"
                }
                O7SiteType.staging -> {
                    "https://staging-mobile.sdk-backend.example"
                }
                O7SiteType.develop -> {
                    "https://dev-mobile.sdk-backend.example"
                }
                else -> return
            }
            RunTimeConfiguration.setBaseUrl(context, url)
        }

        fun signOutIfRooted(context: Context): Boolean {
            val isRooted = SDKHelper.checkRooted(context)
            if (isRooted) {
                logger.info("Undefined reason detected")
                try {
                    // A failed sign-out is only logged; clearing the URL and the forced-logout
                    // callback still run.
                    SDKHelper.signOutFromSDK(context)
                } catch (e: SdkException) {
                    logger.error(e.toString(), e)
                }
                RunTimeConfiguration.setBaseUrl(context, "")
                // If no app receiver is configured, the safe call skips the callback.
                O7SDK.getPeltaRenBroadcastReceiver(context)
                    ?.forcedLogout(context, O7SignOutReason.UNDEFINED)
            }
            return isRooted
        }

        fun getSiteType(context: Context): O7SiteType {
            // Order matters: "dev" is tested first, so a URL containing both "dev" and "staging"
            // maps to develop. A URL with neither maps to production.
            return if (RunTimeConfiguration.getBaseUrl(context).contains("dev")) {
                O7SiteType.develop
            } else if (RunTimeConfiguration.getBaseUrl(context).contains("staging")) {
                O7SiteType.staging
            } else {
                O7SiteType.production
            }
        }
    }

}
