package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.internal.geofence.LocationScanner
import io.peltaren.sdk.android.internal.recordingengine.RecordingState
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine

class GeofenceWorker (context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        val tag = GeofenceWorker::class.java.simpleName
    }

    /**
     * Runs every 3 hours without a network constraint. In any state other than standby, the run
     * does nothing and still succeeds.
     */
    override fun doWork(): Result {
        // Scan for location only while the recording engine is in standby
        if (TripRecordingEngine.getState() == RecordingState.standby) {
            val locationScanner = LocationScanner(applicationContext)
            locationScanner.startLocationScan()
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }
}
