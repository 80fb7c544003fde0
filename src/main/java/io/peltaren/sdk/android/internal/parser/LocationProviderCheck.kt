/*
 * Reports whether the GPS location provider is enabled, answering false when that state cannot be
 * read.
 */
package io.peltaren.sdk.android.internal.parser

import android.content.Context
import android.location.LocationManager

class LocationProviderCheck {

    companion object Helper {
        fun isGpsEnabled(context: Context): Boolean {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Stays false if isProviderEnabled throws, so that exception does not reach callers.
            var gpsEnabled = false
            try {
                gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
                // provider state unavailable, treated as disabled
            }
            return gpsEnabled
        }
    }
}
