package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.util.PreferencesHelper
import io.peltaren.sdk.android.util.SDKHelper

/**
 * Worker class for performing background tasks related to [PeltaRenForegroundService].
 *
 * @param context The application context.
 * @param workerParameters The parameters for the worker.
 */
class PeltaRenForegroundServiceWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    companion object {
        /**
         * The tag to be associated with the work.
         */
        val tag = PeltaRenForegroundServiceWorker::class.java.simpleName
    }

    /**
     * Hourly re-check that starts the foreground service whenever the stored preference asks for
     * it. When it does not, nothing is stopped here and the run still succeeds.
     */
    override fun doWork(): Result {
        if (PreferencesHelper.shouldSDKRunAsForegroundService(applicationContext)) {
            SDKHelper.startPeltaRenForegroundService(applicationContext)
        }
        return Result.success()
    }
}
