/*
 * Screen that shows the primary vehicle icon and a button opening this app's notification settings
 * in the system Settings. Because it extends BaseActivity, it also inherits the sign-in check on
 * resume and the EventBus handlers.
 */
package io.peltaren.safedriving.activities

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import app.config.TripIcons
import app.config.ViewUtils
import app.core.validation.SingleClickUtil
import app.ui.binding.RecordingAssistanceActivityBinding
import io.peltaren.safedriving.R

class RecordingAssistanceActivity : BaseActivity() {

    private lateinit var binding: RecordingAssistanceActivityBinding

    /**
     * Finishes directly instead of calling super.onBackPressed, so the slide-down exit animation
     * always applies.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordingAssistanceActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after super.onCreate, so it replaces the status bar color set by BaseActivity with
        // the widgets color.
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        binding.vehicleImageView.setImageResource(TripIcons.companion.getPrimaryVehicleIcon(this))
        SingleClickUtil.setSingleClickAction(binding.cancelImageView, 400L) { onBackPressed() }
        SingleClickUtil.setSingleClickAction(binding.tapToConfigureButton, 400L) {
            with(Intent()) {
                // Same action string as Settings.ACTION_APP_NOTIFICATION_SETTINGS, and
                // EXTRA_APP_PACKAGE tells Settings which app's page to open.
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(this)
            }
            // Finishing after launching Settings means returning from it skips this screen.
            finish()
        }
    }
}
