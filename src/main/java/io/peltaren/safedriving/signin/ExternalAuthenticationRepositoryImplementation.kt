/*
 * Exposes two network operations as LiveData streams of ApiResult: fetching a URL set, and
 * creating then signing into an anonymous trial account. Each call checks connectivity on the
 * calling thread and emits either Loading or an immediate no-internet Failure. The request then
 * runs on a background coroutine, which switches to the main dispatcher before writing the result.
 * The trial flow chains a sign-up through the injected ApiClient with a sign-in through the SDK's
 * authentication singleton.
 */
package io.peltaren.safedriving.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiClient
import app.config.AppHelpers
import app.config.ServiceLocator
import app.config.UserPrefs
import app.data.result.ApiResult
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication.getInstance
import io.peltaren.safedriving.models.UrlResponse
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7SignInResponse
import io.peltaren.sdk.android.restapi.O7AuthenticationApi
import io.peltaren.sdk.android.util.PreferencesHelper
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExternalAuthenticationRepositoryImplementation(private val authenticationServices: ApiClient) {
    private val job = Job()
    /**
     * Both methods launch their requests in this one scope, so the requests run off the main
     * thread on the Default dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    fun getUrls(): LiveData<ApiResult<UrlResponse>> {
        val liveData = MutableLiveData<ApiResult<UrlResponse>>()

        if (AppHelpers.isNetworkConnected(getInstance())) {
            // Setting value directly requires callers to invoke this method on the main thread,
            // and observers see Loading before the coroutine starts.
            liveData.value = ApiResult.Loading()
            scope.launch {
                val results = authenticationServices.fetchUrls(getInstance())
                withContext(Dispatchers.Main) {
                    // Only status 200 counts as success. Any other code produces a generic
                    // try-again Failure with an empty O7Error rather than the server's details.
                    if (results.statusCode == 200) {
                        liveData.value = ApiResult.Success(results)
                    } else {
                        liveData.value = ApiResult.Failure(getInstance().getString(R.string.try_again_later), O7Error())
                    }
                }
            }
        } else {
            liveData.value = ApiResult.Failure(getInstance().getString(R.string.no_internet_connection_message), O7Error())
        }


        return liveData
    }

    fun trialSignIn(): LiveData<ApiResult<O7SignInResponse>> {
        val liveData = MutableLiveData<ApiResult<O7SignInResponse>>()
        if (AppHelpers.isNetworkConnected(getInstance())) {
            liveData.value = ApiResult.Loading()
            scope.launch {
                // Registers an anonymous account with random credentials, then signs in with them
                val uuid = UUID.randomUUID().toString()
                // The first UUID becomes the account identifier and the second the password; only
                // the password is placed in trialData.
                val password = UUID.randomUUID().toString()
                val trialData: MutableMap<String, String> = HashMap()
                trialData["password"] = password
                val isSignedUp =
                        authenticationServices.signUp(getInstance(), uuid, trialData)
                withContext(Dispatchers.Main) {
                    if (isSignedUp) {
                        // Sign-in runs only after sign-up reports true, reusing the same uuid and
                        // password and passing the user's current maps preference.
                        O7AuthenticationApi.getInstance().signIn(getInstance(), uuid, password, PreferencesHelper.isMapsEnabledByUser(getInstance()), object : OnServerResponded<O7SignInResponse, O7SignInResponse> {
                            override fun onFailure(response: O7SignInResponse?) {
                                liveData.value = ApiResult.Failure(getInstance().getString(R.string.try_again_later), O7Error())
                            }

                            override fun onSuccess(response: O7SignInResponse?) {
                                // The null assertion throws if the callback delivers a null
                                // response.
                                if (response!!.statusCode == 200) {
                                    ServiceLocator.instance.loadConsents()
                                    UserPrefs.setAnonymousTrialPassword(getInstance(), password)
                                    PreferencesHelper.setMapsEnabled(getInstance(), response.shouldShowMaps())
                                    UserPrefs.setLogsLevel(getInstance(), response.logLevel)
                                }
                                // Success is emitted even when statusCode is not 200, so observers
                                // must check it. Consents, the trial password, the maps flag and
                                // the log level are stored only for 200.
                                liveData.value = ApiResult.Success(response)
                            }
                        })
                    } else {
                        // When sign-up returns false, no sign-in is attempted.
                        liveData.value = ApiResult.Failure(getInstance().getString(R.string.try_again_later), O7Error())
                    }
                }
            }
        } else {
            liveData.value = ApiResult.Failure(getInstance().getString(R.string.no_internet_connection_message), O7Error())
        }
        return liveData
    }
}
