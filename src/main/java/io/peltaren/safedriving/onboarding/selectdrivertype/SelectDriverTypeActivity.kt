/*
 * Onboarding screen where the user picks individual or fleet driving. Each choice logs an
 * analytics event and stores the matching O7AppType through the injected OnBoardingViewModel. It
 * then opens either the vehicle type screen or the consents screen, depending on what the view
 * model reports once the type is stored.
 */
package io.peltaren.safedriving.onboarding.selectdrivertype

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.SelectDriverTypeBinding
import app.analytics.AnalyticsEvents
import app.navigation.OnBoardingViewModel
import app.config.ViewUtils
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.ConsentsActivity
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.sdk.android.enumeration.O7AppType
import org.koin.android.ext.android.inject

class SelectDriverTypeActivity : GeneralForceLocaleActivity() {
    private lateinit var binding: SelectDriverTypeBinding
    /**
     * Koin resolves this lazily on first use, which happens inside a click handler.
     */
    private val onboardingService:OnBoardingViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SelectDriverTypeBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this,R.color.widgets))
        // The assignment replaces every system UI flag with only the light status bar flag, so the
        // status bar icons are drawn dark over the widgets colour.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        bindClickListeners()
    }
    // Back navigation is disabled on this onboarding step
    override fun onBackPressed() {}



    private fun navigateNext () {
        Intent().apply {
            // This runs after setAppType in the click handler, so the chosen app type is already
            // stored when the view model decides.
            val activity = if (onboardingService.isVehicleSelectionRequired(this@SelectDriverTypeActivity)) {
                SelectVehicleTypeActivity::class.java
            } else {
                ConsentsActivity::class.java
            }
            setClass(applicationContext, activity)
            // This screen is not finished, so it stays under the next one on the back stack;
            // enter_in animates the new screen while stay holds this one still.
            startActivity(this)
            overridePendingTransition(R.anim.enter_in, R.anim.stay)
        }
    }

    private fun bindClickListeners() {
        // Handle individual click
        binding.individualDriverContainer.setOnClickListener {
            // The order is log, store, then navigate, because navigateNext reads the view model
            // and needs the app type already set.
            AnalyticsEvents.logEvent(this, AnalyticsEvents.driverType, AnalyticsEvents.type, AnalyticsEvents.individual)
            onboardingService.setAppType(this, O7AppType.individual)
            navigateNext()
        }

        // Handle fleet click
        binding.fleetDriverContainer.setOnClickListener {
            AnalyticsEvents.logEvent(this, AnalyticsEvents.driverType, AnalyticsEvents.type, AnalyticsEvents.fleet)
            onboardingService.setAppType(this, O7AppType.fleet)
            navigateNext()
        }
    }
}
