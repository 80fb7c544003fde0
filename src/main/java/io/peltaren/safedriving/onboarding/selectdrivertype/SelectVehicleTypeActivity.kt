/*
 * Onboarding screen where the user picks car or motorcycle. A choice logs an analytics event,
 * stores the matching O7VehicleType through the injected OnBoardingViewModel and moves on to the
 * pairing support screen. Leaving backwards, by the system back button or by the toolbar's
 * navigation icon, goes through onBackPressed, which closes the screen with the exit_out
 * animation.
 */
package io.peltaren.safedriving.onboarding.selectdrivertype

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.ActivitySelectVehicleTypeBinding
import app.analytics.AnalyticsEvents
import app.navigation.OnBoardingViewModel
import app.config.ViewUtils
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.safedriving.onboarding.blepairing.PairingSupportActivity
import io.peltaren.sdk.android.enumeration.O7VehicleType
import org.koin.android.ext.android.inject

class SelectVehicleTypeActivity : GeneralForceLocaleActivity() {
    private lateinit var binding: ActivitySelectVehicleTypeBinding
    private val onboardingService:OnBoardingViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySelectVehicleTypeBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this,R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setupToolbar()
        bindClickListeners()
    }

    /**
     * Closes this screen; the transition then keeps the screen beneath still with stay while this
     * one leaves with exit_out.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    private fun navigateNext () {
        // Reuses the Intent this activity was started with and only changes its target class, so
        // any extras it carried pass on to PairingSupportActivity.
        intent.apply {
            setClass(this@SelectVehicleTypeActivity, PairingSupportActivity::class.java)
            startActivity(this)
            overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
    }

    private fun setupToolbar() {
        // Setting the toolbar as the action bar first means the supportActionBar passed on the
        // next line refers to this toolbar.
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, this.binding.toolbar, this.supportActionBar, true)

        this.binding.toolbar.setNavigationOnClickListener {
            // Routed through onBackPressed so the toolbar arrow leaves with the same finish and
            // animation as the system back button.
            onBackPressed()
        }
    }

    private fun bindClickListeners() {
        // Handle car driver click
        binding.carContainer.setOnClickListener {
            AnalyticsEvents.logEvent(this, AnalyticsEvents.vehicleType, AnalyticsEvents.type, AnalyticsEvents.car)
            // The vehicle type is stored before navigateNext, so it is already set when the
            // pairing support screen opens.
            onboardingService.setVehicleType(this, O7VehicleType.Car)
            navigateNext()
        }
        // Handle motor cycle driver click
        binding.motorCycleContainer.setOnClickListener {
            AnalyticsEvents.logEvent(this, AnalyticsEvents.vehicleType, AnalyticsEvents.type, AnalyticsEvents.motorcycle)
            onboardingService.setVehicleType(this, O7VehicleType.Motorcycle)
            navigateNext()
        }
    }
}
