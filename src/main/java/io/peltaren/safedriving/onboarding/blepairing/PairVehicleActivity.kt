/*
 * onCreate styles the toolbar and icon, starts observing vehicleRegistrationResult, then builds
 * the device list once. The list holds the adapter's bonded devices, minus those whose address
 * matches a stored connected vehicle's identifier. Tapping a row asks TripSettingsViewModel to
 * register that one device. While the request runs, the observer shows the loading view. On
 * success it hides the loading view and leaves the screen through onBackPressed.
 */
package io.peltaren.safedriving.onboarding.blepairing

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.config.TripIcons
import app.config.ViewUtils
import app.core.validation.setSingleClickAction
import app.ui.binding.ActivityPairVehicleBinding
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.GeneralForceLocaleActivity
import io.peltaren.safedriving.bluetooth.TripSettingsViewModel
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Lists the phone's paired Bluetooth devices that are not connected vehicles yet. Tapping one
 * registers it as a connected vehicle and closes the screen.
 */
class PairVehicleActivity : GeneralForceLocaleActivity() {

    private val viewModel by viewModel<TripSettingsViewModel>()
    private lateinit var binding: ActivityPairVehicleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPairVehicleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The standard toolbar is hidden, and the light toolbar becomes the action bar instead.
        binding.toolbar.visibility = View.GONE
        setSupportActionBar(binding.lightToolbar)
        ViewUtils.styleHighlightToolbar(this, binding.lightToolbar, supportActionBar, true)
        binding.lightToolbar.setNavigationOnClickListener { onBackPressed() }
        binding.pairingVehicleImageView.setImageResource(TripIcons.companion.getOnboardingPairingIcon(this))

        viewModel.vehicleRegistrationResult.observe(this) {
            it.onLoading { binding.loadingView.visibility = View.VISIBLE }
            it.onSuccess {
                binding.loadingView.visibility = View.GONE
                onBackPressed()
            }
        }
        showPairedDevices()
    }

    /**
     * The lint suppression covers the reads of bonded devices, names and addresses, which need a
     * Bluetooth permission on newer Android.
     */
    @SuppressLint("MissingPermission")
    private fun showPairedDevices() {
        val registered = O7Settings.getConnectedVehicles(this).map { it.identifier }
        // A device without Bluetooth has no default adapter. orEmpty turns that into an empty
        // list, which shows the no-devices group.
        val devices = BluetoothAdapter.getDefaultAdapter()?.bondedDevices.orEmpty()
            .filter { it.address !in registered }
        binding.pairedDevicesGroup.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
        binding.noPairedDevicesGroup.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE

        // Cleared first, so a second call replaces the rows instead of appending to them.
        binding.inflatedLinearLayout.removeAllViews()
        devices.forEach { device ->
            val cell = layoutInflater.inflate(R.layout.cell_pair_new, binding.inflatedLinearLayout, false)
            // An unnamed device falls back to its address, and that same text becomes the
            // registered vehicle's name.
            val name = device.name ?: device.address
            cell.findViewById<TextView>(R.id.carNameTextView).text = name
            // Rows for new devices hide the connected icon and the progress bar.
            cell.findViewById<View>(R.id.connectedImageView).visibility = View.GONE
            cell.findViewById<View>(R.id.progressBar).visibility = View.GONE
            cell.setSingleClickAction {
                // Registers a one-element list, using the device address as the identifier and the
                // current time.
                viewModel.registerVehicles(listOf(O7ConnectedVehicle(name, device.address, Date())))
            }
            binding.inflatedLinearLayout.addView(cell)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }
}
