/*
 * Shows the onboarding screen that offers to pair a vehicle over Bluetooth now or later. onCreate
 * inflates the binding, tints the status bar and then wires the toolbar and the two choices. Each
 * choice logs an analytics event and then opens its next screen with a slide-in, leaving this
 * screen on the back stack. Both the toolbar arrow and the system back go through onBackPressed,
 * which closes the screen with the exit animation.
 */
package io.peltaren.safedriving.onboarding.blepairing

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.config.TripIcons
import app.config.ViewUtils
import app.navigation.OnBoardingViewModel
import app.remoteconfig.AnalyticsLogger
import app.ui.binding.ActivityPairViaBluetoothIntroBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.safedriving.onboarding.general.OnBoardingFinishedActivity
import org.koin.android.ext.android.inject

class PairViaBluetoothIntroActivity : GeneralForceLocaleActivity() {
    /**
     * Assigned in onCreate before setupViews runs, so any listener that reads it sees the inflated
     * layout.
     */
    private lateinit var binding: ActivityPairViaBluetoothIntroBinding
    private val repository : OnBoardingViewModel by inject()

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)

        binding.toolbar.setNavigationOnClickListener {
            // Routes the toolbar arrow through the overridden onBackPressed, so it gets the same
            // exit animation as the system back.
            onBackPressed()
        }
    }

    private fun setupViews() {
        setupToolbar()

        // The pairing illustration comes from TripIcons at runtime rather than from the layout.
        binding.pairingVehicleImageView.setImageResource(TripIcons.companion.getOnboardingPairingIcon(this))

        binding.remindMeLaterTextView.setOnClickListener {
            AnalyticsLogger.logEvent(this, AnalyticsEvents.pairRemindLater, null)
            startActivity(Intent(this, OnBoardingFinishedActivity::class.java))
            // The stay animation keeps this screen still while the next one slides in over it.
            overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }

        binding.pairNowButton.setOnClickListener {
            AnalyticsLogger.logEvent(this, AnalyticsEvents.pairNow, null)
            startActivity(Intent(this, PairVehicleActivity::class.java))
            overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Reverses the forward transition: this screen slides out while the one below stays put.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPairViaBluetoothIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setupViews()
    }
}
