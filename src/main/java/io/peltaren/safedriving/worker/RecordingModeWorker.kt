/*
 * For a signed-in user, switches trip recording from connectedVehicle mode to always when no
 * connected vehicles are configured, so recording does not hinge on a vehicle the device has none
 * of. Any other mode, or any configured vehicle, leaves the mode unchanged.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.ServiceLocator
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.O7Settings
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode

class RecordingModeWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
        override fun doWork(): Result {
            if (O7SDK.getInstance(applicationContext).isSignedIn) {
                val connectedVehicles = O7Settings.getConnectedVehicles(applicationContext)
                val recordingMode = O7Settings.getTripRecordingMode(applicationContext)
                // Example: a null or empty vehicle list with mode connectedVehicle switches to
                // always; one configured vehicle, or mode always, changes nothing.
                if ((connectedVehicles == null || connectedVehicles.size == 0) &&
                    recordingMode === O7TripRecordingMode.connectedVehicle
                ) {
                    ServiceLocator.instance.setTripRecordingMode(O7TripRecordingMode.always)
                }
            }
            return Result.success()
        }
}
