/*
 * For a signed-in user, checks whether the latest stored trip is more than a week old and, if so,
 * flags that the battery settings dialog should be shown. Signed-out users are skipped, and the
 * worker always reports success.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.UserPrefs
import io.peltaren.safedriving.realm.TripRealmDao
import io.peltaren.sdk.android.O7SDK
import io.realm.Realm

class CheckLastUserTripWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        val workerName: String = "CheckLastUserTripWorker"
    }

    override fun doWork(): Result {

        if (O7SDK.getInstance(applicationContext).isSignedIn) {
            Realm.getDefaultInstance().use { realm ->
                val isLastTripOlderThanWeek = TripRealmDao.isLastTripOlderThanWeek(realm)
                if (isLastTripOlderThanWeek) {
                    // This worker only ever sets the flag to true; clearing it is left to whoever
                    // reads it.
                    UserPrefs.setShouldShowBatterySettingsDialog(applicationContext, true)
                }
            }
        }

        return Result.success()
    }
}
