/*
 * WorkManager job that starts LogBackHelper.sendLogsToBucket on a background coroutine. It does so
 * only when the stored log configuration selects automatic upload and GenUtil reports an eligible
 * network.
 */
package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.model.O7LogConfig
import io.peltaren.sdk.android.util.GenUtil
import io.peltaren.sdk.android.util.LogBackHelper
import io.peltaren.sdk.android.util.PreferencesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogsUploadWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * This scope runs on Dispatchers.Default and is not tied to the worker's lifetime. doWork
     * returns success without waiting for the launched upload to finish.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        val tag = LogsUploadWorker::class.java.simpleName
    }

    override fun doWork(): Result {
        val logConfig = PreferencesHelper.getLogConfigFromPreference(applicationContext)
        // The match with AUTO ignores case, so an upload type stored in any letter case counts as
        // automatic.
        if (O7LogConfig.AUTO.equals(logConfig.uploadType, ignoreCase = true) && GenUtil.hasEligibleNetworkConnection(applicationContext)){ //send logs only when auto upload is set and the user is online
            scope.launch { LogBackHelper.sendLogsToBucket(applicationContext, null) }
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }
}
