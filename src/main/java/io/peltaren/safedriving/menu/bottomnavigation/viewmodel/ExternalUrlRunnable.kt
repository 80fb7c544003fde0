/*
 * Defers opening an external link: when a handler runs it, the stored url is passed to openUrl
 * together with the stored activity.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.content.Intent
import app.core.validation.openUrl
import io.peltaren.safedriving.activities.PortraitBaseActivity

internal class ExternalUrlRunnable(
        private val url: String,
        intent: Intent,
        private val activity: PortraitBaseActivity
    )
    : Runnable
{

    override fun run() {
        openUrl(activity, url)
    }
}
