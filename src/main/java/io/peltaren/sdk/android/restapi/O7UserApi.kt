package io.peltaren.sdk.android.restapi

import android.content.Context

import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode
import io.peltaren.sdk.android.internal.coroutineservices.UserApiAsync
import io.peltaren.sdk.android.model.O7AcquisitionOffer
import io.peltaren.sdk.android.model.O7Analytics
import io.peltaren.sdk.android.model.O7AnalyticsResponse
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import io.peltaren.sdk.android.model.O7Consent
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7MyAccount
import io.peltaren.sdk.android.model.O7MyAccountResponse
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7UserPreference
import io.peltaren.sdk.android.util.LogBackHelper

import java.util.Date
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class O7UserApi {
    /**
     * Every asynchronous method below launches into this one scope on the IO dispatcher. Nothing
     * here cancels it, so launched work keeps running after the calling screen is gone.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Calls to get Analytics Data synchronously
     *
     * @param context Activity Context
     * @return O7AnalyticsResponse containing ServiceResponse and Analytics Data
     */
    fun getAnalytics(context: Context): O7AnalyticsResponse {
        // Runs on the calling thread with no initialization check, unlike the callback variant.
        // The caller chooses a thread that may block.
        return UserApiAsync().fetchAnalytics(context)
    }

    /**
     * Calls to get Analytics Data asynchronously
     *
     * @param context  Activity Context
     * @param callback ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun getAnalytics(context: Context?, callback: OnServerResponded<O7Analytics, O7Error>) {
        // context!! throws NullPointerException for a null context before the initialization check
        // runs. Either failure is thrown on the caller's thread, and nothing is launched.
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        // The method returns as soon as the coroutine is launched. Results come only through the
        // callback, and the caller cannot cancel or await the work.
        scope.launch {
            // A new UserApiAsync is created per call, so no state is shared between requests
            // through it.
            UserApiAsync().getAnalytics(context, callback)
        }
    }


    /**
     * Calls to update user preferences
     * Send an updated O7UserPreference object into this method.
     *
     * @param context     Activity Context
     * @param userPreference O7UserPreference object which is updated with new values
     * @param callback    ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun updatePreferences(
        context: Context?,
        userPreference: O7UserPreference,
        callback: OnServerResponded<O7UserPreference, O7Error>,
    ) {
        // Same initialization guard as every other asynchronous method. A null context fails here
        // with NullPointerException rather than SdkException.
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().setUserPreferences(context, userPreference, callback)
        }
    }

    /**
     * Calls to set user trip recording mode
     *
     * @param context     Activity Context
     * @param tripRecordingMode mode of saving trips
     * @param callback    ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun setTripRecordingMode(
        context: Context?,
        tripRecordingMode: O7TripRecordingMode?,
        callback: OnServerResponded<O7UserPreference, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // The preference is built inside the coroutine from the mode alone. A null mode is
            // passed through unchanged, and the same endpoint as updatePreferences is used.
            val preference = O7UserPreference(tripRecordingMode)
            UserApiAsync().setUserPreferences(context, preference, callback)
        }
    }

    /**
     *Call to get user trip preferences
     *
     * @param context  Activity Context
     * @param callback ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun getPreferences(context: Context?, callback: OnServerResponded<O7UserPreference, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().getUserPreferences(context, callback)
        }
    }

    /**
     * Calls to get Profile Information synchronously
     *
     * @param context Activity Context
     * @return O7Profile object which contains profile information of user
     */
    fun getProfile(context: Context): O7Profile {
        // Synchronous like the analytics variant: no initialization check, and it runs on the
        // calling thread.
        return UserApiAsync().fetchProfile(context)
    }

    /**
     * Calls to get User account Information
     *
     * @param context Activity Context
     * @return O7MyAccountResponse object which contains account information about user with ServiceResponse
     */
    fun getMyAccount(context: Context): O7MyAccountResponse {
        // Synchronous overload. The callback overload below adds the initialization check and runs
        // off the caller's thread.
        return UserApiAsync().fetchMyAccount(context)
    }

    /**
     * Calls to get User account Information asynchronously
     *
     * @param context  Activity Context
     * @param callback ServerResponded which will be called if response comes from Service
     * @throws SdkException
     */
    @Throws(SdkException::class)
    fun getMyAccount(context: Context?, callback: OnServerResponded<O7MyAccount, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().getMyAccount(context, callback)
        }
    }


    /**
     * Calls to update quote alert date for Profile asynchronously
     *
     * @param context         Activity Context
     * @param quoteAlertDate date about the alarm
     * @param callback        ServerResponded which will be called if response comes from Service
     * @throws SdkException
     */
    @Throws(SdkException::class)
    fun updateQuoteAlertDateForProfile(
        context: Context?,
        quoteAlertDate: Date,
        callback: OnServerResponded<O7Profile, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Updates through the profile path and reports an O7Profile. updateQuoteAlertDate
            // reports an O7MyAccount instead.
            UserApiAsync().updateQuoteAlertForProfile(context, quoteAlertDate, callback)
        }
    }

    /**
     * Calls to update quote alert date for My Account asynchronously
     *
     * @param context         Activity Context
     * @param quoteAlertDate date about the alarm
     * @param callback        ServerResponded which will be called if response comes from Service
     * @throws SdkException
     */
    @Throws(SdkException::class)
    fun updateQuoteAlertDate(
        context: Context?,
        quoteAlertDate: Date,
        callback: OnServerResponded<O7MyAccount, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Account variant of the quote alert update. The result type is O7MyAccount, not
            // O7Profile.
            UserApiAsync().updateQuoteAlert(context, quoteAlertDate, callback)
        }
    }

    /**
     * Calls to get consents of user
     *
     * @param context  Activity Context
     * @param callback ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun getConsents(context: Context?, callback: OnServerResponded<List<O7Consent>, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().getConsents(context, callback)
        }
    }

    /**
     * Calls to update consents for user
     *
     * @param context     Activity Context
     * @param consentsMap Map of type HashMap with key-value pairs (Key is consent uuid and value is consent boolean data)
     * @param callback    ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun updateConsents(
        context: Context?,
        consentsMap: HashMap<String, Boolean>,
        callback: OnServerResponded<List<O7Consent>, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // The map is captured by reference, not copied here. Changes the caller makes before
            // this coroutine runs can be seen by saveConsents.
            UserApiAsync().saveConsents(context, consentsMap, callback)
        }
    }

    /**
     * Calls to get list of Frequently Asked Questions (FAQ)
     *
     * @param context  Activity Context
     * @param callback ServerResponded with O7ServiceResponse type
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun getFaq(context: Context?, callback: OnServerResponded<O7ServiceResponse, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().getFAQ(context, callback)
        }
    }

    /**
     * Allow or disallow access track devices
     *
     * @param context  Activity Context
     * @param disabled new state
     * @param callback ServerResponded
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun setMapPermission(
        context: Context?,
        disabled: Boolean,
        callback: OnServerResponded<O7ServiceResponse, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Variant without a password. The overload below sends the password to permitMaps
            // instead.
            UserApiAsync().permitMapsNoAuth(context, disabled, callback)
        }
    }

    /**
     * Allow or disallow access track devices
     *
     * @param context  Activity Context
     * @param password password that user confirms his identity
     * @param disabled new state
     * @param callback ServerResponded
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun setMapPermission(
        context: Context?,
        password: String,
        disabled: Boolean,
        callback: OnServerResponded<O7ServiceResponse, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Same permission change as the overload above, but the password goes along for
            // identity confirmation.
            UserApiAsync().permitMaps(context, password, disabled, callback)
        }
    }

    /**
     * Allows you to collect log files and store it to backend bucket
     *
     * @param context  Activity Context
     * @param callback OnServerResponded triggered when work has result
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun sendLogsManually(context: Context?, callback: OnServerResponded<Int, O7Error>?) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }

        scope.launch {
            // Unlike the other methods, the callback may be null here and is handed to
            // LogBackHelper as is.
            LogBackHelper.sendLogsToBucket(context, callback)
        }
    }

    /**
     * Calls to get size of logs folder
     */
    @Throws(SdkException::class)
    fun getLogsSize(context: Context?, callback: OnServerResponded<Long, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // The size is reported through the callback as a Long, never returned directly.
            LogBackHelper.getLogsSize(context, callback)
        }
    }

    /**
     * Calls to send a feedback to server
     *
     * @param context       Activity Context
     * @param cid           id sent along with the feedback
     * @param body          feedback text
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun sendFeedback(
        context: Context?,
        cid: Int,
        body: String?,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Takes no callback, so the caller gets no result or error from the submission. Only
            // the initialization failure surfaces, and it is thrown synchronously.
            UserApiAsync().submitRequest(context, cid, body)
        }
    }


    /**
     * Registering provided list of connected vehicles
     *
     * @param context          Activity Context
     * @param connectedVehicles the list of provided connectedVehicle
     * @param callback         ServerResponded which will be called if response comes from Service
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun registerConnectedVehicles(
        context: Context?,
        connectedVehicles: List<O7ConnectedVehicle>,
        callback: OnServerResponded<Boolean, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }

        scope.launch {
            // The whole list goes in one call. The callback receives a Boolean result, not the
            // registered vehicles.
            UserApiAsync().addConnectedVehicles(context, connectedVehicles, callback)
        }
    }

    /**
     * Calls to delete connected vehicle
     *
     * @param context    Activity Context
     * @param identifier identifier of the connected vehicle to unregister
     * @param callback   OnServerResponded triggered when work has result
     * @throws SdkException PeltaRen SDK is not Initialized
     */
    @Throws(SdkException::class)
    fun unRegisterConnectedVehicle(
        context: Context?,
        identifier: String,
        callback: OnServerResponded<Boolean, O7Error>,
    ) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            // Takes one identifier, although the delegate name is plural.
            UserApiAsync().deleteConnectedVehicles(context, identifier, callback)
        }
    }

    /**
     * Calls to get the acquisition offer of the user
     *
     * @param context  Activity Context
     * @param callback OnServerResponded triggered when work has result
     */
    @Throws(SdkException::class)
    fun getAcquisitionOffer(context: Context?, callback: OnServerResponded<O7AcquisitionOffer, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().getAcquisitionOffer(context, callback)
        }
    }

    /**
     * Calls to activate discount
     *
     * @param context  Activity Context
     * @param callback OnServerResponded triggered when work has result
     */
    @Throws(SdkException::class)
    fun activateDiscount(context: Context?, callback: OnServerResponded<Boolean, O7Error>) {
        if (!O7SDK.getInstance(context!!).isInitialized) {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
        scope.launch {
            UserApiAsync().enableDiscount(context, callback)
        }
    }

    companion object {
        /**
         * Writes made by getInstance are visible to all threads reading this field.
         */
        @Volatile
        private var instance: O7UserApi? = null

        @Synchronized
        fun getInstance(): O7UserApi {
            // The check and the assignment run under the class lock, so concurrent first calls get
            // the same instance. The constructor stays public, so other instances with their own
            // scopes can still be created.
            return instance ?: O7UserApi().also { instance = it }
        }
    }
}
