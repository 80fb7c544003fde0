package io.peltaren.sdk.android.internal.workers

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import io.peltaren.sdk.android.service.TripUploadingJobIntentService
import io.peltaren.sdk.android.util.GenUtil

class TripUploadingWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        val tag = TripUploadingWorker::class.java.simpleName
    }

    override fun doWork(): Result {
        // Upload trips only when an eligible network connection is available
        if (GenUtil.hasEligibleNetworkConnection(applicationContext)) {
            TripUploadingJobIntentService.enqueueUpload(applicationContext, Intent())
        }
        // Indicate whether the task finished successfully with the Result
        return Result.success()
    }
}
