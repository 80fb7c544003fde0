/*
 * Mutable set of metrics for one map, where every field is nullable except daylight, which
 * defaults to false.
 */
package io.peltaren.sdk.android.model

import java.util.Date

class O7MapDetails {
    var acceleration: Int? = null
    var avgspeed: Int? = null
    var avgspeedsp: Int? = null
    var braking: Int? = null
    /**
     * Both the array and its elements may be null, so check both levels.
     */
    var center: Array<Double?>? = null
    var daylight = false
    var endTimeZone: Date? = null
    var id: String? = null
    var mobile: Int? = null
    var motorway: Double? = null
    var riskyhours: Double? = null
    var speeding: Int? = null
    var startTimeZone: Date? = null
}
