/*
 * Asks for activity-recognition permission and continues onboarding once
 * viewModel.activityRecognitionState reports the outcome. The allow button and the caution
 * dialog's grant callback call the same request. The observer ignores Back, shows
 * PhysicalActivityDialog on Close, and calls openNextActivity on Home. openNextActivity sends the
 * user to Bluetooth pairing when background location is permitted, and otherwise straight to the
 * finished screen.
 */
package io.peltaren.safedriving.onboarding.locationandactivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.PhysicalActivityPermissionBinding
import app.analytics.AnalyticsEvents
import app.navigation.NavigationTarget
import app.navigation.OnBoardingViewModel
import app.remoteconfig.AnalyticsLogger
import app.config.TripIcons
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.safedriving.onboarding.blepairing.PairViaBluetoothIntroActivity
import io.peltaren.safedriving.onboarding.general.OnBoardingFinishedActivity
import org.koin.android.ext.android.inject

class PhysicalActivityPermissionActivity : GeneralForceLocaleActivity(), PhysicalActivityDialog.PhysicalActivityDialogListener {

    private val viewModel: OnBoardingViewModel by inject()
    private lateinit var binding: PhysicalActivityPermissionBinding

    private fun openNextActivity() {
        // The state is reset before navigating, and fresh Intents are built, so no extras from
        // this screen are passed on.
        viewModel.resetActivityRecognitionState()
        // Only the background-location check decides the branch. Without that permission the
        // pairing step is skipped entirely.
        if (viewModel.isBackgroundLocationPermitted(this)) {
            startActivity(Intent(this, PairViaBluetoothIntroActivity::class.java))
        } else {
            startActivity(Intent(this, OnBoardingFinishedActivity::class.java))
        }
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    private fun setupIcon() {
        // The vehicle icon is resolved at runtime by TripIcons for this context.
        binding.vehicleTypeImageView.setImageResource(TripIcons.companion.getOnboardingVehicleIcon(this))
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupContinueButton() {
        // The button only triggers the request. Navigation happens later, when the observed state
        // changes.
        binding.allowButton.setOnClickListener { viewModel.requestActivityRecognitionPermission(this) }
    }

    override fun onGrantClicked() {
        viewModel.requestActivityRecognitionPermission(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhysicalActivityPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Because this runs in onCreate, the event is logged again whenever the activity is
        // recreated, such as on a configuration change.
        AnalyticsLogger.logEvent(this, AnalyticsEvents.physicalActivityStart, null)
        setupToolbar()
        setupIcon()
        setupContinueButton()
        // Targets other than Back, Close and Home fall through both branches and produce no
        // action.
        viewModel.activityRecognitionState.observe(this) { target ->
            if (target == NavigationTarget.Back.instance) return@observe
            if (target == NavigationTarget.Close.instance) PhysicalActivityDialog().show(
                this.supportFragmentManager.beginTransaction(),
                "PhysicalActivityPermissionCautionDialog"
            )
            else if (target == NavigationTarget.Home.instance) openNextActivity()
        }
    }
}
