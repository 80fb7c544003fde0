/*
 * Objective kinds for challenges, each tied to a camelCase string code.
 */
package io.peltaren.sdk.android.model

enum class O7ChallengeObjectiveType(val objective: String) {
    TotalScore("totalScore"),
    MobileUseScore("mobileUseScore"),
    HarshAccelScore("harshAccelScore"),
    HarshBrakingScore("harshBrakingScore"),
    TripCount("tripCount"),
    SpeedingScore("speedingScore"),
    TotalDistance("totalDistance");

    companion object {
        /**
         * Unlike the other enum lookups here, this returns null rather than throwing when no code
         * matches, and the match is case-sensitive.
         */
        fun from(findValue: String): O7ChallengeObjectiveType? = values().firstOrNull { it.objective == findValue }
    }
}
