/*
 * Mutable account summary where every field is nullable, and policies starts as an empty list
 * rather than null.
 */
package io.peltaren.sdk.android.model

import java.util.ArrayList
import java.util.LinkedHashMap

class O7MyAccount {
    var infoLink: String? = null
    var quoteNotification: O7QuoteNotification? = null
    /**
     * Untyped map that keeps insertion order.
     */
    var userInfo: LinkedHashMap<String, Any>? = null
    var o7DiscountOffer: O7DiscountOffer? = null
    var maxDiscount: Int? = null
    var policies: ArrayList<O7Policy>? = ArrayList()
}
