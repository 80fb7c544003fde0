/*
 * Asks whether the vehicle supports pairing and stores the answer as the background-location
 * setting before moving on to consents. Back navigation is available only when the repository
 * reports multiple app types or vehicles. Otherwise there is no toolbar action bar, and the system
 * back press does nothing. Both answers share openConsents, which sends this activity's own
 * launching intent on to ConsentsActivity.
 */
package io.peltaren.safedriving.onboarding.blepairing

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsEvents
import app.config.TripIcons
import app.config.ViewUtils
import app.navigation.OnBoardingViewModel
import app.ui.binding.PairingSupportBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.ConsentsActivity
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import org.koin.android.ext.android.inject

class PairingSupportActivity : GeneralForceLocaleActivity() {

    private lateinit var binding: PairingSupportBinding
    private val repository: OnBoardingViewModel by inject()

    private fun setupViews() {

        // Only with multiple app types or vehicles does the toolbar become the action bar with a
        // back arrow; onBackPressed checks the same condition.
        if (repository.hasMultipleAppTypesOrVehicles(this)) {
            setSupportActionBar(binding.toolbar)
            ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)

            binding.toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
        }

        binding.pairingVehicleImageView.setImageResource(TripIcons.companion.getOnboardingPairingIcon(this))

        binding.doesNotSupportContainer.setOnClickListener {
            AnalyticsEvents.logEvent(this, AnalyticsEvents.pairingSupport, AnalyticsEvents.support, AnalyticsEvents.no)
            // A "no" answer stores false for background location, and the "yes" branch below
            // stores true; both then continue to consents the same way.
            repository.setBackgroundLocationEnabled(this, false)
            openConsents()
        }

        binding.supportsPairingContainer.setOnClickListener {
            AnalyticsEvents.logEvent(this, AnalyticsEvents.pairingSupport, AnalyticsEvents.support, AnalyticsEvents.yes)
            repository.setBackgroundLocationEnabled(this, true)
            openConsents()
        }
    }

    private fun openConsents() {
        // Retargets the intent that started this screen instead of building a new one, so any
        // extras it carried are forwarded to ConsentsActivity.
        intent.setClass(this, ConsentsActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    override fun onBackPressed() {
        // When this is false the override returns without calling super, so the screen can't be
        // left with the back button.
        if (repository.hasMultipleAppTypesOrVehicles(this)) {
            super.onBackPressed()
            overridePendingTransition(R.anim.stay, R.anim.exit_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PairingSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        setupViews()
    }
}
