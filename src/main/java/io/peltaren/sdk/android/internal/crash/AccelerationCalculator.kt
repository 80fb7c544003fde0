/*
 * Reduces a sensor reading to the Euclidean length of its first three values, giving 0 when fewer
 * exist, and keeps a location list as a sliding window by dropping the oldest entry once the cap
 * is reached.
 */
package io.peltaren.sdk.android.internal.crash

import android.location.Location
import io.peltaren.sdk.android.internal.network.SensorReading

class AccelerationCalculator {
    companion object {
        fun magnitude(accelerationSensorEvent: SensorReading): Float {
            val values = accelerationSensorEvent.values
            if (values.size < 3) return 0f

            return Math.sqrt(
                Math.pow(values[0].toDouble(), 2.toDouble()) +
                        Math.pow(values[1].toDouble(), 2.toDouble()) +
                        Math.pow(values[2].toDouble(), 2.toDouble())
            ).toFloat()
        }

        fun addLocation(location: Location, arrayList: ArrayList<Location>, size: Int) {
            // Only one entry is removed, and only when the size equals the cap exactly.
            if (arrayList.size == size) {
                arrayList.removeAt(0)
            }

            arrayList.add(location)
        }
    }
}
