/*
 * Shows the vehicles registered in the SDK settings and a switch that chooses between recording
 * trips only with a connected vehicle or recording them always. onCreate builds the UI and
 * observes two view-model results. A recording-mode request swaps the switch for a progress bar,
 * and a vehicle unregister request disables the switch through the switchUpdating flag. Their
 * success paths and onResume call refreshRecordingState, which re-reads the vehicles and the mode
 * from O7Settings and rebuilds the list. The screen therefore shows the stored settings rather
 * than the last switch position. A vehicle cannot be removed while either request is running.
 */
package io.peltaren.safedriving.bluetooth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ui.binding.ConnectedVehiclesBinding
import app.config.TripIcons
import app.config.UserPrefs
import app.core.common.config.showConfirmDialog
import app.config.DialogHelper.showMessageDialog as showInfoDialog
import app.config.ViewUtils.styleHighlightToolbar
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.core.validation.ViewBinders
import app.core.validation.setSingleClickAction

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.enums.SnackBarType
import io.peltaren.safedriving.onboarding.blepairing.PairVehicleActivity
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode
import io.peltaren.sdk.android.model.O7ConnectedVehicle

import org.koin.androidx.viewmodel.ext.android.viewModel

class ConnectedVehiclesActivity : BaseActivity() {

    private val viewModel by viewModel<TripSettingsViewModel>()
    private lateinit var binding: ConnectedVehiclesBinding
    /**
     * Set between the loading and result states of an unregister request, and read by isSwitchBusy
     * together with the progress bar's visibility.
     */
    private var switchUpdating = false

