/*
 * For a signed-in user, counts recording obstacles and, when there is at least one, shows an
 * action notification about them and refreshes the app badges. A zero count does neither, and the
 * worker reports success in every case.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.badge.BadgeManager
import app.config.NotificationHelper
import io.peltaren.safedriving.R
import io.peltaren.safedriving.recordingobstacles.RecordingObstaclesHelper
import io.peltaren.sdk.android.O7SDK

class RecordingObstaclesWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

    companion object {
        val workerName: String = "RecordingObstaclesWorker"
    }

    override fun doWork(): Result {
        if (O7SDK.getInstance(applicationContext).isSignedIn) {
            val recordingObstaclesCount = RecordingObstaclesHelper.countRecordingObstacles(applicationContext, false)
            // With a count of zero neither the notification nor the badge refresh happens, so both
            // only ever follow a positive count.
            if (recordingObstaclesCount > 0) {
                val notificationTitle = applicationContext.resources.getString(R.string.recording_obstacle_title)
                val notificationBody = applicationContext.resources.getString(R.string.recording_obstacle_message)
                NotificationHelper.showActionNotification(applicationContext, notificationTitle,
                        notificationBody, "ACTION_RECORDING_OBSTACLES",
                        "", 12)
                // Badges are refreshed after the notification is posted, and only on the same
                // positive-count path.
                BadgeManager.INSTANCE.refreshBadges(applicationContext)
            }
        }

        return Result.success()
    }
}
