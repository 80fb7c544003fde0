/*
 * Award details for a driver, where the promo code and title may each be null.
 */
package io.peltaren.sdk.android.model

data class DriverAward(
    val promoCode: String?,
    val title: String?
)
