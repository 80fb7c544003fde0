/*
 * During day time, looks up the latest active challenge in Realm and either posts an action
 * notification inviting the user to it or cancels the scheduled challenge reminder. Outside day
 * time it touches neither, so any scheduled reminder stays in place. The result is success in
 * every case, so WorkManager never retries this work.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.sheet.challenge.ChallengeQueries
import app.core.validation.DateFormatter
import app.config.NotificationHelper
import io.peltaren.safedriving.R
import io.peltaren.sdk.android.model.O7ChallengeStatus
import io.realm.Realm
import java.util.Calendar
import java.util.Date

class ChallengeReminderWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

    companion object {
        val workerName: String = "ChallengeReminderWorker"
    }

    /**
     * - if it is day time and the challenge is offered and expires more than `progress` minutes from now, push a notification
     * - otherwise, during day time, cancel the challenge reminder
     */
    override fun doWork(): Result {
        if (DateFormatter.instance.isDayTime(Calendar.getInstance())) {
            // The use block closes the Realm instance even when a branch below exits early or
            // throws.
            Realm.getDefaultInstance().use { realm ->
                val activeChallenge = ChallengeQueries.findLatestActive(realm)
                val now = Date()
                // A notification needs all of these: the challenge is offered, not yet expired,
                // and the time left exceeds progress minutes in milliseconds. With progress 30 the
                // bound is 30 * 60 * 1000 = 1,800,000 ms, so an expiry 45 minutes away (2,700,000
                // ms) notifies and one 20 minutes away cancels.
                if (activeChallenge != null &&
                        activeChallenge.status == O7ChallengeStatus.Offered &&
                        activeChallenge.expiresAt.time > now.time &&
                        activeChallenge.expiresAt.time - now.time > activeChallenge.progress * 60 * 1000) {

                    NotificationHelper.showActionNotification(applicationContext,
                            applicationContext.getString(R.string.push_challenge_title),
                            applicationContext.getString(R.string.push_challenge_body),
                            "ACTION_CHALLENGE",
                            activeChallenge.id,
                            9
                    )
                } else {
                    // Reached for no active challenge, one not offered, one already expired or one
                    // too close to expiry.
                    WorkScheduler.companion.cancelChallengeReminder(applicationContext)
                }
            }
        }

        return Result.success()
    }
}
