/*
 * Keeps the SDK's settings and runtime state in two private SharedPreferences files and reads them
 * back with fixed defaults when a key is absent. Every accessor is a companion function that takes
 * a Context and opens the file by name on each call, so nothing is cached in memory between calls.
 * Flags, strings and numbers are stored directly, enums by their name, and foreground texts and
 * connected vehicles as Gson JSON that is read, merged and written back. saveUserPreference feeds
 * a preference object into these setters, and clear wipes both files.
 */
package io.peltaren.sdk.android.internal.preferences

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.android.gms.location.DetectedActivity
import io.peltaren.sdk.android.enumeration.O7RecordingMode
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode
import io.peltaren.sdk.android.internal.request.LocationProvider
import io.peltaren.sdk.android.model.O7ConnectedVehicle
import io.peltaren.sdk.android.model.O7LocalisationTexts
import io.peltaren.sdk.android.model.O7UserPreference
import io.peltaren.sdk.android.util.PeltaRenHelper

/**
 * Has no instance members; callers use the companion functions directly, such as
 * PreferenceStore.getRecordingMode(context).
 */
class PreferenceStore {

    /**
     * Values live in two preference files, USER_INFO and PELTAREN_SDK_USER_DEFAULTS. Each key must
     * be read from the same file it is written to. The last check-in date sits in USER_INFO while
     * the activity timestamps sit in the other file.
     */
    companion object {

        /**
         * Name of the file holding modes, the pause and allow flags, buckets, foreground texts,
         * the check-in date and the connected-vehicle JSON.
         */
        private const val USER_INFO = "UserInfo"
        /**
         * Name of the file holding the receiver and foreground class names, activity timestamps,
         * the GPS problem count, the location provider and the geofence update time.
         */
        private const val PELTAREN_SDK_USER_DEFAULTS = "PELTAREN_SDK_USER_DEFAULTS"
        private const val RECORDING_MODE = "recordingMode"
        private const val TRIP_RECORDING_MODE = "tripRecordingMode"
        private const val SDK_STATE_IS_PAUSED = "sdkStateIsPaused"
        private const val ALLOW_CONNECTED_CARS = "allowConnectedCars"
        private const val ALLOW_CRASH = "allowCrash"
        private const val ALLOW_GNSS = "allowGNSS"
        private const val CRASH_UPLOAD_BUCKET = "crashUploadBucket"
        private const val GNSS_BUCKET = "gnssBucket"
        private const val FOREGROUND_TEXTS_HASH_MAP = "foregroundTextsHashMap"
        private const val RECEIVER_NAME = "receiverName"
        private const val FOREGROUND_CLASS_NAME = "foregroundClassName"
        private const val LAST_ACTIVITY_RECOGNITION_TIMESTAMP = "lastActivityRecognitionTimestamp"
        private const val LAST_CHECK_IN_DATE = "lastCheckInDate"
        private const val LAST_DRIVING_ACTIVITY_RECOGNITION_TIMESTAMP = "lastDrivingActivityRecognitionTimestamp"
        private const val NUMBER_OF_CONSECUTIVE_GPS_PROBLEMS = "numberOfConsecutiveGPSProblems"
        private const val LOCATION_MANAGER_PROVIDER = "locationManagerProvider"
        /**
         * Its value is a JSON array of O7ConnectedVehicle, written whole on every change.
         */
        private const val CONNECTED_CAR_KEY = "connected_car_key"
        private const val LAST_GEOFENCE_UPDATE_TIME = "lastGeofenceUpdateTime"

        /**
         * Both files are emptied with apply, so later reads fall back to defaults: not paused,
         * every allow flag false, and timestamps and counters 0.
         */
        fun clear(context: Context) {
            context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().clear().apply()
            context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit().clear().apply()
        }

        fun setRecordingMode(context: Context, recordingMode: O7RecordingMode) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // Stored as the enum constant's name; getRecordingMode passes that string back to
            // O7RecordingMode.from.
            editor.putString(RECORDING_MODE, recordingMode.name)
            editor.apply()
        }

