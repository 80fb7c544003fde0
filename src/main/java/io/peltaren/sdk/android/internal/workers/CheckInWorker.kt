/*
 * Periodic WorkManager job that triggers a forced check-in for a signed-in SDK. It does this only
 * when more than a day has passed since the last check-in time kept in PreferenceStore, and it
 * hands the call to CheckInManager. It reports success on every run.
 */
package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.internal.request2.CheckInManager
import org.slf4j.LoggerFactory
import java.util.Date

class CheckInWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        val tag = CheckInWorker::class.java.simpleName
        private val logger = LoggerFactory.getLogger(CheckInWorker::class.java)
        /**
         * The threshold is 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits in an Int and is
         * compared against the Long elapsed time.
         */
        private var inactivityMillis: Int = 24 * 60 * 60 * 1000
    }

    override fun doWork(): Result {
        // Check if we are logged in into the SDK
        if (O7SDK.getInstance(applicationContext).isSignedIn) {
            val timeSinceLastCheckIn =
                Date().time - PreferenceStore.getLastCheckInDate(applicationContext)
            // The comparison is strict: a last check-in exactly 86,400,000 ms ago does not
            // trigger, but 86,400,001 ms does.
            if (timeSinceLastCheckIn > inactivityMillis) {
                logger.debug("Will perform checkin after 24 hours of inactivity.")
                CheckInManager.checkIn(applicationContext, true)
            }
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }
}
