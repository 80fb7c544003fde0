/*
 * Holds a vehicle's name and identifier, with an optional creation date, and is active unless told
 * otherwise.
 */
package io.peltaren.sdk.android.model

import java.util.Date

data class O7ConnectedVehicle(
        var name: String,
        var identifier: String,
        var createdAt: Date? = null,
        var active: Boolean = true
)
