/*
 * Daily WorkManager job that sends O7Event.SDKInactivity to the SDK's broadcast receiver. It fires
 * once more than 24 hours have passed since the last activity timestamp stored in PreferenceStore.
 * Unlike the check-in and cleanup workers, it does not check whether the SDK is signed in.
 */
package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.events.O7Event
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import org.slf4j.LoggerFactory
import java.util.Date

class DrivingInactivityWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        val tag = DrivingInactivityWorker::class.java.simpleName
        private val logger = LoggerFactory.getLogger(DrivingInactivityWorker::class.java)
    }

    override fun doWork(): Result {
        val lastDriveDate = PreferenceStore.getLastActivityTimestamp(applicationContext)
        val timeSinceLastDrive = Date().time - lastDriveDate
        // A stored timestamp of 0 skips the event. For example, a timestamp 25 hours old gives
        // 90,000,000 ms, which exceeds 86,400,000 and sends it.
        if (lastDriveDate != 0L && timeSinceLastDrive > 24 * 60 * 60 * 1000) {
            // 24 hour of inactivity
            logger.debug("DrivingInactivity event received.")
            // A null receiver skips the call through ?., and any exception from the receiver is
            // logged, so the run still returns success.
            try {
                O7SDK.getPeltaRenBroadcastReceiver(applicationContext)
                    ?.onEventReceived(applicationContext, O7Event.SDKInactivity)
            } catch (e: Exception) {
                logger.error(e.toString(), e)
            }
        }
        return Result.success()
    }
}
