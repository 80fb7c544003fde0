/*
 * Kinds of event a promo code can belong to, parsed from text.
 */
package io.peltaren.sdk.android.enumeration

enum class O7PromoCodeEventType(val type: String) {
    challenge("challenge"),
    fenvivio("fenvivio"),
    competition("competition");

    companion object {
        /**
         * Unlike the other lookups, returns null instead of throwing when nothing matches.
         */
        fun from(findValue: String): O7PromoCodeEventType? = O7PromoCodeEventType.values().firstOrNull { it.type == findValue }
    }
}
