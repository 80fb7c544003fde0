/*
 * Threshold tests that the crash detector applies to sensor readings and location windows, with
 * speeds in meters per second: 8.33 counts as high and 2.78 as the low-speed limit. Each location
 * check reads either a fixed tail of the list or the whole list. The checks that need a minimum
 * number of fixes return false below it.
 */
package io.peltaren.sdk.android.internal.crash

import android.location.Location
import io.peltaren.sdk.android.internal.network.SensorReading

internal class SpeedChecks {
    companion object {
        fun isHardAcceleration(accelerationSensorEvent: SensorReading): Boolean {
            return AccelerationCalculator.magnitude(accelerationSensorEvent) >= 4
        }

        fun hasHighSpeed(locations: ArrayList<Location>): Boolean {
            // Only the last five fixes are scanned, and one at 8.33 m/s or more is enough.
            if (locations.isEmpty() || locations.size < 5) return false
            val startIndex = locations.size - 5
            var index = startIndex
            while (index < locations.size) {
                // 8.33 m/s is 30 km/h
                if (locations[index].speed >= 8.33f) {
                    return true
                }
                index += 1
            }

            return false
        }

        fun isLowSpeedStable(locations: ArrayList<Location>): Boolean {
            if (locations.isEmpty() || locations.size < 3) return false
            val startIndex = locations.size - 3
            var index = startIndex
            while (index < locations.size) {
                // 2.78 m/s is 10 km/h
                if (locations[index].speed > 2.78f) {
                    return false
                }
                index += 1
            }

            return true
        }

        fun hasMovingSpeed(locations: ArrayList<Location>): Boolean {
            var index = 0
            while (index < locations.size) {
                if (locations[index].getSpeed() >= 2.78f) {
                    return true
                }

                index += 1
            }

            return false
        }

        /**
         * Example: twelve fixes all at 1.0 m/s give true; nine fixes give false whatever their
         * speed.
         */
        fun isStopped(lowSpeedLocations: ArrayList<Location>): Boolean {
            return if (lowSpeedLocations.size < 10) false else !hasMovingSpeed(
                lowSpeedLocations
            )
        }
    }
}
