/*
 * A user's status in a competition, each tied to an uppercase string code.
 */
package io.peltaren.sdk.android.model

enum class O7CompetitionUserStatus(val status: String) {
    Offered("OFFERED"),
    Accepted("ACCEPTED"),
    Won("WON"),
    Lost("LOST");

    companion object {
        /**
         * The match is exact, so challenge codes such as "EXPIRED" or "DECLINED" throw
         * NoSuchElementException here.
         */
        fun from(findValue: String): O7CompetitionUserStatus = values().first { it.status == findValue }
    }
}
