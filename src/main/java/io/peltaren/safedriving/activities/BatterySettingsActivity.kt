/*
 * Modal page that loads the SDK's device battery-settings URL into a WebView, with a close icon
 * that behaves like Back and slides the page down on exit.
 */
package io.peltaren.safedriving.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import io.peltaren.safedriving.R
import io.peltaren.sdk.android.O7SDK

class BatterySettingsActivity : GeneralForceLocaleActivity() {

    private lateinit var closeImageView: ImageView
    private lateinit var webView: WebView

    private fun initViews() {
        closeImageView = findViewById(R.id.closeImageView)
        webView = findViewById(R.id.webView)

        closeImageView.setOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadBatterySettingsUrl() {
        // The two color resource IDs are passed as they are, not resolved with getColor.
        val url = O7SDK.getInstance(this).getDeviceBatterySettingsURL(R.color.widgets, R.color.main)
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Set after super.onBackPressed so the slide-down applies to this activity's exit.
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window background so only the layout draws.
        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_battery_settings)
        initViews()
        loadBatterySettingsUrl()
    }
}
