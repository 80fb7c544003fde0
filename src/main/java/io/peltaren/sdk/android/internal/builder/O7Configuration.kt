/*
 * Holds SDK settings in an immutable object that only the nested Builder creates. The Builder
 * keeps mutable, nullable fields, all null by default except drivingInactivity, which starts at
 * 300. Its fluent setters change the same builder through apply and return it, so calls chain.
 * build copies the current values into the private constructor, so later changes to the builder
 * leave configurations already built unchanged.
 */
package io.peltaren.sdk.android.internal.builder

import androidx.annotation.Keep
import io.peltaren.sdk.android.enumeration.O7AppType
import io.peltaren.sdk.android.enumeration.O7RecordingMode
import io.peltaren.sdk.android.enumeration.O7SiteType

class O7Configuration {

    /**
     * Every setting is nullable; a null means the caller never set it, and readers of this object
     * must handle that case.
     */
    val apiKey: String?
    val broadCastReceiver: Class<*>?
    val notificationIcon: Int?
    val notificationBackgroundColor: String?
    val drivingInactivity: Long?
    val isConnectedVehiclesSupported: Boolean?
    val recordingMode: O7RecordingMode?
    val appType: O7AppType?
    val siteType: O7SiteType?

    private constructor(
        apiKey: String?,
        broadCastReceiver: Class<*>?,
        notificationIcon: Int?,
        notificationBackgroundColor: String?,
        drivingInactivity: Long?,
        isConnectedVehiclesSupported: Boolean?,
        recordingMode: O7RecordingMode?,
        appType: O7AppType?,
        siteType: O7SiteType?
    ) {
        this.apiKey = apiKey
        this.broadCastReceiver = broadCastReceiver
        this.notificationIcon = notificationIcon
        this.notificationBackgroundColor = notificationBackgroundColor
        this.drivingInactivity = drivingInactivity
        this.isConnectedVehiclesSupported = isConnectedVehiclesSupported
        this.recordingMode = recordingMode
        this.appType = appType
        this.siteType = siteType
    }

    @Keep
    data class Builder @JvmOverloads constructor(
        var apiKey: String? = null,

        var broadCastReceiver: Class<*>? = null,

        var notificationIcon: Int? = null,

        var notificationBackgroundColor: String? = null,

        var drivingInactivity: Long? = 300,

        var isConnectedVehiclesSupported: Boolean? = null,

        var recordingMode: O7RecordingMode? = null,

        var appType: O7AppType? = null,

        var siteType: O7SiteType? = null

    ) {
        /**
         * The fluent setters accept only non-null values, so a field can be set back to null only
         * through direct property assignment or the constructor.
         */
        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }
        fun broadCastReceiver(broadCastReceiver: Class<*>) =
            apply { this.broadCastReceiver = broadCastReceiver }

        fun notificationIcon(notificationIcon: Int) =
            apply { this.notificationIcon = notificationIcon }

        fun notificationBackgroundColor(notificationBackgroundColor: String) =
            apply { this.notificationBackgroundColor = notificationBackgroundColor }

        fun drivingInactivity(drivingInactivity: Long) =
            apply { this.drivingInactivity = drivingInactivity }

        fun isConnectedVehiclesSupported(isConnectedVehiclesSupported: Boolean) =
            apply { this.isConnectedVehiclesSupported = isConnectedVehiclesSupported }

        fun recordingMode(recordingMode: O7RecordingMode) =
            apply { this.recordingMode = recordingMode }

        fun appType(appType: O7AppType) =
            apply { this.appType = appType }

        /**
         * This setter is named site even though the field it sets is siteType.
         */
        fun site(siteType: O7SiteType) =
            apply { this.siteType = siteType }

        /**
         * Values are read when build is called, so one builder can build several configurations,
         * each with the settings current at that moment.
         */
        fun build() = O7Configuration(
            apiKey,
            broadCastReceiver,
            notificationIcon,
            notificationBackgroundColor,
            drivingInactivity,
            isConnectedVehiclesSupported,
            recordingMode,
            appType,
            siteType
        )
    }
}
