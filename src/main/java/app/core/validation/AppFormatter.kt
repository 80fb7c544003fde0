/*
 * Formatting helpers for scores, distances, day counts, localities, vehicle names and
 * location-permission messages, plus view utilities for click listeners and dp conversion. Most
 * are String.Companion or receiver extensions declared inside the object, so callers use them as
 * String.name(...) or value.name(...) once imported from AppFormatter. Texts come from string
 * resources, so results follow the context's language.
 */
package app.core.validation

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.Group
import app.config.AppHelpers
import app.config.FormatUtils
import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.sdk.android.model.O7Profile
import io.peltaren.sdk.android.model.O7VehicleInfo
import java.util.Date
import java.util.Locale

/**
 * Utilities for format data in the application
 */
object AppFormatter {
    /**
     * Milliseconds in 24 hours, used to turn a time difference into whole days.
     */
    private var dayInMillis = 86400000L

    /**
     * Return true if a string is empty or null
     */
    fun String.Companion.isStringEmptyOrNull(string: String?) = string == null || string == ""

    /**
     * @return String value of max score
     */
    @JvmStatic
    fun maxScoreFormatted(): String = String.format("/%d", 100)

    /**
     * @return String value of max score
     */
    fun String.Companion.applyMaxScoreFormatted() =
            String.format("/%d", 100)

    /**
     * Distance is formatted with one decimal and duration as hours and minutes, joined as
     * "distance / duration".
     */
    fun String.Companion.getDistanceAndTimeFormatted(context: Context, distance: Double, duration: Long): String {

        val distanceStr = FormatUtils.formatDistanceDecimals(context, distance, 1, true)
        val durationStr = FormatUtils.formatHoursMinutes(duration)
        return "$distanceStr / $durationStr"
    }

    /**
     * On Android 11 and later the permission name is the system's background-location option label
     * from PackageManager; earlier versions use the app's allow_all_the_time string. Either is
     * uppercased in the default locale before being put into the message.
     */
    fun Context.getLocationPermissionCautionText() =
            if (AppHelpers.isAndroid11OrNewer()) {
                val permissionName = packageManager
                        .backgroundPermissionOptionLabel.toString().uppercase(Locale.getDefault())
                getString(
                        R.string.user_did_not_select_allow_always_message,
                        permissionName
                )
            } else {
                val permissionName = getString(R.string.allow_all_the_time).uppercase(Locale.getDefault())
                getString(
                        R.string.user_did_not_select_allow_always_message,
                        permissionName
                )
            }

    /**
     * Builds the background location message, naming the system's background permission
     * option label where available and the app's "allow all the time" text otherwise.
     */
    fun Context.getLocationServiceInBackgroundText() =
            when {
                // Android 12 and later use the message variant that also mentions precise
                // location, with one placeholder; the other two branches fill both placeholders of
                // the plain message with the same uppercased name.
                AppHelpers.isAndroid12OrNewer() -> {
                    val permissionName = packageManager
                            .backgroundPermissionOptionLabel.toString().uppercase(Locale.getDefault())
                    getString(
                            R.string.location_background_with_precise_location_message,
                            permissionName
                    )
                }

                AppHelpers.isAndroid11OrNewer() -> {
                    val permissionNameOne = packageManager
                            .backgroundPermissionOptionLabel.toString().uppercase(Locale.getDefault())
                    val permissionNameTwo = packageManager
                            .backgroundPermissionOptionLabel.toString().uppercase(Locale.getDefault())
                    getString(
                            R.string.location_background_message,
                            permissionNameOne,
                            permissionNameTwo
                    )
                }

                else -> {
                    val permissionNameOne =
                            getString(R.string.allow_all_the_time).uppercase(Locale.getDefault())
                    val permissionNameTwo =
                            getString(R.string.allow_all_the_time).uppercase(Locale.getDefault())
                    getString(
                            R.string.location_background_message,
                            permissionNameOne,
                            permissionNameTwo
                    )
                }
            }

    /**
     * @return Check a user is Trial account?
     */
    fun isTrialProfile(profile: O7Profile?): Boolean {
        // A null profile, userInfo or isTrial flag counts as not trial.
        profile?.userInfo?.isTrial?.let {
            return it
        }
        return false
    }

