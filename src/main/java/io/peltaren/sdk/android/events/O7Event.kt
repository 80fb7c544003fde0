/*
 * Defines a closed set of event types: two stateless singletons, plus data classes that carry a
 * flag or the exception behind a problem. Every type is marked @Keep so build-time shrinking
 * retains it.
 */
package io.peltaren.sdk.android.events

import androidx.annotation.Keep
import com.google.android.gms.common.api.ApiException

@Keep
sealed class O7Event {
    @Keep
    object SDKInactivity : O7Event()
    @Keep
    object PoorGPSDetected : O7Event()
    @Keep
    data class ActivityRecognitionApiConnection(val connected: Boolean, val exception: Exception?) :
        O7Event()
    @Keep
    data class BackgroundProblem(val exception: Exception) : O7Event()
    @Keep
    data class LocationSettingsResolutionRequired(val exception: ApiException) : O7Event()
    @Keep
    data class LocationPermissionGranted(val granted: Boolean) : O7Event()
    @Keep
    data class GPSStatus(val enabled: Boolean) : O7Event()
    @Keep
    data class LocationInBackGroundPermissionGranted(val granted: Boolean) : O7Event()
}
