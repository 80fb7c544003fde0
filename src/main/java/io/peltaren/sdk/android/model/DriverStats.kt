/*
 * Holds a driver's credits, trip count, total distance and registration date.
 */
package io.peltaren.sdk.android.model

import java.util.Date

class DriverStats(
    val credits: Int,
    val trips: Int,
    val totalDistance: Double,
    val registeredAt: Date
)
