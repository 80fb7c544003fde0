/*
 * Shows the introduction to location and activity setup, with an icon that TripIcons picks for
 * this context and a proceed button. A tap logs the deviceSetupStart analytics event and then
 * forwards the incoming intent to whatever screen viewModel.resolveNextScreen returns. The screen
 * enters with enter_in over stay. Leaving through the toolbar arrow or system back finishes it
 * with the stay and exit_out pair.
 */
package io.peltaren.safedriving.onboarding.locationandactivity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.LocationIntroBinding
import app.analytics.AnalyticsEvents
import app.navigation.OnBoardingViewModel
import app.remoteconfig.AnalyticsLogger
import app.config.TripIcons
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import org.koin.android.ext.android.inject

class LocationAndActivityIntroActivity : GeneralForceLocaleActivity() {

    private val viewModel: OnBoardingViewModel by inject()
    private lateinit var binding: LocationIntroBinding

    private fun continueToNext() {
        // The event is logged on every tap, before navigation starts, and carries no parameters.
        AnalyticsLogger.logEvent(this, AnalyticsEvents.deviceSetupStart, null)
        // Reusing the incoming intent passes its extras on. Only the destination class is
        // replaced.
        intent.setClass(this,  viewModel.resolveNextScreen(this))
        startActivity(intent)
        overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        // The toolbar arrow routes through onBackPressed so it finishes and animates exactly like
        // the system back action.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupImageAndButton() {
        binding.vehicleImageView.setImageResource(TripIcons.companion.getOnboardingLocationIcon(this))
        binding.proceedToLocationActivitiesSettingsButton.setOnClickListener { continueToNext() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupToolbar()
        setupImageAndButton()
    }
}
