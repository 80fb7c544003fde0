/*
 * For a signed-in user, runs the old-trip deletion transaction on the default Realm and reports
 * success whether or not anything was deleted.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.O7SDK
import io.realm.Realm

class DeleteOldTripsWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        val workerName: String = "DeleteOldTripsWorker"
    }

    override fun doWork(): Result {
        deleteTrips()
        return Result.success()
    }

    private fun deleteTrips() {
        if (!O7SDK.getInstance(applicationContext).isSignedIn) {
            return
        }

        // The transaction runs inside use, so the Realm instance is closed once the deletion has
        // been committed or rolled back.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(DeleteOldTripsTransaction)
        }
    }

}
