/*
 * When the user is signed in and the preference asks for user preferences to be synced, starts a
 * device settings sync through the service locator; otherwise it does nothing and still reports
 * success.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.ServiceLocator
import app.config.UserPrefs
import io.peltaren.sdk.android.O7SDK

class ConnectedVehiclesCachingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        val workerName: String = "ConnectedVehiclesCachingWorker"
    }

    override fun doWork(): Result {
        // The sync preference is read only for a signed-in user, as && stops at a false first
        // operand.
        if (O7SDK.getInstance(applicationContext).isSignedIn
                && UserPrefs.getShouldSyncUserPreferences(applicationContext)) {
            ServiceLocator.instance.syncDeviceSettings()
        }

        return Result.success()
    }

}
