/*
 * Counts the conditions that can block trip recording and caches the count in user preferences.
 * countRecordingObstacles adds one for each failed check: GPS off, missing location or
 * activity-recognition permission, power save on, Bluetooth off in connected-vehicle mode, and
 * being offline when alwaysOnline is set. It then stores the count together with the current time.
 * The remaining functions are standalone permission and device-state checks, and some of them feed
 * that count.
 */
package io.peltaren.safedriving.recordingobstacles

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import app.config.AppHelpers
import app.config.NetworkStatus
import app.config.NotificationHelper
import app.config.UserPrefs

import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode

import java.util.Date

class RecordingObstaclesHelper {
  companion object {

    /**
     * Bluetooth only matters in connectedVehicle mode, so every other recording mode counts as
     * ready; a null default adapter counts as not ready.
     */
    private fun isBluetoothReady(context: Context): Boolean {
      val tripRecordingMode = O7Settings.getTripRecordingMode(context)

      if (tripRecordingMode != O7TripRecordingMode.connectedVehicle) {
        return true
      }

      val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
      return bluetoothAdapter?.isEnabled ?: false
    }

    fun countRecordingObstacles(context: Context, alwaysOnline: Boolean): Int {
      val lastUpdateAtTimestamp = UserPrefs.getRecordingObstaclesTimestamp(context)
      var counter: Int

      // Each recount stores the current time, so later calls normally recount again. The cached
      // counter is used only when the stored timestamp lies ahead of the clock, e.g. stored 1000
      // and now 900 gives -100.
      val currentTimestamp = Date().time

      // Recount once the stored timestamp is reached, otherwise reuse the stored counter
      return if (currentTimestamp - lastUpdateAtTimestamp >= 0) {

        // Each failed check adds one, so the result ranges from 0 to 6. For example, GPS off and
        // power save on, with everything else fine, gives 2.
        counter = if (!isGpsEnabled(context)) 1 else 0
        counter += if (!hasLocationPermissions(context)) 1 else 0
        counter += if (!hasActivityRecognitionPermission(context)) 1 else 0
        counter += if (!isPowerSaveModeOff(context)) 1 else 0
        counter += if (!isBluetoothReady(context)) 1 else 0
        // The network check counts only when alwaysOnline is true.
        counter += if (alwaysOnline && !NetworkStatus.isOnline()) 1 else 0

        // The timestamp and the counter are written together, so a later cached read returns this
        // exact count.
        UserPrefs.setRecordingObstaclesTimestamp(context, currentTimestamp)
        UserPrefs.setRecordingObstaclesCounter(context, counter)
        counter
      } else {
        counter = UserPrefs.getRecordingObstaclesCounter(context)
        counter
      }.also {
        // A count of zero, whether fresh or cached, cancels notification 12.
        if (it == 0) {
          NotificationHelper.cancelNotification(context, 12)
        }
      }
    }

    fun hasActivityRecognitionPermission(context: Context): Boolean {
      // Below API 29 activity recognition is not a runtime permission, so it counts as granted
      // there.
      return (Build.VERSION.SDK_INT < 29 || ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACTIVITY_RECOGNITION
      ) == PackageManager.PERMISSION_GRANTED)
    }

    fun isPowerSaveModeOff(context: Context): Boolean {
      val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager

      return !pm.isPowerSaveMode
    }

    fun isGpsEnabled(context: Context): Boolean {
      val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
      // Any exception from the provider query is treated as GPS disabled.
      return try {
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
      } catch (e: Exception) {
        false
      }
    }

    /**
     * Callers must check the API level first, because the annotation requires Q or newer.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun hasBackgroundLocationPermission(context: Context): Boolean {
      val permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
      return permissionState == PackageManager.PERMISSION_GRANTED
    }

    fun hasLocationPermissions(context: Context): Boolean {

      // From Android 10 up, both branches require fine and background location together; older
      // versions need only fine location.
      return if (AppHelpers.isAndroid12OrNewer()) {
        (
          ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
          ) == PackageManager.PERMISSION_GRANTED
            ) &&
          (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
          ) == PackageManager.PERMISSION_GRANTED)
      } else if (AppHelpers.isAndroid10OrNewer()) {
        (ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) &&
          (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
          ) == PackageManager.PERMISSION_GRANTED)
      } else {
        ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
      }
    }

    /**
     * Unlike hasLocationPermissions, this ignores background location on every version.
     */
    fun hasFineLocationPermission(context: Context): Boolean {
      return (
        ContextCompat.checkSelfPermission(
          context,
          Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
          )
    }
  }
}
