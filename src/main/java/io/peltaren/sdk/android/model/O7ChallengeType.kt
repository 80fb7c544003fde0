/*
 * Challenge kinds, each tied to an uppercase string code.
 */
package io.peltaren.sdk.android.model

enum class O7ChallengeType(val type: String) {

    Performance("PERFORMANCE"),
    Streak("STREAK");

    companion object {
        /**
         * The match is exact, and an unmatched code throws NoSuchElementException.
         */
        fun from(findValue: String): O7ChallengeType = values().first { it.type == findValue }
    }
}
