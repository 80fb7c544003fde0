/*
 * Decides whether a sensor reading's timestamp is within five minutes of the device clock.
 */
package io.peltaren.sdk.android.internal.events

import io.peltaren.sdk.android.internal.network.SensorReading
import java.util.Date
import kotlin.math.abs

class EventFreshness {
    companion object {
        fun isRecent(event: SensorReading): Boolean {
            val now = Date().time
            // Because abs is used, readings up to 300000 ms in the future also count as recent.
            return abs(now - event.timestamp) <= 5 * 60 * 1000
        }
    }
}
