/*
 * Challenge statuses, each tied to an uppercase string code.
 */
package io.peltaren.sdk.android.model

enum class O7ChallengeStatus(val status: String) {
    Offered("OFFERED"),
    Expired("EXPIRED"),
    Declined("DECLINED"),
    Accepted("ACCEPTED"),
    Won("WON"),
    Lost("LOST");

    companion object {
        /**
         * The match ignores case, so "won" resolves to Won, but an unknown code throws
         * NoSuchElementException.
         */
        fun from(findValue: String): O7ChallengeStatus = values().first { it.status.equals(findValue, true) }
    }
}
