/*
 * Holds optional map details and a mutable list of points, empty initially.
 */
package io.peltaren.sdk.android.model

import java.util.ArrayList

class O7TripMap {
    var details: O7MapDetails? = null
    var points = ArrayList<O7MapPoint>()
}
