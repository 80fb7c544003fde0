/*
 * Plain holder of nullable account fields, each null until a caller assigns it.
 */
package io.peltaren.sdk.android.model

class O7UserInfo {
    var fleetName : String? = null
    var isTrial : Boolean? = null
    var trialEndDate : String? = null
    var identifier : String? = null
    var registrationDate : String? = null
}
