/*
 * Holds an app type and a vehicle type as SDK enum values; both stay null until assigned.
 */
package io.peltaren.safedriving.models

import io.peltaren.sdk.android.enumeration.O7AppType
import io.peltaren.sdk.android.enumeration.O7VehicleType

class DeviceSetUpData {
    var appType: O7AppType? = null
    var vehicleType: O7VehicleType? = null
}
