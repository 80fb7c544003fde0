/*
 * Shows a checklist of device settings that affect trip recording, where each row is a FrameLayout
 * with shared child ids (title, description, check icon, switch). Each bind method fills one row:
 * it hides rows that don't apply to the sign-in state, Android version or recording mode, sets an
 * ok, failed or hidden icon, and wires a tap or switch to a system settings screen or a permission
 * request. bindAll runs on every onResume, so rows reflect changes made in the screens the user
 * returns from. A broadcast receiver, registered in onCreate and removed in onDestroy, rebinds the
 * GPS row when location providers change. Permission results come back through
 * onRequestPermissionsResult, keyed by request code, which rebinds the affected row or falls back
 * to a rationale dialog or the app details settings.
 */
package io.peltaren.safedriving.recordingobstacles

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.config.AppHelpers
import app.config.DialogHelper
import app.config.NetworkStatus
import app.config.UserPrefs
import app.config.ViewUtils
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens

import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.BaseActivity
import io.peltaren.safedriving.activities.BatterySettingsActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode

import org.koin.android.ext.android.inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DeviceSetUpActivity : BaseActivity() {

    private val log: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Read once, on first access, and cached by lazy for the life of this activity instance, so a
     * sign-in change made while the screen exists is not seen until the activity is recreated.
     */
    private val isSignedIn by lazy {
        O7SDK.getInstance(PeltaRenApplication.getInstance()).isSignedIn
    }

    /**
     * Resolved lazily on first use, so they must not be touched before setContentView in onCreate,
     * or lazy would cache a null lookup.
     */
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val batterySettingsLayout by lazy { findViewById<FrameLayout>(R.id.batterySettingsLayout) }
    private val foregroundCellLayout by lazy { findViewById<FrameLayout>(R.id.foregroundCellLayout) }
    private val gpsLayout by lazy { findViewById<FrameLayout>(R.id.gpsLayout) }
    private val deviceLocationLayout by lazy { findViewById<FrameLayout>(R.id.deviceLocationLayout) }
    private val bluetoothLayout by lazy { findViewById<FrameLayout>(R.id.bluetoothLayout) }
    private val physicalActivityLayout by lazy { findViewById<FrameLayout>(R.id.physicalActivityLayout) }
    private val powerModeLayout by lazy { findViewById<FrameLayout>(R.id.powerModeLayout) }
    private val wifiLayout by lazy { findViewById<FrameLayout>(R.id.wiFiLayout) }
    private val loadingLayout by lazy { findViewById<FrameLayout>(R.id.loadingLayout) }

    /**
     * Resolved by Koin on first access; onCreate calls reload before observing responses.
     */
    private val viewModel by inject<RecordingObstaclesViewModel>()

    /**
     * Request codes tell results apart; only locationRequestCode and
     * activityRecognitionRequestCode are matched in onRequestPermissionsResult.
     */
    private val ENABLE_BLUETOOTH_REQUEST_CODE = 123
    private val locationRequestCode = 114
    private val activityRecognitionRequestCode = 115

    /**
     * The filter also carries ACTION_PROVIDER_CHANGED, but only PROVIDERS_CHANGED_ACTION rebinds
     * the GPS row, so the icon can change while the screen is open.
     */
    private val locationProvidersReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                bindDeviceLocation()
            }
        }
    }

    /**
     * Row hidden when signed out; otherwise it always shows the ok icon, hides its switch, and
     * opens the battery settings screen on tap. The title takes the manufacturer, e.g. "samsung"
     * becomes "Samsung".
     */
    private fun bindBatterySettings() {
        if (!isSignedIn) {
            batterySettingsLayout.visibility = View.GONE
            return
        }
        val titleTextView = batterySettingsLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = batterySettingsLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = batterySettingsLayout.findViewById<ImageView>(R.id.checkImageView)
        val switchCompat = batterySettingsLayout.findViewById<SwitchCompat>(R.id.switchCompat)

        showOkIcon(checkImageView)
        titleTextView.text = getString(R.string.battery_settings_title, Build.MANUFACTURER.capitalize())
        descriptionTextView.text = getString(R.string.battery_settings_message)
        setSwitchVisible(false, switchCompat)

        // openBatterySettings checks this row's visibility again, so a row later hidden by the
        // view model's failure path no longer opens the screen.
        batterySettingsLayout.setOnClickListener {
            openBatterySettings()
        }
    }

    private fun bindBluetooth() {
        val titleTextView = bluetoothLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = bluetoothLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = bluetoothLayout.findViewById<ImageView>(R.id.checkImageView)
        val switch = bluetoothLayout.findViewById<SwitchCompat>(R.id.switchCompat)

        // Row shown only in connectedVehicle recording mode; the view lookups above are harmless
        // when it returns early.
        if (O7Settings.getTripRecordingMode(this) != O7TripRecordingMode.connectedVehicle) {
            bluetoothLayout.visibility = View.GONE
            return
        }
        titleTextView.text = getString(R.string.bluetooth)
        descriptionTextView.text = getString(R.string.hint_should_be_on)
        switch.visibility = View.GONE

        // First check if bluetooth is available on the device at all
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        // When the device has no adapter, the row keeps its texts but gets no icon update and no
        // click listener from this call.
        if (bluetoothAdapter != null) {
            val enabled = bluetoothAdapter.isEnabled
            // showStatusIcon shows the failed icon when signed in and hides the icon when signed
            // out.
            if (!enabled) {
                showStatusIcon(checkImageView)
            } else {
                showOkIcon(checkImageView)
            }

            // Asks the system to turn Bluetooth on; this class defines no onActivityResult, so the
            // row is refreshed when onResume runs bindAll again.
            bluetoothLayout.setOnClickListener {
                val turnoffIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(turnoffIntent, ENABLE_BLUETOOTH_REQUEST_CODE)
            }
        }
    }

    private fun bindForegroundService() {
        // Row shown only when signed in and below Oreo.
        if (!isSignedIn || AppHelpers.isAndroidOreoOrNewer())
        {
            foregroundCellLayout.visibility = View.GONE
            return
        }

        val titleTextView = foregroundCellLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = foregroundCellLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = foregroundCellLayout.findViewById<ImageView>(R.id.checkImageView)
        val switch = foregroundCellLayout.findViewById<SwitchCompat>(R.id.switchCompat)

        titleTextView.text = getString(R.string.foreground_service)
        setSwitchVisible(true, switch)

        // The listener is attached before isChecked is assigned below, so if runsOnForeground
        // differs from the switch's current state the listener fires: it writes the same value
        // back to the SDK and, for false, opens battery settings through updateForegroundText.
        switch.setOnCheckedChangeListener { _, isChecked ->
            updateForegroundText(descriptionTextView, isChecked)
            if (isChecked) {
                showOkIcon(checkImageView)
            } else {
                showFailedIcon(checkImageView)
            }
            O7SDK.getInstance(PeltaRenApplication.getInstance().baseContext)
                    .sdkShouldRunInForeground(switch.isChecked, DeviceSetUpActivity::class.java)
        }
        val foregroundSwitchChecked = O7SDK.getInstance(PeltaRenApplication.getInstance()).runsOnForeground()
        switch.isChecked = foregroundSwitchChecked
        // Only the unchecked case sets the description here; the checked case keeps whatever the
        // listener or layout left.
        if (!switch.isChecked) {
            descriptionTextView.text = getString(R.string.background_service)
            showFailedIcon(checkImageView)
        } else {
            showOkIcon(checkImageView)
        }
    }

    /**
     * Binds gpsLayout, the device-wide location switch; the receiver calls it again whenever
     * providers change.
     */
    private fun bindDeviceLocation() {
        val titleTextView = gpsLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = gpsLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = gpsLayout.findViewById<ImageView>(R.id.checkImageView)
        val switch = gpsLayout.findViewById<SwitchCompat>(R.id.switchCompat)

        titleTextView.text = getString(R.string.device_location_title)
        descriptionTextView.text = getString(R.string.device_location_message)
        setSwitchVisible(false, switch)

        val isGpsEnabled = RecordingObstaclesHelper.isGpsEnabled(this)
        if (isGpsEnabled) {
            showOkIcon(checkImageView)
        } else {
            showStatusIcon(checkImageView)
        }

        // Opens the system location source settings; coming back triggers onResume and a rebind.
        gpsLayout.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }

    /**
     * Binds deviceLocationLayout for the app's own location permission. On Android 12 and newer
     * two sub-lines show the "all the time" and precise status, coloured secondary1 when granted
     * and alert when not.
     */
    private fun bindAppLocation() {
        val titleTextView = deviceLocationLayout.findViewById<TextView>(R.id.titleTextView)
        val titleTextView2 = deviceLocationLayout.findViewById<TextView>(R.id.descriptionTextView)
        val showAllTimeTextView = deviceLocationLayout.findViewById<TextView>(R.id.subDescription1TextView)
        val preciseLocationTextView = deviceLocationLayout.findViewById<TextView>(R.id.subDescription2TextView)
        val checkImageView = deviceLocationLayout.findViewById<ImageView>(R.id.checkImageView)
        val switch = deviceLocationLayout.findViewById<SwitchCompat>(R.id.switchCompat)

        titleTextView.text = getString(R.string.app_location_title)

        titleTextView2.text = getString(if (AppHelpers.isAndroid12OrNewer()) {
            R.string.device_setup_location_hint
        } else {
            R.string.app_location_message
        })

        setSwitchVisible(true, switch)

        val hasPermission: Boolean = RecordingObstaclesHelper.hasLocationPermissions(this)

        // With permission held the switch is hidden and both sub-lines take the granted colour
        // without checking background or fine separately.
        if (hasPermission) {
            showOkIcon(checkImageView)
            switch.visibility = View.GONE
            showAllTimeTextView.setTextColor(ContextCompat.getColor(this, R.color.secondary1))
            preciseLocationTextView.setTextColor(ContextCompat.getColor(this, R.color.secondary1))
        } else {
            showStatusIcon(checkImageView)
            // Reset before the new listener is attached below; a listener left from an earlier
            // bind acts only on true, so this reset starts no request.
            switch.isChecked = false

            if (AppHelpers.isAndroid12OrNewer()) {
                val hasBgPermission = RecordingObstaclesHelper.hasBackgroundLocationPermission(this)
                showAllTimeTextView.setTextColor(
                        if (hasBgPermission) ContextCompat.getColor(this, R.color.secondary1)
                        else ContextCompat.getColor(this, R.color.alert)
                )
                val hasFinePermission = RecordingObstaclesHelper.hasFineLocationPermission(this)
                preciseLocationTextView.setTextColor(
                        if (hasFinePermission) ContextCompat.getColor(this, R.color.secondary1)
                        else ContextCompat.getColor(this, R.color.alert)
                )
            }
        }

        if (AppHelpers.isAndroid12OrNewer()) {
            showAllTimeTextView.visibility = View.VISIBLE
            preciseLocationTextView.visibility = View.VISIBLE

            // backgroundPermissionOptionLabel is the system's localized name for the "allow all
            // the time" option, inserted into the message.
            val bgString: String = packageManager.backgroundPermissionOptionLabel.toString()
            showAllTimeTextView.text = getString(R.string.location_allow_all_the_time_message, bgString)
            preciseLocationTextView.text = getString(R.string.precise_location_alert_title)
        }

        // Turning the switch on first shows a background-location explanation. After it is
        // dismissed, when isAndroid10 holds, fine and background are asked together; otherwise
        // only fine is asked, and onRequestPermissionsResult asks for background on Android 11 and
        // newer. Turning it off does nothing.
        switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                DialogHelper.showLocationBackgroundDialog(this) { dialog ->
                    dialog.dismiss()
                    if (AppHelpers.isAndroid10()) {
                        showAlwaysLocationDialog()
                    } else {
                        ActivityCompat.requestPermissions(
                            this@DeviceSetUpActivity,
                            fineLocationPermissions,
                            locationRequestCode
                        )
                    }
                }
            }
        }
    }

    private fun bindPhysicalActivity() {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10, so the row is hidden
        // below that.
        if (!AppHelpers.isAndroid10OrNewer()) {
            physicalActivityLayout.visibility = View.GONE
            return
        }

        val titleTextView = physicalActivityLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = physicalActivityLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = physicalActivityLayout.findViewById<ImageView>(R.id.checkImageView)
        val switchCompat = physicalActivityLayout.findViewById<SwitchCompat>(R.id.switchCompat)
        titleTextView.text = getString(R.string.physical_activity_title)
        descriptionTextView.text = getString(R.string.physical_activity_device_setup_message)

        setSwitchVisible(true, switchCompat)
        val hasPermissions = RecordingObstaclesHelper.hasActivityRecognitionPermission(this)
        if (hasPermissions) {
            showOkIcon(checkImageView)
            switchCompat.visibility = View.GONE
        } else {
            showStatusIcon(checkImageView)
            switchCompat.isChecked = false
        }

        // The result arrives in onRequestPermissionsResult under activityRecognitionRequestCode,
        // which rebinds this row on grant.
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ActivityCompat.requestPermissions(this, activityRecognitionPermissions, activityRecognitionRequestCode)
            }
        }
    }

    /**
     * Row hidden when signed out; the icon reflects a single power-save snapshot at bind time,
     * shown as failed rather than hidden when saver is on.
     */
    private fun bindPowerMode() {
        if (!isSignedIn) {
            powerModeLayout.visibility = View.GONE
            return
        }

        val titleTextView = powerModeLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = powerModeLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = powerModeLayout.findViewById<ImageView>(R.id.checkImageView)
        val switchCompat = powerModeLayout.findViewById<SwitchCompat>(R.id.switchCompat)
        setSwitchVisible(false, switchCompat)
        titleTextView.text = getString(R.string.power_mode_title)
        descriptionTextView.text = getString(R.string.power_mode_message)
        switchCompat.visibility = View.GONE

        val isPowerSaveModeOff: Boolean = RecordingObstaclesHelper.isPowerSaveModeOff(this)
        if (isPowerSaveModeOff) {
            showOkIcon(checkImageView)
        } else {
            showFailedIcon(checkImageView)
        }
        // Opens the battery saver settings with request code 0; the row is refreshed by onResume
        // afterwards.
        powerModeLayout.setOnClickListener {
            val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
            startActivityForResult(intent, 0)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the exit animation after the activity starts finishing.
        overridePendingTransition(R.anim.stay, R.anim.exit_out)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        ViewUtils.styleHighlightToolbar(this@DeviceSetUpActivity, toolbar, supportActionBar, true)
        // Navigation taps go through onBackPressed so they get the same exit animation.
        toolbar.setNavigationOnClickListener { v: View? -> onBackPressed() }
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Runs on every onResume. Each bind method rewrites its row's texts, icon and listeners;
     * setOnClickListener and setOnCheckedChangeListener replace the previous listener, so repeated
     * calls don't stack them.
     */
    private fun bindAll() {
        setupToolbar()
        bindBatterySettings()
        bindForegroundService()
        bindDeviceLocation()
        bindAppLocation()
        bindBluetooth()
        bindPhysicalActivity()
        bindPowerMode()
        bindWifiMobileData()
    }

    /**
     * Row hidden when signed out. isOnline is read once per bind with no network receiver, so the
     * icon only updates on resume.
     */
    private fun bindWifiMobileData() {
        if (!isSignedIn) {
            wifiLayout.visibility = View.GONE
            return
        }

        val titleTextView = wifiLayout.findViewById<TextView>(R.id.titleTextView)
        val descriptionTextView = wifiLayout.findViewById<TextView>(R.id.descriptionTextView)
        val checkImageView = wifiLayout.findViewById<ImageView>(R.id.checkImageView)
        val switch = wifiLayout.findViewById<SwitchCompat>(R.id.switchCompat)
        titleTextView.text = getString(R.string.title_wifi_mobile_data)
        descriptionTextView.text = getString(R.string.network_recommendation)
        setSwitchVisible(false, switch)

        val isConnected: Boolean = NetworkStatus.isOnline()
        if (isConnected) {
            showOkIcon(checkImageView)
        } else {
            showFailedIcon(checkImageView)
        }
        wifiLayout.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
    }

    /**
     * Paired with unregisterLocationReceiver in onDestroy; registered once per activity instance
     * in onCreate.
     */
    private fun registerLocationReceiver() {
        val intentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        intentFilter.addAction(Intent.ACTION_PROVIDER_CHANGED)
        registerReceiver(locationProvidersReceiver, intentFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_device_set_up)

        registerLocationReceiver()
        // The observer uses this activity as lifecycle owner. On failure the battery row is
        // hidden, and since bindBatterySettings never sets it back to VISIBLE it stays hidden for
        // this instance.
        viewModel.reload()
        viewModel.responses.observe(this, { responses ->
            responses.apply {
                onLoading {
                    loadingLayout.visibility = View.VISIBLE
                }
                onSuccess {
                    loadingLayout.visibility = View.GONE
                }
                onFailure { throwable, error ->
                    loadingLayout.visibility = View.GONE
                    batterySettingsLayout.visibility = View.GONE
                }
            }
        })

        // Log the analytics for screen viewed
        val bundle = Bundle()
        // Sends a screen_view analytics event tagged with this screen's name.
        bundle.putString("screen_name", AnalyticsScreens.deviceSetUp.screenName)
        AnalyticsLogger.logEvent(this, "screen_view", bundle)
    }

    private fun openBatterySettings() {
        // Returns when the battery row is hidden, either signed out or after a view model failure;
        // this also covers calls from updateForegroundText.
        if (batterySettingsLayout.visibility == View.GONE) {
            return
        }

        // Launch is posted to the main looper 100 ms later; the intent is built with the
        // application context, then setClass retargets it using this activity.
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(PeltaRenApplication.getInstance(), BatterySettingsActivity::class.java)
            intent.setClass(this@DeviceSetUpActivity, BatterySettingsActivity::class.java)
            startActivityForResult(intent, 0)
            overridePendingTransition(R.anim.slide_up, R.anim.stay)
        }, 100)
    }

    private fun hideStatusIcon(view: ImageView) {
        // INVISIBLE keeps the icon's space, so row layout doesn't shift between states.
        view.visibility = View.INVISIBLE
    }

    private fun showStatusIcon(view: ImageView) {
        // Signed-out users see no icon instead of a failed mark for unmet items.
        if (isSignedIn) {
            showFailedIcon(view)
        } else {
            hideStatusIcon(view)
        }
    }

    private fun showFailedIcon(view: ImageView) {
        view.visibility = View.VISIBLE
        view.setImageResource(R.drawable.failed)
        view.setColorFilter(ContextCompat.getColor(this, R.color.alert))
    }

    private fun updateForegroundText(view: TextView, isForeground: Boolean) {
        if (isForeground) {
            view.text = getString(R.string.foreground_detection_message)
        } else {
            view.text = getString(R.string.background_service)
            // Switching to background also opens battery settings, subject to the visibility guard
            // in openBatterySettings.
            openBatterySettings()
        }
    }

    /**
     * Called from onRequestPermissionsResult on Android 11 and newer once fine location is granted
     * but background is not; background location must then be asked on its own.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    private fun showAndroid11LocationDialog() {
        val bgString = packageManager.backgroundPermissionOptionLabel
        DialogHelper.showAlertDialog(
                this@DeviceSetUpActivity, null, getString(R.string.caution),
                getString(R.string.location_allow_always_android_11, bgString), false, false,
                getString(R.string.ok), { dialog ->
                    dialog.dismiss()
                    requestPermissions(backgroundLocationPermissions, locationRequestCode)
                }, null, null, null)
    }

    /**
     * Asks for fine and background location together under locationRequestCode.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun showAlwaysLocationDialog() {
        DialogHelper.showAlertDialog(
                this@DeviceSetUpActivity, null, getString(R.string.caution),
                getString(R.string.location_allow_always), false, false,
                getString(R.string.ok), { dialog ->
                    dialog.dismiss()
                    ActivityCompat.requestPermissions(this@DeviceSetUpActivity, locationPermissions, locationRequestCode)
                }, null, null, null)
    }

    /**
     * Rebinds the location row first so its switch returns to off, then explains that location is
     * required.
     */
    private fun showLocationRequiredError() {
        bindAppLocation()
        DialogHelper.showAlertDialog(
                this@DeviceSetUpActivity, null, getString(R.string.caution),
                getString(R.string.location_permission_required_error),
                false, false, getString(R.string.ok),
                { dialog ->
                    dialog.dismiss()
                }, null, null, null)
    }

    private fun showOkIcon(view: ImageView) {
        view.visibility = View.VISIBLE
        view.setImageResource(R.drawable.check_circle_good)
        view.setColorFilter(ContextCompat.getColor(this, R.color.success))
    }

    private fun setSwitchVisible(visible: Boolean, switchCompat: SwitchCompat) {
        // GONE also drops the switch's space from the row.
        switchCompat.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver isn't registered; it is
     * swallowed so onDestroy finishes either way.
     */
    private fun unregisterLocationReceiver() {
        try {
            unregisterReceiver(locationProvidersReceiver)
        } catch (e: IllegalArgumentException) {
            // Intentional empty
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocationReceiver()
    }

    override fun onResume() {
        super.onResume()
        bindAll()
    }

    override fun onPause() {
        super.onPause()
        // Writes 0 to the recording-obstacles timestamp preference every time the screen leaves
        // the foreground.
        UserPrefs.setRecordingObstaclesTimestamp(this, 0L)
    }

    /**
     * Only grantResults[0] is checked. With locationPermissions, for example, index 0 is fine
     * location, so background may still be denied; on Android 11 and newer the granted branch
     * checks that case. An empty result, as from an interrupted request, goes to the denied
     * branch.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            locationRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindAppLocation()

                    // Android 11 needs an extra step to request background permissions
                    if (AppHelpers.isAndroid11OrNewer() && ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        showAndroid11LocationDialog()
                    }
                } else {
                    // After a denial, a false rationale means the user chose not to be asked
                    // again, so the app details settings are opened; when permissions is empty,
                    // fine location is checked instead.
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions.firstOrNull() ?: Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    if (shouldShowRationale) {
                        showLocationRequiredError()
                    } else {
                        val intent = Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName())
                        )
                        startActivity(intent)
                    }
                }
            }
            activityRecognitionRequestCode -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindPhysicalActivity()
                } else {
                    val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACTIVITY_RECOGNITION
                    )
                    // A true rationale here asks for the permission again at once instead of
                    // showing an explanation.
                    if (shouldShowRationale) {
                        ActivityCompat.requestPermissions(this, activityRecognitionPermissions, activityRecognitionRequestCode)
                    } else {
                        val intent = Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName())
                        )
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * ACCESS_BACKGROUND_LOCATION exists from API 29; this array is read only by
     * showAlwaysLocationDialog.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    /**
     * Initialised at construction in declaration order; they are read only from callbacks that run
     * after construction, so being declared below the methods is fine.
     */
    private val fineLocationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
    )

    private val backgroundLocationPermissions = arrayOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    private val activityRecognitionPermissions = arrayOf(
            Manifest.permission.ACTIVITY_RECOGNITION
    )
}
