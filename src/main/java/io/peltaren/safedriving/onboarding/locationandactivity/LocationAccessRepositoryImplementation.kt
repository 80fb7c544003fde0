package io.peltaren.safedriving.onboarding.locationandactivity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.config.AppHelpers
import app.jalleno.permission.PermissionAction
import io.peltaren.safedriving.activities.PortraitBaseActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Location service and location permission checks and requests of the onboarding screens.
 * Fine location is asked first; once it is granted, Android 10 and newer ask for background location.
 */
class LocationAccessRepositoryImplementation {

    fun isLocationEnabled(activity: PortraitBaseActivity): Boolean {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    fun hasLocationPermission(activity: PortraitBaseActivity): Boolean {
        return isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                (!AppHelpers.isAndroid10OrNewer() || isGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }

    /**
     * Opens the system location settings when location is off; returns whether it is on now.
     */
    suspend fun enableLocation(activity: PortraitBaseActivity): Boolean {
        if (!isLocationEnabled(activity)) {
            withContext(Dispatchers.Main) { activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
        }
        return isLocationEnabled(activity)
    }

    /**
     * Granted: the asked permission is held; Denied: refused, may be asked again; PermanentlyDenied: refused
     * for good; Unknown: no permission helper to ask with.
     */
    suspend fun requestLocationPermission(activity: PortraitBaseActivity): PermissionState {
        val permission = if (AppHelpers.isAndroid10OrNewer() && isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION))
            Manifest.permission.ACCESS_BACKGROUND_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
        val permissionHelper = activity.permissionHelper ?: return PermissionState.Unknown.INSTANCE
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<PermissionState> { continuation ->
                permissionHelper.requestPermissions(object : PermissionAction {
                    override fun getRequestCode(): Int = 124

                    override fun getPermissions(): Array<String> = arrayOf(permission)

                    override fun onAlreadyGranted(grantedPermissions: List<String>) {
                        continuation.resume(PermissionState.Granted.INSTANCE)
                    }

                    override fun onDenied() {
                        continuation.resume(PermissionState.PermanentlyDenied.INSTANCE)
                    }

                    override fun onGranted() {
                        continuation.resume(PermissionState.Denied.INSTANCE)
                    }
                })
            }
        }
    }

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
