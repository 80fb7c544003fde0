/*
 * Holds comparison operators as upper-case codes, parses them from text and renders them as math
 * symbols such as ≥.
 */
package io.peltaren.sdk.android.enumeration

enum class O7Operator(val operator: String) {

    EQ("EQ"),
    GT("GT"),
    GTE("GTE"),
    LT("LT"),
    LTE("LTE");

    companion object {
        /**
         * Ignores case, so "gte" gives GTE; unmatched text throws NoSuchElementException.
         */
        fun from(findValue: String): O7Operator =
            O7Operator.values().first { it.operator.equals(findValue, true) }

        fun getOperatorFormatted(operator: O7Operator): String = when(operator) {
            EQ -> "="
            GT -> ">"
            GTE -> "≥"
            LT -> "<"
            LTE -> "≤"

        }
    }
}
