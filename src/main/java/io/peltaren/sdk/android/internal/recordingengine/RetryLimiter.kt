package io.peltaren.sdk.android.internal.recordingengine

import android.content.Context
import io.peltaren.sdk.android.internal.parser.VehicleLookup
import io.peltaren.sdk.android.internal.preferences.PreferenceStore

/**
 * Counts attempts that find a connected vehicle and refuses further attempts
 * once the limit has been passed, until [reset] is called
 */
class RetryLimiter {
    private var attempts = 0
    private val maxAttempts = 3
    fun reset() {
        attempts = 0
    }

    fun tryAcquire(context: Context): Boolean {
        // Returns false without counting when connected cars are not allowed or no vehicle is
        // found.
        if (!PreferenceStore.isAllowConnectedCars(context)) {
            return false
        }
        val vehicle = VehicleLookup.findConnectedVehicle(context)
        // attempts is checked before it is incremented, so with maxAttempts 3 this returns true
        // for counts 0 to 3, four times between resets.
        return if (vehicle != null && attempts <= maxAttempts) {
            attempts++
            true
        } else {
            false
        }
    }
}
