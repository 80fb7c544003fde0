package io.peltaren.sdk.android.trip

import io.peltaren.sdk.android.internal.request.TriggerType

/**
 * The timestamp is private but still counts in equals, hashCode and toString.
 */
data class DrivingDetectionTriggerEvent(
        val trigger: TriggerType,
        private val timestamp: Long
)
