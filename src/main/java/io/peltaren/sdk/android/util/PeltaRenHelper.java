/*
 * Static helpers the SDK uses to inspect the device and its settings (permissions, GPS and network
 * state, Play services, running services, screen size, package and version data) and to post or
 * cancel a single plain notification. Sensor timestamps are matched to the closest of three system
 * clocks, and the resulting label is the same kind of string that getSensorTimeReference reads
 * back through PreferencesHelper. Notification appearance comes from values stored in
 * PreferencesHelper, so the icon and colour setters there must run before showSimpleNotification
 * to take effect. The class keeps no state apart from its logger.
 */
package io.peltaren.sdk.android.util;

import static android.Manifest.permission.ACCESS_BACKGROUND_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static java.lang.Math.min;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import sdk.res.DrawableResources;

import io.peltaren.sdk.android.internal.parser.ResponseParser;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PeltaRenHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(PeltaRenHelper.class);

    /**
     * Checks fine location only, so a grant of coarse location alone returns false.
     */
    public static boolean checkIfUserHasGrantedLocationPermission(Context context) {
        return context.checkSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static String deviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String deviceModel() {
        return Build.MODEL;
    }

    /**
     * Decides which clock a sensor's event timestamps follow. The nanosecond timestamp is cut to
     * milliseconds and compared with wall-clock time, time since boot including sleep, and uptime
     * excluding sleep, and the clock with the smallest absolute gap wins. Example:
     * 5,000,000,000,000 ns becomes 5,000,000 ms; with elapsedRealtime 5,000,020 and uptimeMillis
     * 4,000,000 the gaps are 20 and 1,000,000, wall time is far larger, so the result is
     * elapsed_real_time_millis.
     */
    public static String findSensorTimeReference(SensorEvent event) {
        long currentTimeInMillis = System.currentTimeMillis();
        long deltaFromCurrentTimeMillis = Math.abs((event.timestamp / 1000000) - currentTimeInMillis);
        long deltaFromFromLastRebootMillis = Math.abs((event.timestamp / 1000000) - SystemClock.elapsedRealtime());
        long deltaFromUpTimeMillis = Math.abs((event.timestamp / 1000000) - SystemClock.uptimeMillis());
        LOGGER.debug(event.sensor.getName() + ": " + "deltaFromCurrentTimeMillis: " + deltaFromCurrentTimeMillis + " deltaFromFromLastRebootMillis: " + deltaFromFromLastRebootMillis + " deltaFromUpTimeMillis + " + deltaFromUpTimeMillis);

        // The reboot check runs first, so an exact tie with another clock still picks elapsed
        // realtime; a tie between uptime and wall time picks uptime.
        if (isFromLastReboot(deltaFromCurrentTimeMillis, deltaFromFromLastRebootMillis, deltaFromUpTimeMillis)) {
            LOGGER.debug("elapsed_real_time_millis");
            return "elapsed_real_time_millis";
        } else if (isFromUpTime(deltaFromCurrentTimeMillis, deltaFromFromLastRebootMillis, deltaFromUpTimeMillis)) {
            LOGGER.debug("default_millis");
            return "default_millis";
        } else {
            // Reached only when wall-clock time is strictly closer than both boot-based clocks.
            LOGGER.debug("current_time_millis");
            return "current_time_millis";
        }
    }

    /**
     * Two specific package names are reported under one shared application id; every other package
     * reports its own name unchanged.
     */
    public static String getAppId(Context context) {
        if (context.getPackageName().equals("io.peltaren.safedriving") || context.getPackageName().equals("io.peltaren.peltaren.demo")) {
            return "io.peltaren.peltaren";
        }
        return context.getPackageName();
    }

    public static int getCurrentDeviceVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceType(Context context) {
        return isTablet(context) ? "tablet" : "smartphone";
    }

    /**
     * Returns only the language code of the primary locale, such as "en" for English (United
     * States), without the region.
     */
    public static String getLocaleFormatted(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Reads the SDK version from a gradle.properties file bundled in the assets. The first line
     * containing VERSION_NAME is split on '=', and the second piece, stripped of line-break
     * characters, is returned, so VERSION_NAME=value yields value. A missing asset, a read
     * failure, or a matching line with nothing after '=' ends in the catch and gives an empty
     * string, as does a file with no matching line.
     */
    public static String getSDKVersion(Context context) {
        try {
            String gradleProperties = ResponseParser.INSTANCE.readAssetText(context, "gradle.properties");
            // The platform line separator is "\n" on Android, so files with CRLF endings leave a
            // trailing "\r" on each line, which the replace calls below remove.
            String[] lines = gradleProperties.split(Objects.requireNonNull(System.getProperty("line.separator")));

            for (String data : lines) {
                if (data.contains("VERSION_NAME")) {
                    // Only the text between the first and any second '=' is kept, because split
                    // cuts at every '='.
                    return data.split("=")[1].replace("\r\n", "").replace("\r", "").replace("\n", "");
                }
            }
        } catch (Exception e) {
            return "";
        }

        return "";
    }

    /**
     * Returns the label stored for this sensor's type, or current_time_millis when none has been
     * saved; the labels match those produced by findSensorTimeReference.
     */
    public static String getSensorTimeReference(Context context, Sensor sensor) {
        return PreferencesHelper.getSensorTimeReference(context, sensor, "current_time_millis");
    }

    /**
     * Joins the version name and version code with a dot, so name N and code C give "N.C". A
     * failed package lookup returns an empty string, and a null version name would appear as the
     * text null.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName + "." + pInfo.versionCode;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when every bit set in n is also set in config. With config 0b0110, n 0b0010 passes and
     * n 0b0011 fails; n of 0 always passes.
     */
    public static boolean hasUiType(int config, int n) {
        return (n & config) == n;
    }

    public static boolean isAndroidNAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroidQAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Background location only became a separate permission at API 29, so earlier versions report
     * it as granted.
     */
    public static boolean isBackgroundLocationGranted(Context context) {
        if (!PeltaRenHelper.isAndroidQAndAbove()) {
            return true;
        }
        return context.checkSelfPermission(ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the gap to elapsed realtime is the smallest of the three, ties included.
     */
    private static boolean isFromLastReboot(long currentTimeMillis, long fromLastRebootMillis, long fromUpTimeMillis) {
        return fromLastRebootMillis == min(fromLastRebootMillis, min(currentTimeMillis, fromUpTimeMillis));
    }

    /**
     * True when the gap to uptime is the smallest of the three, ties included.
     */
    private static boolean isFromUpTime(long currentTimeMillis, long fromLastRebootMillis, long fromUpTimeMillis) {
        return fromUpTimeMillis == min(fromUpTimeMillis, min(currentTimeMillis, fromLastRebootMillis));
    }

    /**
     * A SecurityException gives false without logging. Any other failure, including a missing
     * location service that makes the call throw, is logged and also gives false.
     */
    public static boolean isGPSEnabled(Context context) {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = false;

        try {
            isGPSEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (SecurityException securityException) {
            // in case right permissions are not granted, default return value is false
        } catch (Exception e) {
            LOGGER.error("isGPSEnabled exception", e);
        }

        return isGPSEnabled;
    }

    /**
     * False when there is no active network; otherwise reports whether that network is connected
     * right now.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any result other than SUCCESS, such as a state that requires an update, counts as
     * unavailable.
     */
    public static boolean isPlayServiceAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Unknown ids make getResourceName throw NotFoundException, which is swallowed, so they return
     * false; a null context also returns false.
     */
    public static boolean isResource(Context context, int n) {
        try {
            if (context != null) {
                if (context.getResources().getResourceName(n) != null) {
                    return true;
                }
            }
        } catch (Resources.NotFoundException ignore) {
        }
        return false;
    }

    /**
     * Matches by fully qualified class name against every service the ActivityManager lists;
     * Integer.MAX_VALUE requests the list with no size limit.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A string made only of spaces is not treated as empty here.
     */
    public static boolean isStringEmptyOrNull(String value) {
        return (value == null) || value.equals("");
    }

    /**
     * Masks out the screen-size bits of the layout; the size constants rise with screen size, so
     * both large and xlarge count as tablet.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Gives the API level as a decimal string, the same number getCurrentDeviceVersion returns.
     */
    public static String osVersion() {
        return Integer.valueOf(Build.VERSION.SDK_INT).toString();
    }

    /**
     * "notification" is the value of Context.NOTIFICATION_SERVICE.
     */
    public static void removeNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        notificationManager.cancel(notificationId);
    }

    public static String serialNumber() {
        return Build.SERIAL;
    }

    /**
     * Posts one auto-cancelling notification with expandable text. If anything throws, for example
     * when Color.parseColor rejects the stored colour string, the exception is logged at debug
     * level and nothing is shown. Posting again with the same notificationId replaces the earlier
     * notification.
     */
    public static void showSimpleNotification(Context context, String title, String message, int notificationId) {
        try {
            final String channelID = "sdk_channel_id";
            final int importance = NotificationManager.IMPORTANCE_DEFAULT;

            Intent smallIntent = new Intent();
            // FLAG_IMMUTABLE is needed because API 31 and above reject pending intents that lack a
            // mutability flag.
            PendingIntent smallPendingIntent = PendingIntent.getActivity(context, 0, smallIntent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle().bigText(message);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID)
                    .setStyle(bigText)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(smallPendingIntent);

            int notificationIcon = PreferencesHelper.getNotificationIcon(context);
            // The stored icon id is used only if it decodes to a bitmap; otherwise, including ids
            // that do not name a bitmap resource, the transparent drawable is used.
            builder.setSmallIcon(BitmapFactory.decodeResource(context.getResources(), notificationIcon) != null ? PreferencesHelper.getNotificationIcon(context) : DrawableResources.transparent);
            builder.setColor(Color.parseColor(PreferencesHelper.getNotificationBackgroundColorInHex(context)));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");

            // Notification channels exist only from API 26; the channel is created before notify
            // so the notification has a channel to post to.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelID);
                NotificationChannel channel = new NotificationChannel(channelID, "Plain Notification", importance);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            if (notificationManager != null) {
                notificationManager.notify(notificationId, builder.build());
            }
        } catch (Exception e) {
            LOGGER.debug("ShowSimpleNotification exception: " + e.toString());
        }
    }

    /**
     * Drops the sub-second part by integer division: 1,234,567 becomes 1,234,000, and -1,500
     * becomes -1,000 because division truncates toward zero.
     */
    public static long truncateMillis(long millis) {
        return (millis / 1000) * 1000;
    }
}
