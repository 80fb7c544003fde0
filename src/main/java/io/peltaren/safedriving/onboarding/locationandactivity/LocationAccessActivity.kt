/*
 * Walks the user from this screen to enabling location: tapping the open-settings button calls
 * viewModel.enableLocation(this) and observes the LiveData it returns. Whenever that LiveData
 * emits, openNextActivity forwards the current intent to the screen chosen by
 * viewModel.resolvePostPermissionScreen. The toolbar arrow and the system back action both leave
 * through onBackPressed.
 */
package io.peltaren.safedriving.onboarding.locationandactivity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.binding.LocationAccessBinding
import app.navigation.OnBoardingViewModel
import app.config.ViewUtils.setStatusBarColor2
import app.config.ViewUtils.styleHighlightToolbar
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import org.koin.android.ext.android.inject

class LocationAccessActivity : GeneralForceLocaleActivity() {

    private val viewModel: OnBoardingViewModel by inject()
    private lateinit var binding: LocationAccessBinding

    private fun openNextActivity() {
        // The activity's own incoming intent is reused with only its target class changed, so any
        // extras it carried go on to the next screen.
        intent.setClass(this, viewModel.resolvePostPermissionScreen(this))
        startActivity(intent)
        overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupContinueButton() {
        binding.openSettingsButton.setOnClickListener {
            // The emitted value is ignored, so any emission from enableLocation moves the user
            // forward.
            viewModel.enableLocation(this).observe(this) { openNextActivity() }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationAccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets))
        // A light status bar draws dark icons so they stay readable over the widgets colour set
        // just above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setupToolbar()
        setupContinueButton()
    }
}
