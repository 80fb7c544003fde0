package io.peltaren.sdk.android

import android.content.Context
import androidx.annotation.Keep
import io.peltaren.sdk.android.enumeration.O7AppType
import io.peltaren.sdk.android.enumeration.O7RecordingMode
import io.peltaren.sdk.android.enumeration.O7SiteType
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode
import io.peltaren.sdk.android.internal.builder.SiteUrlHelper
import io.peltaren.sdk.android.internal.preferences.PreferenceStore
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import io.peltaren.sdk.android.util.PreferencesHelper
import io.peltaren.sdk.android.util.SDKHelper

/**
 * A helper class to access setting configurations
 * of the SDK
 */
class O7Settings {

    /**
     * Each accessor takes its own Context and does not go through the O7SDK instance.
     */
    @Keep
    companion object {

        /**
         * @param context
         * @return application type of the SDK passed via [O7Settings.setApplicationType]
         */
        @Keep
        fun getApplicationType(context: Context): O7AppType {
            // This is the same stored value that setupWith writes when its configuration carries
            // an app type.
            return PreferencesHelper.getAppType(context)
        }

        /**
         *
         * @param context
         * @return a list of [O7ConnectedVehicle] registered
         */
        @Keep
        fun getConnectedVehicles(context: Context): List<O7ConnectedVehicle> {
            return PreferenceStore.getConnectedVehicles(context)
        }

        /**
         * @param context
         * @return vehicle type
         */
        @Keep
        fun getPrimaryVehicleType(context: Context): Int {
            // This returns the integer stored by setVehicleType unchanged.
            return PreferencesHelper.getVehicle(context)
        }

        /**
         *
         * @param context
         * @return the current recording mode
         */
        @Keep
        fun getRecordingMode(context: Context): O7RecordingMode {
            // This reads the same value that setupWith stores when a recording mode is configured.
            return PreferenceStore.getRecordingMode(context)
        }

        /**
         * @param context
         * @return the configured site type
         */
        @Keep
        fun getSiteType(context: Context): O7SiteType? {
            // Declared nullable, so callers must handle a missing site type.
            return SiteUrlHelper.getSiteType(context)
        }

        /**
         * @param context
         * @return trip recording mode
         */
        @Keep
        fun getTripRecordingMode(context: Context): O7TripRecordingMode? {
            return PreferenceStore.getTripRecordingMode(context)
        }

        /**
         * @param context
         * @return true if maps are enabled, false otherwise
         */
        @Keep
        fun isMapsEnabled(context: Context): Boolean {
            return PreferencesHelper.isMapsEnabledByUser(context)
        }

        /**
         * @return true if the device is allowed to upload trips over a cellular connection, false otherwise
         */
        @Keep
        fun isTripUploadViaCellular(context: Context): Boolean {
            // This is the flag written by setTripUploadViaCellular.
            return PreferencesHelper.isTripUploadViaCellular(context)
        }


        /**
         *  Set your app type.
         * @param o7AppType
         */
        @Keep
        fun setApplicationType(context: Context, o7AppType: O7AppType) {
            PreferencesHelper.setAppType(context, o7AppType)
        }

        /**
         * This will set all the vehicles that can be connected to the device
         * @param context
         * @param vehicles a list of [O7ConnectedVehicle]
         */
        @Keep
        fun setConnectedVehicles(context: Context, vehicles: List<O7ConnectedVehicle>) {
            // The whole list is passed through in one call.
            PreferenceStore.setConnectedVehicles(context, vehicles)
        }

        /**
         * Enables or hides maps
         * @param context
         * @param showMaps
         */
        @Keep
        fun setMapsEnabled(context: Context, showMaps: Boolean) {
            PreferencesHelper.setMapsEnabled(context, showMaps)
        }

        /**
         * Use [O7RecordingMode] to indicate the level of tracking you would like to use
         * @param context
         * @param recordingMode
         * @see O7RecordingMode
         */
        @Keep
        fun setRecordingMode(context: Context, recordingMode: O7RecordingMode) {
            // Unlike setupWith, which writes the mode straight to PreferenceStore, this goes
            // through SDKHelper.
            SDKHelper.setO7RecordingMode(context, recordingMode)
        }

        /**
         *
         * @param context
         * @param siteType to be set
         * @see O7SiteType
         */
        fun setSiteType(context: Context, siteType: O7SiteType) {
            // This uses the same call setupWith makes when a site type is configured.
            SiteUrlHelper.applySiteUrl(context, siteType)
        }

        /**
         * Use this method to set the trip recording mode
         * @param tripRecordingMode [O7TripRecordingMode]
         */
        @Keep
        fun setTripRecordingMode(context: Context, tripRecordingMode: O7TripRecordingMode) {
            PreferenceStore.setTripRecordingMode(context, tripRecordingMode)
        }

        /**
         *
         * @param tripUploadingViaCellular should be true if you want to allow the device to upload the
         * trips over the cellular connection, false otherwise
         */
        @Keep
        fun setTripUploadViaCellular(context: Context, tripUploadingViaCellular: Boolean) {
            PreferencesHelper.setTripUploadViaCellular(context, tripUploadingViaCellular)
        }

        /**
         * Sets the primary vehicle type
         * @param vehicleType
         */
        @Keep
        fun setVehicleType(context: Context, vehicleType: Int) {
            // The value is stored as given, with no check on its range.
            PreferencesHelper.setVehicle(context, vehicleType)
        }
    }
}
