/*
 * WorkManager job that reads the trip recording engine's state and compares it with standby and
 * then with paused. It returns success whatever the state is.
 */
package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.internal.recordingengine.RecordingState
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine

class UploadSDKAnalyticsWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        private val tag = UploadSDKAnalyticsWorker::class.java.simpleName
    }

    /**
     * doWork never returns failure or retry, so WorkManager treats every run as complete.
     */
    override fun doWork(): Result {
        if (TripRecordingEngine.getState() != RecordingState.standby) {
            if (TripRecordingEngine.getState() != RecordingState.paused) {
            }
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }
}
