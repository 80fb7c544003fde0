package io.peltaren.sdk.android.enumeration

/**
 * The names are sent as the "status" of a promo code, e.g. "used".
 */
enum class O7PromoCodeStatus {
    active,
    used,
    expired,
    expiring
}
