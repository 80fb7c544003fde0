/*
 * Registers and removes the SDK's periodic WorkManager jobs, identifying each by its worker's tag.
 * scheduleAll does nothing for a signed-out SDK. Otherwise, for each worker it cancels any work
 * with that tag before enqueueing a fresh periodic request, so repeated calls do not leave several
 * active requests under one tag. cancelAll removes the same jobs by tag without a sign-in check.
 * The private helpers all follow this pattern and differ only in interval and network constraint.
 */
package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import io.peltaren.sdk.android.O7SDK
import java.util.concurrent.TimeUnit

class WorkScheduler {
    companion object {
        /**
         * Trip uploads repeat every 15 minutes, the shortest period WorkManager allows, and only
         * while a network is connected. The worker additionally checks GenUtil's eligibility.
         */
        private fun scheduleTripUploading(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workManager = WorkManager.getInstance(context)
            // Cancelling by tag first keeps a second call from adding another active periodic
            // request beside the first.
            workManager.cancelAllWorkByTag(TripUploadingWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(TripUploadingWorker::class.java, 15, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .addTag(TripUploadingWorker.tag)
                    .build()
            )
        }

        /**
         * cancelAll uses this helper, and cancelling by tag reaches every request
         * scheduleTripUploading enqueued, whatever its id.
         */
        private fun cancelTripUploading(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(TripUploadingWorker.tag)
        }


        /**
         * Logs go up every 8 hours under a CONNECTED constraint, and LogsUploadWorker then checks
         * the stored upload type before sending.
         */
        private fun scheduleLogsUpload(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(LogsUploadWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(LogsUploadWorker::class.java, 8, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .addTag(LogsUploadWorker.tag)
                    .build()
            )
        }

        private fun cancelLogsUpload(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(LogsUploadWorker.tag)
        }

        /**
         * Geofence scans repeat every 3 hours with no constraints, and the worker scans only while
         * the recording engine is in standby.
         */
        private fun scheduleGeofence(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(GeofenceWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(GeofenceWorker::class.java, 3, TimeUnit.HOURS)
                    .addTag(GeofenceWorker.tag)
                    .build()
            )
        }

        private fun cancelGeofence(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(GeofenceWorker.tag)
        }

        private fun scheduleNoOp(context: Context) {
        }

        private fun cancelNoOp(context: Context) {
        }

        /**
         * This hourly job has no constraints, and each run starts the foreground service again
         * whenever PreferencesHelper says the SDK should run as one.
         */
        private fun scheduleForegroundService(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(PeltaRenForegroundServiceWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(PeltaRenForegroundServiceWorker::class.java, 1, TimeUnit.HOURS)
                    .addTag(PeltaRenForegroundServiceWorker.tag)
                    .build()
            )
        }

        private fun cancelForegroundService(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(PeltaRenForegroundServiceWorker.tag)
        }

        /**
         * The job runs every 3 days with no constraints, and files are deleted only if crash
         * upload is not ready when it runs.
         */
        private fun scheduleDeleteHfdFiles(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(DeleteHFDFilesWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(DeleteHFDFilesWorker::class.java, 3, TimeUnit.DAYS)
                    .addTag(DeleteHFDFilesWorker.tag)
                    .build()
            )
        }

        private fun cancelDeleteHfdFiles(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(DeleteHFDFilesWorker.tag)
        }

        /**
         * The job runs every 8 hours on a connected network, but the worker checks in only once
         * the last check-in is more than 24 hours old, so several runs can pass before one is due.
         */
        private fun scheduleCheckIn(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(CheckInWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(CheckInWorker::class.java, 8, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .addTag(CheckInWorker.tag)
                    .build()
            )

        }

        private fun cancelCheckIn(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(CheckInWorker.tag)
        }

        /**
         * Because the worker needs more than 24 hours of inactivity, this daily period means the
         * event can arrive up to a day after the threshold is crossed.
         */
        private fun scheduleDrivingInactivity(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(DrivingInactivityWorker.tag)

            workManager.enqueue(
                PeriodicWorkRequest.Builder(DrivingInactivityWorker::class.java, 1, TimeUnit.DAYS)
                    .addTag(DrivingInactivityWorker.tag)
                    .build()
            )

        }

        private fun cancelDrivingInactivity(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(DrivingInactivityWorker.tag)
        }

        fun scheduleAll(context: Context) {
            // A signed-out SDK returns here and leaves any existing jobs in place, so removing
            // them needs cancelAll.
            if (!O7SDK.getInstance(context).isSignedIn) return
            scheduleGeofence(context)
            scheduleForegroundService(context)
            scheduleTripUploading(context)
            scheduleNoOp(context)
            scheduleDeleteHfdFiles(context)
            scheduleLogsUpload(context)
            scheduleCheckIn(context)
            scheduleDrivingInactivity(context)
        }

        /**
         * This method has no sign-in check, so it can run after sign-out. Cancelling a tag that
         * has no work has no effect.
         */
        fun cancelAll(context: Context) {
            cancelTripUploading(context)
            cancelLogsUpload(context)
            cancelGeofence(context)
            cancelNoOp(context)
            cancelForegroundService(context)
            cancelDeleteHfdFiles(context)
            cancelCheckIn(context)
            cancelDrivingInactivity(context)
        }
    }
}