    /**
     * @return Check a user is anonymous trial account?
     */
    fun isAnonymousTrialUser(profile: O7Profile?): Boolean {
        val isTrialAccount = profile?.userInfo?.isTrial ?: false
        // True only when the app-wide anonymous trial flag is set and the profile is a trial; a
        // null profile therefore always gives false.
        return PeltaRenApplication.getInstance().runtimeParams.isAnonymousTrial && isTrialAccount
    }

    fun String.Companion.getEasySignInLinkFromCode(context: Context, code: String) =
            "https://${context.getString(R.string.easy_sign_in_host)}/$code"

    /**
     * @return value of days left
     */
    fun String.Companion.getDaysLeftFormatted(context: Context, dateEnd: Date): String {
        val current = Date()
        // Integer division truncates toward zero, so 36 hours left gives 1, and zero or negative
        // values from past end dates also take the singular day_left branch; 50 hours gives 2,
        // shown through days_left.
        val dayLeft = ((dateEnd.time - current.time) / dayInMillis).toInt()

        return if (dayLeft <= 1)
            context.getString(R.string.day_left)
        else
            context.getString(R.string.days_left, dayLeft.toString())
    }

    /**
     * if number greater than 0 return true
     */
    fun isPositive(value: Int?): Boolean {
        return value != null && value > 0
    }

    /**
     * Sets click listener for all views in layout group
     *
     * @param listener    click listener
     */
    fun setAllOnClickListener(group: Group, listener: View.OnClickListener?) {
        // Each referenced id is resolved from the group's root view, so views outside that
        // hierarchy are not found.
        for (viewId in group.referencedIds) {
            val view = group.rootView.findViewById<View>(viewId)
            view.setSingleClickListener(listener = listener)
        }
    }

    /**
     * The JVM name is needed because this extension compiles to the same signature, taking a Group
     * and a listener, as the function above.
     */
    @JvmName("setAllOnClickListenerOf")
    fun Group.setAllOnClickListener(listener: View.OnClickListener?) = setAllOnClickListener(this, listener)

    /**
     * Build location string from two parts
     *
     * @param context          context
     * @param startLocality    string one
     * @param stopLocality     string two
     * @return                 value of String
     */
    fun String.Companion.getLocalityFormatted(context: Context, startLocality: String, stopLocality: String): String {
        // Empty or null localities are replaced by the unknown text, so the first branch runs only
        // if that resource string is itself empty. For example, A and A give "A", A and B give "A
        // - B", and A and an empty stop give "A - " followed by the unknown text.
        val unknownString = context.getString(R.string.unknown)
        var tmpFirstLocality = if (String.isStringEmptyOrNull(startLocality)) unknownString else startLocality
        val tmpLastLocality = if (String.isStringEmptyOrNull(stopLocality)) unknownString else stopLocality

        return if (String.isStringEmptyOrNull(tmpFirstLocality) || String.isStringEmptyOrNull(tmpLastLocality)) {
            if (String.isStringEmptyOrNull(tmpFirstLocality)) {
                tmpFirstLocality = ""
            }
            tmpFirstLocality
        } else if (tmpFirstLocality == tmpLastLocality) {
            tmpFirstLocality
        } else {
            String.format(Locale.getDefault(), "%s - %s", tmpFirstLocality, tmpLastLocality )
        }
    }

    fun Int.dpToPx(context: Context): Int {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        // applyDimension multiplies by screen density and toInt truncates: 16 dp at density 2.0
        // gives 32 px, and 3 dp at density 1.5 gives 4.5, which becomes 4.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), metrics).toInt()
    }

    fun O7VehicleInfo.getValueFormatted(): String {
        val manufacturer = this.manufacturer ?: ""
        val model = this.model ?: ""

        // Both parts give "manufacturer, model", one part alone is returned unchanged, and neither
        // gives an empty string.
        return if (manufacturer.isNotEmpty() && model.isNotEmpty())
            String.format("%s, %s", this.manufacturer ?: "", this.model ?: "")
        else if (manufacturer.isNotEmpty())
            manufacturer
        else if (model.isNotEmpty())
            model
        else
            ""
    }
}