        fun getRecordingMode(context: Context): O7RecordingMode {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // The default is a real name, so the !! cannot fail when the key was never written.
            return O7RecordingMode.from(
                prefs.getString(
                    RECORDING_MODE, O7RecordingMode.auto.name
                )!!
            )
        }

        fun setTripRecordingMode(context: Context, tripRecordingMode: O7TripRecordingMode) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(TRIP_RECORDING_MODE, tripRecordingMode.name)
            editor.apply()
        }

        fun getTripRecordingMode(context: Context): O7TripRecordingMode {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // Same pattern as getRecordingMode, with always as the default when nothing is stored.
            return O7TripRecordingMode.from(
                prefs.getString(
                    TRIP_RECORDING_MODE, O7TripRecordingMode.always.name
                )!!
            )
        }

        fun isSdkStatePaused(context: Context): Boolean {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // An install that never called setSdkStatePaused reads as not paused.
            return prefs.getBoolean(SDK_STATE_IS_PAUSED, false)
        }

        fun setSdkStatePaused(context: Context, isPaused: Boolean) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean(SDK_STATE_IS_PAUSED, isPaused)
            editor.apply()
        }

        fun setAllowConnectedCars(context: Context, allow: Boolean) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putBoolean(ALLOW_CONNECTED_CARS, allow)
            editor.apply()
        }

        fun isAllowConnectedCars(context: Context): Boolean {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // All three allow flags default to false, so each feature stays off until its setter
            // stores true.
            return prefs.getBoolean(ALLOW_CONNECTED_CARS, false)
        }

        fun setAllowCrash(context: Context, allow: Boolean) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putBoolean(ALLOW_CRASH, allow)
            editor.apply()
        }

        fun isAllowCrash(context: Context): Boolean {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            return prefs.getBoolean(ALLOW_CRASH, false)
        }

        fun setAllowGnss(context: Context, allow: Boolean) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putBoolean(ALLOW_GNSS, allow)
            editor.apply()
        }

        fun isAllowGnss(context: Context): Boolean {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            return prefs.getBoolean(ALLOW_GNSS, false)
        }

        fun setCrashUploadBucket(context: Context, bucket: String) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putString(CRASH_UPLOAD_BUCKET, bucket)
            editor.apply()
        }

        fun getCrashUploadBucket(context: Context): String? {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // Never-set buckets come back as the empty default; the String? type only mirrors
            // SharedPreferences.getString.
            return prefs.getString(CRASH_UPLOAD_BUCKET, "")
        }

        /**
         * Needs both the allow flag and a bucket that isPeltaRenHelper.isStringEmptyOrNull rejects
         * as not empty. Setting only one of them is not enough.
         */
        fun isCrashUploadReady(context: Context): Boolean {
            return isAllowCrash(context) && !PeltaRenHelper.isStringEmptyOrNull(
                getCrashUploadBucket(
                    context
                )
            )
        }

        fun setGnssBucket(context: Context, bucket: String) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            editor.putString(GNSS_BUCKET, bucket)
            editor.apply()
        }

        fun getGnssBucket(context: Context): String? {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // Unlike the crash bucket, no combined readiness check with its allow flag exists
            // here.
            return prefs.getString(GNSS_BUCKET, "")
        }

        fun setForegroundTexts(
            context: Context, texts: HashMap<String, O7LocalisationTexts>
        ) {
            // Merges into what is stored: stored {a, b} plus incoming {b', c} yields {a, b', c},
            // so incoming keys overwrite and others survive.
            val entries = getForegroundTexts(context)
            for ((key, value) in texts) {
                entries[key] = value
            }
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            // The whole merged map is written back under one key, replacing the previous JSON.
            editor.putString(FOREGROUND_TEXTS_HASH_MAP, Gson().toJson(entries))
            editor.apply()
        }

        fun getForegroundTexts(context: Context): HashMap<String, O7LocalisationTexts> {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // The TypeToken subclass keeps the full HashMap<String, O7LocalisationTexts> type, so
            // Gson builds the right value objects.
            val hashMapType = LocalisationTextsMapType().type
            val texts: HashMap<String, O7LocalisationTexts>? = Gson().fromJson(
                prefs.getString(FOREGROUND_TEXTS_HASH_MAP, ""),
                hashMapType
            )
            // With no stored value, the empty default gives Gson nothing to parse, so fromJson
            // yields null and a fresh empty map is returned.
            return texts ?: HashMap()
        }

        fun setReceiverName(context: Context, receiverName: String) {
            // From here on, the receiver and foreground class names and the timestamps use the
            // defaults file, not USER_INFO.
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(RECEIVER_NAME, receiverName)
            editor.apply()
        }

        fun getReceiverName(context: Context): String? {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            return prefs.getString(RECEIVER_NAME, "")
        }

        fun setForegroundClassName(context: Context, className: String) {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putString(FOREGROUND_CLASS_NAME, className)
            editor.apply()
        }

        fun getForegroundClassName(context: Context): String? {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            return prefs.getString(FOREGROUND_CLASS_NAME, "")
        }

        fun setLastActivityTimestamp(context: Context, timestamp: Long) {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            val editor = prefs.edit()

            // Overwrites on every call, unlike the driving timestamp, which is gated on the
            // detected activity.
            editor.putLong(LAST_ACTIVITY_RECOGNITION_TIMESTAMP, timestamp)
            editor.apply()
        }

        fun saveLastUpdateTime(context: Context, time: Long) {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            // The geofence update time lives in the defaults file, so clear wipes it along with
            // the other keys.
            prefs.edit().putLong(LAST_GEOFENCE_UPDATE_TIME, time).apply()
        }

        fun setLastCheckInDate(context: Context, checkInDate: Long) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putLong(LAST_CHECK_IN_DATE, checkInDate)
            editor.apply()
        }

        fun getLastCheckInDate(context: Context): Long {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // Returns 0 when no check-in was ever stored.
            return prefs.getLong(LAST_CHECK_IN_DATE, 0)
        }

        fun getLastActivityTimestamp(context: Context): Long {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            return prefs.getLong(LAST_ACTIVITY_RECOGNITION_TIMESTAMP, 0)
        }

        fun setLastDrivingActivityTimestamp(
            context: Context, timestamp: Long, detectedActivity: DetectedActivity
        ) {
            // Activity type 0 (in vehicle) with a confidence of at least 75
            if (detectedActivity.type == 0 && detectedActivity.confidence >= 75) {
                // For example, an in-vehicle reading with confidence 74 leaves the old timestamp
                // in place, while one with 75 overwrites it.
                val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
                val editor = prefs.edit()

                editor.putLong(LAST_DRIVING_ACTIVITY_RECOGNITION_TIMESTAMP, timestamp)
                editor.apply()
            }
        }

        fun getLastDrivingActivityTimestamp(context: Context): Long {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            // Holds the timestamp of the last qualifying in-vehicle reading, or 0 if none has
            // passed the gate.
            return prefs.getLong(LAST_DRIVING_ACTIVITY_RECOGNITION_TIMESTAMP, 0)
        }

        fun setConsecutiveGpsProblems(context: Context, number: Int) {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // Stores the count exactly as given; the caller must read, change and pass the new
            // value back.
            editor.putInt(NUMBER_OF_CONSECUTIVE_GPS_PROBLEMS, number)
            editor.apply()
        }

        fun getConsecutiveGpsProblems(context: Context): Int {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            return prefs.getInt(NUMBER_OF_CONSECUTIVE_GPS_PROBLEMS, 0)
        }

        fun setLocationManagerProvider(context: Context, gpsProvider: String) {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            // Stores the raw provider string; getLocationManagerProvider maps it back through
            // LocationProvider.fromProvider.
            editor.putString(LOCATION_MANAGER_PROVIDER, gpsProvider)
            editor.apply()
        }

        fun getLocationManagerProvider(context: Context): LocationProvider {
            val prefs = context.getSharedPreferences(PELTAREN_SDK_USER_DEFAULTS, Context.MODE_PRIVATE)
            // With nothing stored, FUSED's name is looked up, so the !! cannot hit null.
            return LocationProvider.fromProvider(
                prefs.getString(
                    LOCATION_MANAGER_PROVIDER, LocationProvider.FUSED.name
                )!!
            )
        }

        fun setConnectedVehicles(context: Context, vehicles: List<O7ConnectedVehicle>) {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // Replaces the whole stored list and writes synchronously with commit, unlike the
            // apply calls elsewhere.
            prefs.edit().putString(CONNECTED_CAR_KEY, Gson().toJson(vehicles)).commit()
        }

        fun addConnectedVehicles(context: Context, vehicles: List<O7ConnectedVehicle>) {
            // A mutable copy of the stored list; an absent key gives an empty list.
            val connectedVehicles = getConnectedVehicles(context)

            // With nothing stored, every incoming vehicle is taken as given, with no identifier
            // check.
            if (connectedVehicles.isEmpty()) {
                connectedVehicles.addAll(vehicles)
            } else {
                // Each incoming vehicle is added only if no vehicle already in the growing list
                // shares its identifier. Stored [A], incoming [A', B] gives [A, B]: the stored A
                // is kept, not replaced.
                vehicles.forEach { v ->
                    val existingConnection = connectedVehicles.firstOrNull { vehicle ->
                        vehicle.identifier == v.identifier
                    }

                    if (existingConnection == null) {
                        connectedVehicles.add(v)
                    }
                }
            }

            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // The merged list is written back with commit, so it is on disk before the function
            // returns.
            prefs.edit().putString(CONNECTED_CAR_KEY, Gson().toJson(connectedVehicles)).commit()
        }

        fun getConnectedVehicles(context: Context): MutableList<O7ConnectedVehicle> {
            val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
            // An absent key returns a new empty ArrayList, which callers can still add to.
            val json = prefs.getString(CONNECTED_CAR_KEY, null) ?: return ArrayList()

            val connectedVehiclesListType = ConnectedVehiclesListType().type
            // The list type token makes Gson build an ArrayList of O7ConnectedVehicle, which
            // satisfies the MutableList return type.
            return Gson().fromJson(json, connectedVehiclesListType)
        }

        fun removeConnectedVehicle(context: Context, vehicleIdentifier: String): Boolean {
            var vehicleRemoved = false
            val connectedVehicles = getConnectedVehicles(context)
            var vehicleToRemove: O7ConnectedVehicle? = null

            // Stops at the first vehicle with a matching identifier, so only that one entry is
            // removed.
            for (vehicle in connectedVehicles) {
                if (vehicle.identifier == vehicleIdentifier) {
                    vehicleToRemove = vehicle
                    break
                }
            }

            // Nothing is written when no vehicle matches; the result stays false and the stored
            // JSON is untouched.
            if (vehicleToRemove != null) {
                connectedVehicles.remove(vehicleToRemove)

                val prefs = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE)
                prefs.edit().putString(CONNECTED_CAR_KEY, Gson().toJson(connectedVehicles)).commit()

                vehicleRemoved = true
            }

            return vehicleRemoved
        }

        fun clearConnectedCarKey(context: Context) {
            // Removes only the vehicle key, leaving all other USER_INFO values; unlike the other
            // vehicle writes, this one uses apply.
            context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().remove(CONNECTED_CAR_KEY).apply()
        }

        fun saveUserPreference(context: Context, userPrefs: O7UserPreference) {
            // A null trip mode leaves the stored mode unchanged.
            userPrefs.tripRecordingMode?.let {
                setTripRecordingMode(context, it)
            }

            userPrefs.connectedVehicles?.let {
                // A null or empty list is skipped. Other lists go through addConnectedVehicles, so
                // they merge with stored vehicles instead of replacing them.
                if (it.size > 0) {
                    addConnectedVehicles(context, it)
                }
            }
        }

        /**
         * Subclassing TypeToken captures the generic map type at runtime, which type erasure would
         * otherwise lose.
         */
        private class LocalisationTextsMapType :
            TypeToken<HashMap<String, O7LocalisationTexts>>()

        /**
         * Same technique for the vehicle list read by getConnectedVehicles.
         */
        private class ConnectedVehiclesListType :
            TypeToken<ArrayList<O7ConnectedVehicle>>()
    }
}
