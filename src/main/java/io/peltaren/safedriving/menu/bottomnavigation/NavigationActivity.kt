/*
 * Inflates the navigation layout, builds the bottom menu through the view model and wires item
 * taps to the navigation controller. Header icons open their screens, and view model live data and
 * a state flow drive the badges, the menu contents, the trip hint screen and the profile badge.
 * Intent actions are handled on create and on every new intent, and each resume refreshes the
 * warning icon and shows at most one battery dialog.
 */
package io.peltaren.safedriving.menu.bottomnavigation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.config.LaunchCoordinator
import app.config.UserPrefs
import app.sdk.core.events.CharacterizationHintConfirmedEvent
import app.ui.binding.ActivityNavigationBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.menu.analytics.activity.AnalyticsActivity
import io.peltaren.safedriving.menu.bottomnavigation.viewmodel.NavigationViewModel
import io.peltaren.safedriving.menu.messages.activity.MessagesActivity
import io.peltaren.safedriving.menu.profile.activity.ProfileActivity
import io.peltaren.safedriving.menu.trips.activity.TripCharacterizationHintActivity
import io.peltaren.safedriving.recordingobstacles.DeviceSetUpActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen with the bottom navigation, opened once the user is signed in.
 */
open class NavigationActivity : BaseActivity() {

    private val viewModel: NavigationViewModel by viewModel()
    private lateinit var binding: ActivityNavigationBinding

    /**
     * Looked up on every access; the cast fails if the host fragment is missing.
     */
    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navigationHostFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        populateMenu()
        // Navigates only when the tapped item is not already the current destination; returning
        // true keeps the item shown as selected.
        binding.navigationView.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) {
                navController.navigate(item.itemId)
            }
            true
        }

        binding.analyticsImageView.setOnClickListener { open(AnalyticsActivity::class.java) }
        binding.notificationImageView.setOnClickListener { open(MessagesActivity::class.java) }
        binding.profileImageView.setOnClickListener { open(ProfileActivity::class.java) }
        binding.warningImageView.setOnClickListener { open(DeviceSetUpActivity::class.java) }

        // Badges are drawn once from loadBadges before the live data delivers anything.
        viewModel.updateBadges(viewModel.loadBadges(this), binding)
        viewModel.badgesLiveData.observe(this) { viewModel.updateBadges(it, binding) }
        // Any change of the features config rebuilds the menu.
        viewModel.featuresConfigLiveData.observe(this) { populateMenu() }
        viewModel.tripsChangedLiveData.observe(this) {
            startActivity(Intent(this, TripCharacterizationHintActivity::class.java))
            overridePendingTransition(R.anim.slide_up, R.anim.stay)
        }
        lifecycleScope.launch {
            // Collected for as long as lifecycleScope lives; only HasOffers shows the profile
            // badge.
            viewModel.state.collect { state ->
                binding.profileBadgeImageView.visibility =
                    if (state == NavigationViewModel.OffersState.HasOffers) View.VISIBLE else View.GONE
            }
        }

        // A promo code from startNavigationWithPromo opens the promo wallet on that code.
        intent.getStringExtra("key_promo_code")?.let { promoCode ->
            binding.navigationView.selectedItemId = R.id.promo_wallet_destination
            navController.navigate(R.id.promo_wallet_destination, Bundle().apply { putString("key_promo_code", promoCode) })
        }

        viewModel.handleIntentAction(intent, this, binding)
        viewModel.registerFcmToken(this)
        viewModel.scheduleForegroundCheck(this)
        LaunchCoordinator.scheduleStartupChecks(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaced so later reads of intent see the newest one.
        setIntent(intent)
        viewModel.handleIntentAction(intent, this, binding)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so changes made on other screens show on return.
        binding.warningImageView.visibility = if (viewModel.hasRecordingObstacles(this)) View.VISIBLE else View.GONE

        // The first-run battery prompt comes once; later the "did you adjust" question comes when
        // CheckLastUserTripWorker has flagged a week without trips.
        if (UserPrefs.getSetShouldShowBatterySettingsInitialDialog(this)) {
            // Each flag is cleared before its dialog is shown, so a set flag shows its dialog
            // once; the initial flag wins when both are set, and the other waits for a later
            // resume.
            UserPrefs.setShouldShowBatterySettingsInitialDialog(this, false)
            viewModel.showBatteryAdjustDialog(this)
        } else if (UserPrefs.getShouldShowBatterySettingsDialog(this)) {
            UserPrefs.setShouldShowBatterySettingsDialog(this, false)
            viewModel.showBatteryDialog(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when the activity is really finishing, not when it is recreated for a
        // configuration change.
        if (isFinishing) {
            viewModel.clear()
        }
    }

    @Subscribe
    fun onEvent(event: CharacterizationHintConfirmedEvent) {
        // Goes through the item listener, just like a tap on the trips item.
        binding.navigationView.selectedItemId = R.id.trips_destination
    }

    private fun populateMenu() {
        // The flag tells the view model whether any extra menu items are saved.
        viewModel.populateMenu(this, binding.navigationView, UserPrefs.getExtraMenuItems(this).isNotEmpty())
    }

    private fun open(target: Class<*>) {
        startActivity(Intent(this, target))
        overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }
}
