/*
 * When run, passes the stored url, which may be null or empty, to AppHelpers.openWebView with the
 * stored activity.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.content.Intent
import app.config.AppHelpers
import io.peltaren.safedriving.activities.PortraitBaseActivity

internal class UbiAcquisitionRunnable(
        private val url: String?,
        intent: Intent,
        private val activity: PortraitBaseActivity
    )
    : Runnable
{

    override fun run() {
        AppHelpers.openWebView(activity, url)
    }
}
