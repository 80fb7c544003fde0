/*
 * Competition phases, each tied to an uppercase string code.
 */
package io.peltaren.sdk.android.model

enum class O7CompetitionStatus(val status: String) {
    Pending("PENDING"),
    Started("STARTED"),
    Finished("FINISHED");

    companion object {
        /**
         * The match is case-sensitive, so "started" throws NoSuchElementException instead of
         * resolving to Started.
         */
        fun from(findValue: String): O7CompetitionStatus = values().first { it.status == findValue }
    }
}
