/*
 * Holds manufacturer and model strings, both null until assigned.
 */
package io.peltaren.sdk.android.model

class O7VehicleInfo {
    var manufacturer : String? = null
    var model : String? = null
}
