/*
 * Mutable policy record, with dates and term kept as raw strings and no parsing done here.
 */
package io.peltaren.sdk.android.model

class O7ProfilePolicy {
    var contractNo: String? = null
    var discountOffer: O7DiscountOffer? = null
    var endDate: String? = null
    var id: String? = null
    var startDate: String? = null
    var term: String? = null
    var type: String? = null
    var vehicleInfo: O7VehicleInfo? = null
}
