/*
 * Holds a trip recording mode and a list of connected vehicles, both nullable, with four
 * constructors that set either field, both or neither.
 */
package io.peltaren.sdk.android.model

import io.peltaren.sdk.android.enumeration.O7TripRecordingMode

class O7UserPreference {
    var tripRecordingMode : O7TripRecordingMode? = null
    var connectedVehicles : List<O7ConnectedVehicle>? = null

    constructor()

    constructor(tripRecordingMode: O7TripRecordingMode?) {
        this.tripRecordingMode = tripRecordingMode
    }

    constructor(tripRecordingMode: O7TripRecordingMode?, connectedVehicles : List<O7ConnectedVehicle>?  ){
        this.tripRecordingMode = tripRecordingMode
        this.connectedVehicles = connectedVehicles
    }

    /**
     * Sets only the vehicle list, so tripRecordingMode stays null.
     */
    constructor(connectedVehicles : List<O7ConnectedVehicle>? ) {
        this.connectedVehicles = connectedVehicles
    }
}
