/*
 * For a signed-in user whose feature configuration marks forgetting non-driver trips as supported,
 * runs the passenger-trip deletion transaction on the default Realm. The consent check lives
 * inside the transaction itself, so both conditions here and the one there must hold before
 * anything is removed.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.UserPrefs
import io.peltaren.sdk.android.O7SDK
import io.realm.Realm
import org.slf4j.LoggerFactory

class DeleteOldPassengerTripsWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        val workerName: String = "DeleteOldPassengerTripsWorker"
        private val logger = LoggerFactory.getLogger(DeleteOldPassengerTripsWorker::class.java)
    }

    /**
     * Success is returned whether or not any trips were deleted.
     */
    override fun doWork(): Result {
        deletePassengerTrips()
        return Result.success()
    }

    private fun deletePassengerTrips() {
        if (!O7SDK.getInstance(applicationContext).isSignedIn) {
            return
        }

        val featuresConfiguration = UserPrefs.getFeaturesConfiguration(applicationContext)
        val forgetNonDriverTripsSetting = featuresConfiguration.forgetNonDriverTrips
        // A missing setting or a null supported flag counts as not supported, because only an
        // exact true passes this comparison.
        if (forgetNonDriverTripsSetting?.supported == true) {
            // executeTransaction commits the deletion as one unit or rolls it back if the
            // transaction throws.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(DeleteOldPassengerTripsTransaction)
            }
        }
    }

}
