/*
 * Shows one trip's details: score, distance, duration, characterization icons, the fenviVio count,
 * weather and an optional map. onCreate reads the "trip_id" extra, loads the trip through the view
 * model, fills the views once and schedules the map fragment. It then observes the trip live data,
 * which refills every view on each emission and closes the screen when the trip is not marked as
 * driven by the user. A tap on the map pushes a details fragment onto the back stack, and onClose
 * pops it again.
 */
package io.peltaren.safedriving.menu.trips.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.config.AppHelpers
import app.config.FormatUtils
import app.config.TripCharacterizationHelper
import app.config.TripIcons
import app.config.ViewUtils
import app.core.validation.AppFormatter
import app.core.validation.DateFormatter
import app.core.validation.ViewBinders
import app.core.validation.setTransparentStatusBar
import menu.trips.characterization.TripViewModel
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.ui.binding.TripDetailsBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.enums.TripCharacterizationStatus
import io.peltaren.safedriving.menu.trips.fragment.ScoreAnalyticsDialogFragment
import io.peltaren.safedriving.menu.trips.fragment.FenviVioDialogFragment
import io.peltaren.safedriving.menu.trips.fragment.TripCharacterizationDialogFragment
import io.peltaren.safedriving.menu.trips.fragment.TripMapDetailsFragment
import io.peltaren.safedriving.menu.trips.fragment.TripMapFragment
import io.peltaren.safedriving.menu.trips.fragment.WeatherDialogFragment
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.sdk.android.enumeration.O7WeatherCondition
import io.peltaren.sdk.android.util.PreferencesHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself as the map's tap listener and the details fragment's close listener, so both
 * fragments call back into this activity.
 */
class TripDetailsActivity : BaseActivity(), TripMapDetailsFragment.OnCloseListener, TripMapFragment.MapTapListener {

    /**
     * Provided by Koin. It serves the first synchronous load and the live data that drives later
     * refreshes.
     */
    private val viewModel: TripViewModel by viewModel()

    /**
     * Assigned first in onCreate; every other method reads it, so none may run before inflation.
     */
    private lateinit var binding: TripDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TripDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTransparentStatusBar(true)
        setupWindowInsets()

        // Without the extra nothing is loaded up front, but the observer below is still
        // registered.
        if (intent.extras != null && intent.hasExtra("trip_id")) {
            val tripId = intent.getStringExtra("trip_id")
            val trip = tripId?.let { viewModel.loadTrip(it) }
            // A null id or a failed load ends the screen; the return also skips the observer and
            // the screen_view event.
            if (trip == null) {
                finish()
                return
            }

            populateTrip(trip)
            trip.id?.let { setupMap(it) }
        }

        observeTrip()

        val bundle = Bundle().apply {
            putString("screen_name", AnalyticsScreens.tripDetailsScreen)
        }
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, and populateTrip tests for exactly INVISIBLE when
     * deciding whether to collapse the second container.
     */
    private fun updateWeather(trip: TripRealm?) {
        if (viewModel.hasWeather(this, trip)) {
            binding.weatherLayout.visibility = View.VISIBLE
            binding.weatherImageView.setImageResource(TripIcons.companion.getWeatherIcon(trip))

            when (trip?.weatherInfo?.code) {
                // Missing or unknown weather is drawn in secondary1 with an arrow and opens an
                // explanation dialog on tap.
                O7WeatherCondition.noData, O7WeatherCondition.unknown -> {
                    binding.weatherImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
                    binding.weatherArrowGroup.visibility = View.VISIBLE
                    binding.weatherLayout.setOnClickListener {
                        AnalyticsLogger.logEvent(this, AnalyticsScreens.weatherInfoClicked, null)
                        WeatherDialogFragment().show(supportFragmentManager, WeatherDialogFragment.TAG)
                    }
                }
                else -> {
                    binding.weatherImageView.setColorFilter(ContextCompat.getColor(this, R.color.main))
                    binding.weatherArrowGroup.visibility = View.INVISIBLE
                    // The listener is removed so a trip that later receives real weather no longer
                    // opens the dialog.
                    binding.weatherLayout.setOnClickListener(null)
                }
            }
        } else {
            binding.weatherLayout.visibility = View.INVISIBLE
        }
    }

    private fun startCharacterizationBlink() {
        binding.vehicleImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
        binding.driverTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
        binding.tripTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
        binding.characterizationArrowGroup.visibility = View.INVISIBLE

        binding.numberOfSMTextView.setTextColor(ContextCompat.getColor(this, R.color.secondary1))

        // Opacity goes from 1 to 0 over 700 ms and then reverses, so one full pulse takes 1400 ms
        // and repeats until cleared.
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.apply {
            duration = 700
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }

        // One Animation instance is shared, so all four views pulse in step.
        binding.vehicleImageView.startAnimation(anim)
        binding.driverTypeImageView.startAnimation(anim)
        binding.tripTypeImageView.startAnimation(anim)
        binding.numberOfSMTextView.startAnimation(anim)
    }

