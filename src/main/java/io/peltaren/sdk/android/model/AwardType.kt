/*
 * Award kinds, each tied to an uppercase string code.
 */
package io.peltaren.sdk.android.model

enum class AwardType(val awardType: String) {
    Custom("CUSTOM"),
    PromoCode("PROMOCODE");

    companion object {
        /**
         * The match is exact and case-sensitive, and any unmatched code throws
         * NoSuchElementException.
         */
        fun from(findValue: String): AwardType = values().first { it.awardType == findValue }
    }
}
