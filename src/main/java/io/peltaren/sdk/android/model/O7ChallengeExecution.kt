/*
 * Challenge timing with start, end and expiry dates, a reminder interval and a duration, all
 * nullable.
 */
package io.peltaren.sdk.android.model

import java.util.Date

data class O7ChallengeExecution(
        val startDate: Date?,
        val endDate: Date?,
        val expiresAt: Date?,
        val reminderInterval: Int?,
        val duration: Int?
)