    private fun showSnackBar(message: String) {
        val view = findViewById<View>(android.R.id.content)
        ViewBinders.showSnackBar(
            view,
            this,
            SnackBarType.info,
            message,
            4000
        )
    }

    private fun clearIconAnimations() {
        // Detaching the shared animation stops the pulse on each view. It has no effect on a view
        // that has no animation attached.
        binding.vehicleImageView.animation = null
        binding.driverTypeImageView.animation = null
        binding.tripTypeImageView.animation = null
        binding.numberOfSMTextView.animation = null
    }

    private fun setupWindowInsets() {
        val rootView = binding.root
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, windowInsets ->
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            val statusBarSpaceParams = binding.statusBarSpaceView.layoutParams
            // The status bar height is absorbed by this spacer view. For example, insets of (0,
            // 63, 0, 48) give a 63 px spacer.
            statusBarSpaceParams.height = statusBarInsets.top

            // Children receive a copy with the top set to 0, so the example above reaches them as
            // (0, 0, 0, 48) and they do not pad for the status bar again.
            ViewCompat.onApplyWindowInsets(
                rootView,
                WindowInsetsCompat.Builder()
                    .setInsets(
                        WindowInsetsCompat.Type.systemBars(),
                        Insets.of(statusBarInsets.left, 0, statusBarInsets.right, statusBarInsets.bottom)
                    )
                    .build()
            )
            windowInsets
        }
    }

    private fun setupMap(tripId: String) {
        // When the user has turned maps off, the container collapses and no map fragment is ever
        // added.
        if (!PreferencesHelper.isMapsEnabledByUser(this)) {
            binding.tripMapDetailsContainer.visibility = View.GONE
            return
        }

        val bundle = Bundle().apply {
            putString("trip_id", tripId)
        }

        // The map fragment is added after a short delay
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // The check stops a second map fragment from being added when one is already
                // attached, for example one restored after the activity was recreated.
                if (supportFragmentManager.findFragmentById(R.id.mapFragment) == null) {
                    supportFragmentManager.beginTransaction().setReorderingAllowed(true).add(
                        R.id.mapFragment, TripMapFragment::class.java, bundle).commit()
                }
            }, 50
        )
    }

    private fun setupToolbar(trip: TripRealm?) {
        setSupportActionBar(binding.toolbar)
        ViewUtils.styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        binding.toolbar.setNavigationOnClickListener {
            // Routed through this class's onBackPressed so the custom exit transition is applied.
            onBackPressed()
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A null start date sets the title to null, which leaves it empty.
        binding.titleTextView.text = trip?.tripStartDate?.let {
            DateFormatter.instance.formatRelativeDateTime(it, this)
        }
    }

    private fun observeTrip() {
        // Each emission re-runs populateTrip, so every click listener is rebound with the latest
        // trip.
        viewModel.getTripLiveData().observe(this) { trip ->
            if (trip.isDriver == true) {
                populateTrip(trip)
                // Blinking starts after populateTrip, so its secondary1 colour and hidden arrow
                // override the colours just set by setupCharacterization and setupFenviVio.
                // Clearing only stops the animation and keeps the populated colours.
                if (trip.serverHasResponded()) clearIconAnimations()
                else startCharacterizationBlink()
            } else {
                // A null or false isDriver closes the screen.
                finish()
            }
        }
    }

    /**
     * setupFenviVio and updateWeather must run before the visibility test below, because it reads
     * the visibilities they set.
     */
    private fun populateTrip(trip: TripRealm) {
        setupInfoClick()
        setupToolbar(trip)
        setScore(trip)
        setDistance(trip)
        setDuration(trip)
        setupCharacterization(trip)
        setupFenviVio(trip)
        updateWeather(trip)

        // Example: no fenviVio data (GONE) and no weather (INVISIBLE) collapse the container,
        // while visible weather alone keeps it shown.
        if (binding.fenviVioLayout.visibility == View.GONE && binding.weatherLayout.visibility == View.INVISIBLE) {
            binding.secondContainerLayout.visibility = View.GONE
        } else {
            binding.secondContainerLayout.visibility = View.VISIBLE
        }
    }

    private fun setDistance(trip: TripRealm?) {
        // A missing distance clears the text instead of keeping an older value.
        binding.distanceTextView.text =
            trip?.totalDistance?.let { FormatUtils.formatDistance(this, it, true) }
    }

    private fun setDuration(trip: TripRealm?) {
        // The duration is converted to Long before formatting; a missing duration clears the text.
        binding.durationTextView.text =
            trip?.totalDuration?.let { FormatUtils.formatHoursMinutes(it.toLong()) }
    }

    private fun setupInfoClick() {
        binding.scoreLayout.setOnClickListener {
            AnalyticsLogger.logEvent(this, AnalyticsScreens.scoreInfoClicked, null)
            ScoreAnalyticsDialogFragment().show(supportFragmentManager, ScoreAnalyticsDialogFragment.TAG)
        }
    }

    private fun setupFenviVio(trip: TripRealm?) {
        // Hidden when there is no trip, no safe miles info, or hasFenviVio4 is false.
        if (trip == null || trip.fenviVioTripInfoRealm == null || !viewModel.hasFenviVio4(this)) {
            // Uses GONE, which is one of the two conditions populateTrip needs to collapse the
            // second container.
            binding.fenviVioLayout.visibility = View.GONE
            return
        }

        // The null check just above is what allows the non-null assertion here.
        val fenviVioValue = trip.fenviVioTripInfoRealm!!.total
        binding.numberOfSMTextView.text = fenviVioValue.toString()

        // A zero total, or a trip not open for characterization, is drawn in main; otherwise
        // secondary1 is used. For example, a total of 3 on an open trip is drawn in secondary1.
        val colorRes =
            if (fenviVioValue == 0 || !TripCharacterizationHelper.instance.isAvailableForCharacterization(trip)) {
                R.color.main
            } else {
                R.color.secondary1
            }
        binding.numberOfSMTextView.setTextColor(ContextCompat.getColor(this, colorRes))

        binding.fenviVioLayout.setOnClickListener {
            AnalyticsLogger.logEvent(this, AnalyticsScreens.fenviVioInfoClicked, null)
            FenviVioDialogFragment().show(supportFragmentManager, FenviVioDialogFragment.TAG)
        }
    }

    private fun setScore(trip: TripRealm?) {
        binding.scoreTextView.text = trip?.score.toString()
        // Calls AppFormatter's extension on the String companion to produce the maximum-score
        // label.
        binding.sideScoreTextView.text = with(AppFormatter) { String.applyMaxScoreFormatted() }
    }

    private fun setupCharacterization(trip: TripRealm) {
        binding.vehicleImageView.setImageResource(TripIcons.companion.getVehicleTypeIcon(trip))
        binding.driverTypeImageView.setImageResource(TripIcons.companion.getDriverRoleIcon(this, trip))
        binding.tripTypeImageView.setImageResource(TripIcons.companion.getTripPurposeIcon(trip))

        // Statuses other than these three leave the tint and arrow set by an earlier call or by
        // the blink.
        when (TripCharacterizationHelper.instance.getCharacterizationStatus(trip)) {
            TripCharacterizationStatus.CharacterizedFromUser -> {
                binding.characterizationArrowGroup.visibility = View.INVISIBLE
                binding.vehicleImageView.setColorFilter(ContextCompat.getColor(this, R.color.main))
                binding.driverTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.main))
                binding.tripTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.main))
            }
            TripCharacterizationStatus.CharacterizedFromSystem -> {
                binding.characterizationArrowGroup.visibility = View.INVISIBLE
                binding.vehicleImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
                binding.driverTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
                binding.tripTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
            }
            TripCharacterizationStatus.AvailableForCharacterization -> {
                binding.characterizationArrowGroup.visibility = View.VISIBLE
                binding.vehicleImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
                binding.driverTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
                binding.tripTypeImageView.setColorFilter(ContextCompat.getColor(this, R.color.secondary1))
            }
            else -> Unit
        }

        // The trip captured here is replaced by the next observer emission, because populateTrip
        // rebinds this listener.
        binding.characterizationLayout.setOnClickListener {
            val times = trip.characterizationsNumber
            when {
                // Checked first, so a trip already characterized once never reaches the date test.
                times >= 1 -> showSnackBar(getString(R.string.trip_type_confirmed_once))
                AppHelpers.isWithinLastTwoWeeks(trip.tripStartDate) -> {
                    // A count below 1 other than 0 inside the two-week window does nothing at all.
                    if (times == 0) {
                        val bundle = Bundle().apply {
                            putString("type", "trip details")
                        }
                        AnalyticsLogger.logEvent(this, AnalyticsScreens.tripCharacterizationOpened, bundle)
                        TripCharacterizationDialogFragment.newInstance(trip.id)
                            .show(supportFragmentManager, "TripCharacterizationDialogFragmentNew")
                    }
                }
                else -> showSnackBar(getString(R.string.trip_type_confirmed_past))
            }
        }
    }

    override fun onMapTap() {
        supportFragmentManager.beginTransaction().apply {
            // Slides up on enter and on pop-enter, and slides down on exit and on pop-exit.
            setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down)
            add(R.id.tripMapDetailsContainer, TripMapDetailsFragment.newInstance())
            // Putting it on the back stack lets a back press or onClose remove it with the
            // slide-down animation.
            addToBackStack("TripMapDetailsFragment")
            commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the stay and exit_out transition replaces the default one for this
        // finish.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onClose() {
        // Calls the BaseActivity implementation directly, which skips this class's override and
        // its exit transition when the details fragment is popped.
        super.onBackPressed()
    }
}
