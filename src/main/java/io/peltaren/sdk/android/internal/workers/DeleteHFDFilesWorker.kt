/*
 * Periodic WorkManager job that runs only for a signed-in SDK whose crash-upload flag in
 * PreferenceStore is not ready. In that case it clears the "PeltaRen_hfd" files and then calls
 * HighFrequencyDataStore.deleteAll on the SDK's Realm database.
 */
package io.peltaren.sdk.android.internal.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.internal.parser.FileUtils
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.internal.realm.HighFrequencyDataStore
import io.peltaren.sdk.android.util.SDKHelper
import io.realm.Realm

class DeleteHFDFilesWorker (context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        val tag = DeleteHFDFilesWorker::class.java.simpleName
    }

    override fun doWork(): Result {
        // Check if we are logged in into the SDK
        if (O7SDK.getInstance(applicationContext).isSignedIn) {
            // When the SDK is signed out or crash upload is ready, nothing is deleted, and the
            // worker still reports success.
            val isConfigSet = PreferenceStore.isCrashUploadReady(applicationContext)
            if (!isConfigSet) {
                FileUtils.clearFiles(applicationContext, "PeltaRen_hfd")
                // use closes the Realm instance opened on this worker thread after deleteAll
                // returns or throws.
                Realm.getInstance(SDKHelper.getRealmConfiguration(applicationContext)).use {
                    HighFrequencyDataStore.deleteAll(it)
                }
            }
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }
}
