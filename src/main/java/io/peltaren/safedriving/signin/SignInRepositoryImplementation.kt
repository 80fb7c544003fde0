/*
 * Requests a sign-in email for an address and reports the outcome through LiveData.
 * signInWithEmail returns a LiveData that starts as Loading and fails at once when there is no
 * connection. Otherwise it hands off to nativeSignInAsync, which calls the API on a background
 * coroutine and posts Success or Failure back on the main thread.
 */
package io.peltaren.safedriving.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.source.LoadStrategies
import app.data.source.LoadStrategy
import app.data.result.ApiResult
import api.ApiClient
import com.facebook.FacebookSdk
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.model.O7Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignInRepositoryImplementation(private val authenticationServices: ApiClient) {

    private val viewModelJob = Job()
    /**
     * Every send runs on the Default dispatcher under this one shared Job.
     */
    private val scope = CoroutineScope(Dispatchers.Default + viewModelJob)

    private fun nativeSignInAsync(data: MutableLiveData<ApiResult<String>>, email: String) {
        scope.launch {

            val success = authenticationServices.sendMagicTokenEmail(PeltaRenApplication.getInstance(), email)

            // LiveData.value may only be set on the main thread, so the result is switched there
            // before it is published.
            withContext(Dispatchers.Main) {
                data.value =
                        if (success) {
                            ApiResult.Success(PeltaRenApplication.getInstance().getString(R.string.email_success, email))
                        } else {
                            ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.try_again_later), O7Error())
                        }
            }
        }
    }

    /**
     * Must be called on the main thread because it sets value directly; with no connection,
     * Failure replaces Loading before the caller can observe, so observers see only the Failure.
     */
    fun signInWithEmail(email: String) : LiveData<ApiResult<String>> {
        val data = MutableLiveData<ApiResult<String>>()
        data.value = ApiResult.Loading()
        if (LoadStrategies.resolveWithoutCache() == LoadStrategy.noInternet) {
            data.value = ApiResult.Failure(FacebookSdk.getApplicationContext().getString(R.string.no_internet_connection_message), O7Error())
        } else {
            nativeSignInAsync(data, email)
        }

        return data
    }
}
