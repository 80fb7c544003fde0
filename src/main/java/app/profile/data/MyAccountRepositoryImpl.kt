/*
 * Loads the user's profile and acquisition offer, and sends a quote alert date, each returned as
 * LiveData of ApiResult. Each public method makes a new MutableLiveData, asks LoadStrategies which
 * path to take, and either fills it at once or passes it to a private helper that fills it later.
 * The offer and date helpers call O7UserApi with a callback object that writes the result into
 * that same LiveData. The profile fetch runs in a coroutine on this repository's scope and
 * switches to the main thread to publish. Profiles that come back successfully are saved in
 * UserPrefs, which is what the cached path in getProfile reads.
 */
package app.profile.data

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.badge.BadgeManager
import app.config.UserPrefs
import app.data.result.ApiResult
import app.data.source.LoadStrategies
import app.data.source.LoadStrategy
import app.sdk.error.SdkErrorType

import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7AcquisitionOffer
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.restapi.O7UserApi

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyAccountRepositoryImpl(private val peltarenUserApi: O7UserApi) {
    /**
     * This is the parent job of every coroutine that fetchProfileAsync starts; through scope, that
     * work begins on Dispatchers.Default, off the main thread.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Turns the SDK's answer to a profile update into an ApiResult in the LiveData it was given;
     * it assigns value directly, which LiveData permits only on the main thread.
     */
    class ProfileUpdateCallback(private val data: MutableLiveData<ApiResult<O7Profile>>) : OnServerResponded<O7Profile, O7Error> {

        @SuppressLint("StringFormatMatches")
        override fun onFailure(o7Error: O7Error) {
            // HTTP 409 gets the trial-limit message, formatted with the cached profile's
            // quoteNotification.maxPeriod, which is null when no profile or notification is
            // stored; every other status gets the generic retry message.
            val apiResult: ApiResult<O7Profile> = if (o7Error.statusCode == 409) {
                val profile = UserPrefs.getProfile(PeltaRenApplication.getInstance())
                val maxPeriod = profile?.quoteNotification?.maxPeriod
                ApiResult.Failure(PeltaRenApplication.getInstance().resources.getString(R.string.trial_limit_exceeded, maxPeriod), o7Error)
            } else {
                ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.try_again_later), o7Error)
            }
            data.value = apiResult
        }

        override fun onSuccess(profile: O7Profile) {
            // The profile is stored before it is published, so a later loadFromDisk read in
            // getProfile returns this updated profile.
            UserPrefs.setProfile(PeltaRenApplication.getInstance(), profile)
            data.value = ApiResult.Success(profile)
        }
    }

    class AcquisitionOfferCallback(private val data: MutableLiveData<ApiResult<O7AcquisitionOffer>>) : OnServerResponded<O7AcquisitionOffer, O7Error> {
        override fun onFailure(o7Error: O7Error) {
            data.value = ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.try_again_later), o7Error)
        }

        /**
         * A null offer is still published as Success, so observers can get Success with no data.
         */
        override fun onSuccess(acquisitionOffer: O7AcquisitionOffer?) {
            data.value = ApiResult.Success(acquisitionOffer)
        }
    }

    private fun fetchAcquisitionOffer(data: MutableLiveData<ApiResult<O7AcquisitionOffer>>) {
        try {
            // An SdkException thrown synchronously by the SDK call becomes the generic retry
            // failure with an empty O7Error.
            data.value = ApiResult.Loading()
            peltarenUserApi.getAcquisitionOffer(PeltaRenApplication.getInstance(), AcquisitionOfferCallback(data))
        } catch (e: SdkException) {
            data.value = ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.try_again_later), O7Error())
        }
    }

    private fun fetchProfileAsync(data: MutableLiveData<ApiResult<O7Profile>>) {
        scope.launch {
            try {
                val profile = peltarenUserApi.getProfile(PeltaRenApplication.getInstance())
                // LiveData.setValue must run on the main thread, so publishing switches there;
                // `data` keeps the result for an observer that comes or resumes later.
                withContext(Dispatchers.Main) {
                    // Only status 200 counts as success. The fetch time is stored first, because
                    // getProfile passes it to resolveWithCache. Then the profile, its offers and
                    // the badge state are refreshed before observers are told.
                    if (profile.statusCode == 200) {
                        UserPrefs.setMyAccountLastUpdate(PeltaRenApplication.getInstance(), Date().time)
                        UserPrefs.setProfile(PeltaRenApplication.getInstance(), profile)
                        UserPrefs.updateProfileOffers(PeltaRenApplication.getInstance(), profile)
                        BadgeManager.INSTANCE.updateBadgeState(PeltaRenApplication.getInstance(), true)
                        data.value = ApiResult.Success(profile)
                    } else {
                        // Non-200 answers publish a fixed message and keep the returned status
                        // code in the O7Error.
                        data.value = ApiResult.Failure("Failure", O7Error(profile.statusCode))
                    }
                }
            } catch (e: Exception) {
                // Still on the background dispatcher here
                data.postValue(ApiResult.Failure("", O7Error()))
            }
        }
    }

    private fun sendQuoteAlertDate(data: MutableLiveData<ApiResult<O7Profile>>, date: Date) {
        try {
            data.value = ApiResult.Loading()
            peltarenUserApi.updateQuoteAlertDateForProfile(PeltaRenApplication.getInstance(), date, ProfileUpdateCallback(data))
        } catch (e: SdkException) {
            data.value = ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.try_again_later), O7Error())
        }
    }

    fun getAcquisitionOffer(): LiveData<ApiResult<O7AcquisitionOffer>> {
        val data = MutableLiveData<ApiResult<O7AcquisitionOffer>>()
        data.value = ApiResult.Loading()
        // Offers are never served from cache. With no connection the call fails at once, a backend
        // call fills data later, and any other strategy leaves it at Loading.
        when (LoadStrategies.resolveWithoutCache()) {
            LoadStrategy.noInternet -> data.value = ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message), O7Error())
            LoadStrategy.doBackEndCall -> fetchAcquisitionOffer(data)
            else -> {
            }
        }
        return data
    }

    /**
     * shouldUpdate and the stored last-update time decide, through resolveWithCache, between a
     * backend call and the cached profile.
     */
    fun getProfile(shouldUpdate: Boolean): LiveData<ApiResult<O7Profile>> {
        val data = MutableLiveData<ApiResult<O7Profile>>()
        if (data.hasActiveObservers())
            data.value = ApiResult.Loading()
        val lastUpdateDate = UserPrefs.getMyAccountLastUpdate(PeltaRenApplication.getInstance())
        when (LoadStrategies.resolveWithCache(shouldUpdate, lastUpdateDate)) {
            LoadStrategy.noInternet -> {
                // With no connection, observers still get the last stored profile, which may be
                // null, inside FailureWithData together with the error message.
                data.value = ApiResult.FailureWithData(PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message), SdkErrorType(), UserPrefs.getProfile(PeltaRenApplication.getInstance()))
            }
            // This path completes synchronously with whatever UserPrefs holds, and no network call
            // is made.
            LoadStrategy.loadFromDisk -> data.value = ApiResult.Success(UserPrefs.getProfile(PeltaRenApplication.getInstance()))
            LoadStrategy.doBackEndCall -> fetchProfileAsync(data)
            else -> {
            }
        }
        return data
    }

    /**
     * Publishes Loading first, then either a no-internet failure or the result of
     * sendQuoteAlertDate; a successful update also replaces the cached profile through
     * ProfileUpdateCallback.
     */
    fun updateQuoteAlertDate(date: Date): LiveData<ApiResult<O7Profile>> {
        val data = MutableLiveData<ApiResult<O7Profile>>()
        data.value = ApiResult.Loading()
        when (LoadStrategies.resolveWithoutCache()) {
            LoadStrategy.noInternet -> data.value = ApiResult.Failure(PeltaRenApplication.getInstance().getString(R.string.no_internet_connection_message), O7Error())
            LoadStrategy.doBackEndCall -> sendQuoteAlertDate(data, date)
            else -> {
            }
        }
        return data
    }
}
