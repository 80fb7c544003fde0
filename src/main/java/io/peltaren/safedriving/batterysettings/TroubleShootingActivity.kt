/*
 * Shows a troubleshooting web page inside the activity's web view, loading the address supplied by
 * the SDK instance, and logs one analytics event each time the activity is created. The close icon
 * and the back key both leave the screen through the same path, which ends with a slide-down exit
 * animation.
 */
package io.peltaren.safedriving.batterysettings

import android.os.Bundle
import app.remoteconfig.AnalyticsLogger
import io.peltaren.safedriving.batterysettings.DialogEvents
import app.ui.binding.TroubleshootBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.sdk.android.O7SDK

class TroubleShootingActivity : BaseActivity() {


    private lateinit var binding: TroubleshootBinding

    private fun loadTroubleshootPage() {
        binding.webView.loadUrl(O7SDK.getInstance(this).getTroubleShootingUrl())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This call comes after super, which finishes the activity, so it replaces the default
        // exit animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = TroubleshootBinding.inflate(layoutInflater)
        binding = view

        setContentView(binding.root)

        binding.closeImageView.setOnClickListener {
            onBackPressed()
        }

        // Lade die Webseite
        loadTroubleshootPage()

        AnalyticsLogger.logEvent(this, DialogEvents.EVENTS.eventName, null)
    }
}
