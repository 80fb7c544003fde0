/*
 * Requests location permission and reacts to the result published on
 * viewModel.locationPermissionState. The allow button and both dialog listener callbacks call the
 * same requestLocationPermission. The observer set up in onCreate maps each event to a step. Start
 * is ignored, GoToNextScreen opens the class it carries, Finish shows LocationServiceDialog, and
 * Skip and Retry show LocationBackgroundDialog with a running count and a status string. The view
 * model's attempt count is written in onSaveInstanceState and handed back to
 * setLocationPermissionAttempts when the activity is recreated.
 */
package io.peltaren.safedriving.onboarding.locationandactivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.LocationPermissionBinding
import app.analytics.AnalyticsEvents
import app.navigation.NavigationEvent
import app.navigation.OnBoardingViewModel
import app.config.TripIcons
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import org.koin.android.ext.android.inject

class LocationPermissionActivity : GeneralForceLocaleActivity(), LocationServiceDialog.LocationServiceDialogListener, LocationBackgroundDialog.LocationBackgroundDialogListener {

    private val viewModel: OnBoardingViewModel by inject()
    /**
     * Counts how many LocationBackgroundDialog instances this activity instance has shown. It
     * starts at 0, so the first dialog receives 1. A Skip followed by a Retry sends 1 and then 2.
     */
    private var retryCount = 0
    private lateinit var binding: LocationPermissionBinding

    private fun openActivity(activityClass: Class<*>) {
        viewModel.resetLocationPermissionState()
        // A fresh Intent is built here, unlike the other onboarding screens, so extras from this
        // screen's intent are not passed on.
        startActivity(Intent(this, activityClass))
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupContinueButton() {
        binding.vehicleImageView.setImageResource(TripIcons.companion.getOnboardingLocationIcon(this))
        binding.allowButton.setOnClickListener { viewModel.requestLocationPermission(this) }
    }

    /**
     * Both dialog callbacks repeat the same permission request as the allow button.
     */
    override fun onSettingsClicked() {
        viewModel.requestLocationPermission(this)
    }

    override fun onConfirmed() {
        viewModel.requestLocationPermission(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // On first creation savedInstanceState is null, so null is passed. On recreation the value
        // stored by onSaveInstanceState is passed instead.
        viewModel.setLocationPermissionAttempts(savedInstanceState?.getInt("saved_state_retry_count"), this)
        setupToolbar()
        setupContinueButton()

        viewModel.locationPermissionState.observe(this) {
            // Start is matched by equality against its shared instance and produces no action.
            if (it == NavigationEvent.Start.instance) {
                return@observe
            } else {
                // GoToNextScreen is matched by type rather than by instance because each event
                // carries its own screenClass.
                if (it is NavigationEvent.GoToNextScreen) {
                    openActivity(it.screenClass)
                } else {
                    // A new argument bundle is made for each event, so one dialog's arguments
                    // never leak into another's.
                    val arg = Bundle()
                    when(it) {
                        NavigationEvent.Finish.instance -> {
                            // Finish shows the service dialog without arguments and does not
                            // change retryCount.
                            LocationServiceDialog(). also {
                                it.show(supportFragmentManager.beginTransaction(), "LocationServiceInBackgroundDialog")
                            }
                        }
                        // Skip and Retry differ only in the status they report: whileInUse for
                        // Skip and rejected for Retry. Both share the caution dialog tag.
                        NavigationEvent.Skip.instance -> {
                            LocationBackgroundDialog().also {
                                // The counter is incremented before it is written, so the dialog
                                // sees the count including itself.
                                retryCount += 1
                                arg.putInt("numberOfLocationServiceInBackgroundDialogShown",retryCount)
                                arg.putString("locationStatus", AnalyticsEvents.whileInUse)
                                it.arguments = arg
                                it.show(supportFragmentManager.beginTransaction(), "LocationPermissionCautionDialog")
                            }
                        }
                        NavigationEvent.Retry.instance -> {
                            LocationBackgroundDialog().also {
                                retryCount += 1
                                arg.putInt("numberOfLocationServiceInBackgroundDialogShown",retryCount)
                                arg.putString("locationStatus",AnalyticsEvents.rejected)
                                it.arguments = arg
                                it.show(supportFragmentManager.beginTransaction(), "LocationPermissionCautionDialog")
                            }
                        }
                        else -> return@observe
                    }
                }

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the view model's attempt count plus one. For example, 2 attempts are stored as 3
        // and fed back through setLocationPermissionAttempts on recreation.
        outState.putInt("saved_state_retry_count",
            viewModel.locationPermissionAttempts + 1
        )
        super.onSaveInstanceState(outState)
    }
}