    /**
     * Keeps the underlying screen still while this one plays its exit animation; the toolbar's
     * navigation button also routes through here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConnectedVehiclesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupUi()

        // The user's tap has already flipped the switch before this result arrives, so on failure
        // the switch is flipped back to match the unchanged setting.
        viewModel.recordingModeResult.observe(this) {
            it.onLoading { setSwitchLoading(true) }
            it.onSuccess {
                setSwitchLoading(false)
                refreshRecordingState()
            }
            it.onFailure { error, _ ->
                setSwitchLoading(false)
                showErrorSnackBar(error)
                // This programmatic change re-fires the checked listener, but button.isPressed is
                // false there, so no new mode request is sent.
                binding.recordSwitch.isChecked = !binding.recordSwitch.isChecked
            }
        }
        // Success and failure both refresh, because the list must be rebuilt to clear the removed
        // cell's progress bar; after a failure the vehicle reappears with its delete icon.
        viewModel.unregisterResult.observe(this) {
            it.onLoading { setSwitchUpdating(true) }
            it.onSuccess {
                setSwitchUpdating(false)
                refreshRecordingState()
            }
            it.onFailure { error, _ ->
                setSwitchUpdating(false)
                showErrorSnackBar(error)
                refreshRecordingState()
            }
        }

        // Analytics
        val bundle = Bundle()
        // Reports a screen_view event for this screen's analytics name.
        bundle.putString("screen_name", AnalyticsScreens.CONNECTED_VEHICLES.screenName())
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    override fun onResume() {
        super.onResume()
        refreshRecordingState()
    }

    private fun showErrorSnackBar(error: String) {
        // An empty message shows no snackbar at all.
        if (error.isEmpty()) {
            return
        }
        val view: View = findViewById(android.R.id.content)
        ViewBinders.showSnackBar(view, this, SnackBarType.error, error, 4000)
    }

    private fun setupUi() {
        setupToolbar()

        binding.vehicleImageView.setImageResource(TripIcons.companion.getPrimaryVehicleIcon(this))
        binding.vehicleImageView.setColorFilter(ContextCompat.getColor(this, R.color.main))

        binding.noConnectedVehiclesImageView.setImageResource(TripIcons.companion.getOnboardingPairingIcon(this))
        binding.noConnectedVehiclesImageView.setColorFilter(ContextCompat.getColor(this, R.color.main))

        // Fires for user taps and also for programmatic isChecked changes from
        // refreshRecordingState; only isPressed tells them apart.
        binding.recordSwitch.setOnCheckedChangeListener { button, isChecked ->
            // Analytics
            val eventLog = AnalyticsScreens.CONNECTED_VEHICLES.eventName()
            val bundle = Bundle()
            // Checked is logged as "vehicle", unchecked as "always".
            bundle.putString("mode", if (isChecked) "vehicle" else "always")
            AnalyticsLogger.logEvent(this, eventLog, bundle)

            if (button.isPressed) {
                val mode = if (isChecked) O7TripRecordingMode.connectedVehicle else O7TripRecordingMode.always
                viewModel.selectRecordingMode(mode)
                // Turning vehicle-only recording on offers the Bluetooth hint, which appears at
                // most once while its preference stays off.
                if (isChecked) {
                    showBluetoothAlwaysOnMessage()
                }
            }
        }

        binding.addNewVehicleButton.setSingleClickAction {
            startPairVehicleActivity()
        }
    }

    private fun isSwitchBusy(): Boolean {
        // True when an unregister is running or the mode progress bar is showing, i.e.
        // switchUpdating || progress bar visible.
        return !(!switchUpdating && binding.switchProgressBar.visibility != View.VISIBLE)
    }

    /**
     * While loading, the switch is hidden so it cannot be tapped again in the middle of a request.
     */
    private fun setSwitchLoading(loading: Boolean) {
        if (loading) {
            binding.switchProgressBar.visibility = View.VISIBLE
            binding.recordSwitch.visibility = View.GONE
        } else {
            binding.switchProgressBar.visibility = View.GONE
            binding.recordSwitch.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike setSwitchLoading, this leaves the switch visible but disabled.
     */
    private fun setSwitchUpdating(updating: Boolean) {
        switchUpdating = updating
        binding.recordSwitch.isEnabled = !updating
    }

    private fun startPairVehicleActivity() {
        // On return, onResume refreshes the list, so a newly paired vehicle appears without
        // further calls.
        startActivity(Intent(this, PairVehicleActivity::class.java))
        overridePendingTransition(R.anim.enter_in, R.anim.stay)
    }

    private fun refreshRecordingState() {
        val vehicles = O7Settings.getConnectedVehicles(this)
        if (vehicles.isNotEmpty()) {
            binding.recordContainerConstraintLayout.visibility = View.VISIBLE
            // A switch that is still disabled was left that way by an earlier empty list or a
            // running unregister; the hint is offered at this point, but the one-time preference
            // still decides whether it appears.
            if (!binding.recordSwitch.isEnabled) {
                showBluetoothAlwaysOnMessage()
            }
            binding.recordSwitch.isEnabled = true
            binding.recordTextView.setTextColor(ContextCompat.getColor(this, R.color.main))
            binding.inflatedLinearLayout.visibility = View.VISIBLE
            binding.noConnectedVehiclesConstraintLayout.visibility = View.GONE
            // Rebuilds every vehicle cell from the freshly read settings.
            addVehicleCells(vehicles.toList())
        } else {
            binding.recordContainerConstraintLayout.visibility = View.GONE
            binding.recordSwitch.isEnabled = false
            binding.recordTextView.setTextColor(ContextCompat.getColor(this, R.color.secondary1))
            binding.inflatedLinearLayout.visibility = View.GONE
            binding.noConnectedVehiclesConstraintLayout.visibility = View.VISIBLE
        }

        val mode = O7Settings.getTripRecordingMode(this)
        // Any mode except always counts as checked, so connectedVehicle gives a checked switch.
        // This assignment re-fires the listener without isPressed.
        binding.recordSwitch.isChecked = mode != O7TripRecordingMode.always
        // The tip text follows the checked state that was just set.
        binding.tripRecordingTextView.text = getString(if (binding.recordSwitch.isChecked) R.string.tip_bluetooth_always_on else R.string.no_record_with_vehicle_message)
    }

    private fun showBluetoothAlwaysOnMessage() {
        // The preference is cleared before the dialog opens, so the hint shows only once until
        // something sets it back.
        if (!UserPrefs.getShowBluetoothHint(applicationContext)) {
            return
        }

        UserPrefs.setShowBluetoothHint(applicationContext, false)
        val title = getString(R.string.great)
        val message = getString(R.string.bluetooth_always_on_message)
        showInfoDialog(this, title, message, false, false)
    }

    private fun addVehicleCells(vehicles: List<O7ConnectedVehicle>) {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        binding.inflatedLinearLayout.removeAllViews()
        val margin = resources.getDimensionPixelSize(R.dimen.margin)
        vehicles.forEach { vehicle ->
            val layout = layoutInflater.inflate(R.layout.cell_pair_new, binding.inflatedLinearLayout, false)
            // Every cell is full width with a top margin of R.dimen.margin.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, margin, 0, 0)
            layout.layoutParams = lp
            val textView = layout.findViewById<TextView>(R.id.carNameTextView) as TextView
            val imageView = layout.findViewById<ImageView>(R.id.connectedImageView) as ImageView
            val progressBar = layout.findViewById<ProgressBar>(R.id.progressBar) as ProgressBar
            textView.text = vehicle.name
            // The delete icon opens a confirmation dialog. If a request is busy when the user
            // confirms, the dialog only closes and nothing is removed.
            imageView.setSingleClickAction {
                // Ask for confirmation before removing the vehicle
                showConfirmDialog(
                    title = getString(R.string.caution),
                    message = getString(R.string.delete_connected_vehicle),
                    cancelable = false,
                    cancelableOnTouchOutside = false,
                    positiveText = getString(R.string.yes),
                    positiveAction = { dialog ->
                        dialog.dismiss()
                        if (!isSwitchBusy()) {
                            // Only this cell's icon turns into a spinner; the unregister
                            // observer's refresh replaces the whole cell later.
                            imageView.visibility = View.GONE
                            progressBar.visibility = View.VISIBLE
                            viewModel.unregisterVehicle(vehicle.identifier)
                        }
                    },
                    negativeText = getString(R.string.no),
                    negativeAction = { dialog -> dialog.dismiss() }
                )
            }
            binding.inflatedLinearLayout.addView(layout)
        }
        // Add pair vehicle cell
        val layout = layoutInflater.inflate(R.layout.cell_pair_add, binding.inflatedLinearLayout, false)
        // The trailing add cell gets the same layout params as the vehicle cells so spacing stays
        // uniform.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, margin, 0, 0)
        layout.layoutParams = lp
        // Opens the same pairing screen as addNewVehicleButton.
        layout.setSingleClickAction {
            startPairVehicleActivity()
        }
        binding.inflatedLinearLayout.addView(layout)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        styleHighlightToolbar(this, binding.toolbar, supportActionBar, true)
        // Navigation taps go through onBackPressed so the exit animation matches the system back
        // button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
}
