/*
 * Profile data carried as an O7ServiceResponse, adding account and policy details.
 */
package io.peltaren.sdk.android.model

import java.util.ArrayList

class O7Profile : O7ServiceResponse() {
    var infoLink: String? = null
    var discountOffer: O7DiscountOffer? = null
    var quoteNotification: O7QuoteNotification? = null
    var userInfo: O7UserInfo? = null
    var maxDiscount: Int? = null
    /**
     * Starts empty, but can still be set to null.
     */
    var policies: ArrayList<O7ProfilePolicy>? = ArrayList()
}
