/*
 * Checks whether the battery settings URL from the O7 SDK answers with HTTP 200 and reports the
 * outcome through LiveData. getResponse fails at once when offline; otherwise it publishes
 * Loading, runs the blocking getBatterySettingsStatusCode on a background coroutine, then switches
 * to the main thread to post Success or Failure. Every coroutine is launched in a scope tied to
 * the public job, so cancelling that job stops any pending check.
 */
package io.peltaren.safedriving.recordingobstacles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import okhttp3.OkHttpClient
import okhttp3.Request

import app.config.AppHelpers
import app.data.result.ApiResult
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.model.O7Error

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class BatterySettingsRepositoryImplementation {

  private val logger = LoggerFactory.getLogger(BatterySettingsRepositoryImplementation::class.java)
  val job = Job()
  private val scope = CoroutineScope(Dispatchers.Default + job)

  fun getResponse(): LiveData<ApiResult<Int>> {
    val result = MutableLiveData<ApiResult<Int>>()

    // When offline, a Failure is set synchronously and returned, so no coroutine or request is
    // started.
    if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
      result.value = ApiResult.Failure("", O7Error())
      return result
    }

    // Loading is set before the launch, so it is the value callers see until the coroutine posts
    // its result.
    result.value = ApiResult.Loading()
    scope.launch {
      val statusCode = getBatterySettingsStatusCode()
      // LiveData values are set on the main thread
      withContext(Dispatchers.Main) {
        // Only exactly 200 counts as success. Any other code becomes Failure, including the 500
        // returned on exceptions.
        if (statusCode == 200) {
          result.value = ApiResult.Success(statusCode)
        } else {
          result.value = ApiResult.Failure("", O7Error())
        }
      }
    }
    return result
  }

  fun getBatterySettingsStatusCode(): Int {
    return try {

      val okHttpClient = OkHttpClient.Builder().apply {
        // A fresh client is built on every call, and its 6-second connect and read timeouts bound
        // how long the check can block.
        connectTimeout(6L, TimeUnit.SECONDS)
        readTimeout(6L, TimeUnit.SECONDS)
      }.build()

      val batterySettingsURL = O7SDK.getInstance(PeltaRenApplication.getInstance())
        .getDeviceBatterySettingsURL(R.color.widgets, R.color.main)

      val request = Request.Builder().apply {
        url(batterySettingsURL)
      }.build()

      // execute blocks the calling thread, which is why getResponse runs this on
      // Dispatchers.Default; use closes the response after its code is read.
      okHttpClient.newCall(request).execute().use { it.code }

    } catch (exception: Exception) {
      logger.error(exception.toString(), exception)
      // Any exception, such as an invalid URL or a timeout, is turned into 500 so that getResponse
      // takes its Failure branch.
      500
    }
  }
}
