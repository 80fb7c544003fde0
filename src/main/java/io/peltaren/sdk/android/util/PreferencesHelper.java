/*
 * Reads and writes the SDK's persisted settings in two private SharedPreferences files.
 * BASIC_DEFAULTS holds the app type, the vehicle type and the foreground-service flag, and
 * SDK_USER_DEFAULTS holds everything else, including per-sensor time labels keyed by sensor type
 * number. Each getter returns a fixed default when its key is missing. Most setters write with
 * apply, which returns before the data reaches disk, while the notification colour, notification
 * icon and app name setters use commit, which writes synchronously. App type and vehicle type
 * cannot be changed while O7SDK reports a signed-in user, and the geofence list and log
 * configuration are stored as Gson JSON strings.
 */
package io.peltaren.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.peltaren.sdk.android.model.O7LogConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferencesHelper {

    private static final String BASIC_DEFAULTS = "BasicDefaults";
    public static final String SDK_USER_DEFAULTS = "UserInfo";
    private static final String GEOFENCE_KEY = "geofence_key";

    /**
     * Uses the same key as isTripsCharacterizationAllowed, which reads true until this stores
     * false.
     */
    public static void allowTripCharacterization(Context context, boolean allow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("allowTripCharacterization", allow);
        editor.apply();
    }

    /**
     * The value must be a string Color.parseColor accepts, such as #RRGGBB; an unparseable value
     * makes showSimpleNotification log the error and skip posting.
     */
    public static void setNotificationBackgroundColorInHex(Context context, String color) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putString("notificationBackgroundColorInHex", color);
        editor.commit();
    }

    public static String getNotificationBackgroundColorInHex(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getString("notificationBackgroundColorInHex", "#FFFFFF");
    }

    /**
     * Expected to be a drawable resource id; showSimpleNotification swaps in a transparent icon
     * when the id does not decode to a bitmap.
     */
    public static void setNotificationIcon(Context context, int id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putInt("notificationIcon", id);
        editor.commit();
    }

    public static int getNotificationIcon(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getInt("notificationIcon", 1);
    }

    public static void setPhase(@NonNull Context context, int phase) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putInt("phase", phase);
        editor.apply();
    }

    public static int getPhase(@NonNull Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getInt("phase", 1);
    }

    public static void setDrivingInactivity(Context context, long id) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putLong("drivingInactivity", id);
        editor.apply();
    }

    public static long getDrivingInactivity(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getLong("drivingInactivity", 300000);
    }

    /**
     * The date is unboxed, so passing null throws a NullPointerException before anything is
     * written.
     */
    public static void setTimeLineLastUpdated(@NonNull Context context, Long date) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putLong("lastUpdated", date);
        editor.apply();
    }

    /**
     * Follows the same unboxing rule as setTimeLineLastUpdated.
     */
    public static void setPromoWalletLastUpdated(Context context, Long date) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putLong("pwLastUpdated", date);
        editor.apply();
    }

    /**
     * Returns 0 when the key is unset, and also when the read throws, for instance because a value
     * that is not a long was stored under lastUpdated.
     */
    @NonNull
    public static Long getTimeLineLastUpdated(Context context) {
        try {
            return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getLong("lastUpdated", 0);
        } catch (Exception e) {
        }
        return 0L;
    }

    /**
     * Falls back to 0 in the same way as getTimeLineLastUpdated, for the pwLastUpdated key.
     */
    public static Long getPromoWalletLastUpdated(Context context) {
        try {
            return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getLong("pwLastUpdated", 0);
        } catch (Exception e) {
        }
        return 0L;
    }

    public static boolean isUserLoggedIn(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getBoolean("loggedIn", false);
    }

    public static void setUserLoggedInState(Context context, boolean loggedIn) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("loggedIn", loggedIn);
        editor.apply();
    }

    /**
     * Maps count as enabled until this stores false; isMapsEnabledByUser reads the same key.
     */
    public static void setMapsEnabled(Context context, boolean loggedIn) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("shouldShowMaps", loggedIn);
        editor.apply();
    }

    public static boolean isMapsEnabledByUser(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getBoolean("shouldShowMaps", true);
    }

    /**
     * Ignored while O7SDK reports a signed-in user and for a null type. The enum ordinal is what
     * gets stored, so reordering the O7AppType constants changes what existing stored values
     * decode to.
     */
    public static void setAppType(Context context, O7AppType type) {
        if (O7SDK.Companion.getInstance(context).isSignedIn()) return;

        if (type == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(BASIC_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putInt("appType", type.ordinal());
        editor.apply();
    }

    /**
     * Indexes O7AppType.values() with the stored ordinal, so a stored number outside the enum's
     * range throws ArrayIndexOutOfBoundsException. When nothing is stored, the result is
     * individual.
     */
    public static O7AppType getAppType(Context context) {
        int type = getAppTypeInt(context);
        return O7AppType.values()[type];
    }
    public static int getAppTypeInt(Context context) {
        return context.getSharedPreferences(BASIC_DEFAULTS, Context.MODE_PRIVATE).getInt("appType", O7AppType.individual.ordinal());
    }

    public static void setSensorDelay(Context context, int delay) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putInt("sensorDelay", delay);
        editor.apply();
    }

    /**
     * Has the same signed-in guard as setAppType, but stores the raw int without checking it
     * against O7VehicleType.
     */
    public static void setVehicle(Context context, int vehicleType) {
        if (O7SDK.Companion.getInstance(context).isSignedIn()) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(BASIC_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putInt("vehicleType", vehicleType);
        editor.apply();
    }

    /**
     * When nothing is stored, returns the value of O7VehicleType.Car.
     */
    public static int getVehicle(Context context) {
        return context.getSharedPreferences(BASIC_DEFAULTS, Context.MODE_PRIVATE).getInt("vehicleType", O7VehicleType.Car.getValue());
    }

    public static int getSensorDelay(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getInt("sensorDelay", 3);
    }

    /**
     * The key is the sensor's type number as text, so all sensors of one type share a single
     * label, and these keys sit in the same file as the named settings.
     */
    public static void saveSensorTimeReference(Context context, Sensor sensor, String timeReference) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putString(String.valueOf(sensor.getType()), timeReference);
        editor.apply();
    }

    public static String getSensorTimeReference(Context context, Sensor sensor, String defaultTimeReference) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getString(String.valueOf(sensor.getType()), defaultTimeReference);
    }

    public static void setAppName(Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putString("appName", name);
        editor.commit();
    }

    public static String getAppName(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getString("appName", "");
    }

    /**
     * Uploading over cellular stays off until this stores true.
     */
    public static void setTripUploadViaCellular(Context context, boolean shouldUploadNow) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("tripUploadingViaCellular", shouldUploadNow);
        editor.apply();
    }

    public static boolean isTripUploadViaCellular(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getBoolean("tripUploadingViaCellular", false);
    }

    public static boolean isTripsCharacterizationAllowed(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getBoolean("allowTripCharacterization", true);
    }

    public static void setLastGPSValue(Context context, int lastGPSValue) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putInt("last_gps_value", lastGPSValue);
        editor.apply();
    }

    public static int getLastGPSValue(Context context) {
        return context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).getInt("last_gps_value", -1);
    }

    public static boolean shouldSDKRunAsForegroundService(Context context) {
        return context.getSharedPreferences(BASIC_DEFAULTS, Context.MODE_PRIVATE).getBoolean("runAsForegroundService", false);
    }

    public static void setShouldSDKRunAsForegroundService(Context context, boolean run) {
        SharedPreferences.Editor editor = context.getSharedPreferences(BASIC_DEFAULTS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("runAsForegroundService", run);
        editor.apply();
    }

    /**
     * Serializes the whole list to one JSON string under geofence_key, replacing any earlier list;
     * a null list is stored as the JSON text null.
     */
    public static void saveGeofenceArrayList(@NonNull Context context, ArrayList<String> arrayList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        String json = new Gson().toJson(arrayList);
        editor.putString(GEOFENCE_KEY, json);
        editor.apply();
    }

    /**
     * Returns null when no list has been saved, because Gson returns null for null input; each
     * call builds a new list rather than sharing one.
     */
    public static ArrayList<String> getGeofenceArrayList(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE);
        String json = prefs.getString(GEOFENCE_KEY, null);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String> available at
        // runtime, so Gson builds a list of strings.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Stores the whole O7LogConfig as JSON under logConfig, replacing the previous one.
     */
    public static void saveLogConfigToSharedPreference(
            @NonNull Context context, @NonNull O7LogConfig o7LogConfig) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE).edit();
        String json = new Gson().toJson(o7LogConfig);
        editor.putString("logConfig", json);
        editor.apply();
    }

    /**
     * Decodes the stored JSON when the key exists; otherwise returns a new O7LogConfig with its
     * constructor defaults.
     */
    public static O7LogConfig getLogConfigFromPreference(@NonNull Context context) {
        SharedPreferences defaultPreference = context.getSharedPreferences(SDK_USER_DEFAULTS, Context.MODE_PRIVATE);

        if (defaultPreference.contains("logConfig")) {
            return new Gson()
                    .fromJson(defaultPreference.getString("logConfig", ""), O7LogConfig.class);
        }

        return new O7LogConfig();
    }
}
