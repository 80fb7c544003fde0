/*
 * Couples a challenge status with an O7ChallengeAward that may be null.
 */
package io.peltaren.sdk.android.model

data class O7ChallengeState(
        val status: O7ChallengeStatus,
        val award: O7ChallengeAward?
)
