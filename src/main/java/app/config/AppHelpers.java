/*
 * Static helpers shared across the app: comparing promo usage, cancelling notifications, storing
 * the screen size, signing out, checking services and the network, building vehicle display data,
 * making version and date labels, checking the SDK level, validating e-mail addresses and opening
 * URLs. The class keeps no state apart from a logger. Its methods read from the given context, the
 * application singleton, shared preferences, SDK settings and runtime parameters. Sign-out chains
 * several steps: it clears scheduled work, badges, notifications and local storage, signs out of
 * the SDK, and then returns to the sign-in screen.
 */
package app.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

import androidx.annotation.NonNull;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.SignInActivity;
import io.peltaren.safedriving.activities.RegisterOrForgotPasswordExternalActivity;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.safedriving.models.VehicleInfo;
import io.peltaren.safedriving.worker.WorkScheduler;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.badge.BadgeManager;
import io.peltaren.safedriving.realm.RealmCleaner;

public class AppHelpers {

    private static final Logger logger = LoggerFactory.getLogger(AppHelpers.class);

    /**
     * Returns false only when exactly one of the two promos has a usedAt value. Both used, both
     * unused, or either promo null all count as the same state.
     */
    public static boolean isSameUsageState(PromoCodeRealm oldPromo, PromoCodeRealm newPromo) {

        if (oldPromo == null || newPromo == null) {
            return true;
        }

        if (oldPromo.getUsedAt() == null && newPromo.getUsedAt() == null) {
            return true;
        }

        if (oldPromo.getUsedAt() == null) {
            //New one is used
            return false;
        }

        if (newPromo.getUsedAt() == null) {
            //New one is not used
            return false;
        }

        //They are both used
        return true;
    }
    /**
     * Cancels one notification by its id. If the notification service is unavailable, nothing
     * happens.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        if (nMgr != null) {
            nMgr.cancel(notifyId);
        }
    }

    /**
     * Gets the physical diagonal in inches from pixel size divided by density. For example,
     * 1080x1920 px at 480 dpi gives 2.25 and 4 inches, so sqrt(5.0625 + 16) ≈ 4.59. The result is
     * stored as a string under "screenSize" in the private "DeviceInfo" preferences.
     */
    public static void saveScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        double wi = (double) width / (double) dens;
        double hi = (double) height / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);

        SharedPreferences settings = activity.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("screenSize", Double.toString(screenInches));
        editor.apply();
    }

    /**
     * Scheduled work, badges and notifications are cleared first, then local data is wiped, and
     * only then does the SDK sign-out run. An SDK failure is only logged, so the user still
     * reaches the sign-in screen.
     */
    public static void signOut2(Context context) {
        WorkScheduler.companion.cancelAll(PeltaRenApplication.getInstance());
        BadgeManager.INSTANCE.resetBadges(context);
        NotificationHelper.cancelAllNotifications(context);
        clearLocalData(context);
        try {
            O7AuthenticationApi.Companion.getInstance().signOut(PeltaRenApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            logger.error(e.toString());
        }
        Intent myIntent = new Intent(context, SignInActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. Together they drop the current task so
        // Back cannot return to signed-in screens, and NEW_TASK also lets a context that is not an
        // Activity start the screen.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(myIntent);
    }

    /**
     * Matches the fully qualified class name against every service the activity manager reports.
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
     * The map is shown only when the loaded runtime parameters allow it and the user preference
     * also enables it.
     */
    public static boolean isMapEnabled(Context context) {
        return RuntimeParamsLoader.loadRuntimeParams(context).shouldShowMap()
                && PreferencesHelper.isMapsEnabledByUser(context);
    }

    /**
     * The pattern gives the date, the time with milliseconds and a numeric zone offset. The locale
     * comes from the resource configuration, so the output follows the user's locale.
     */
    public static String formatTimestamp(Context context, long timestamp) {
        SimpleDateFormat formatter;
        formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", context.getResources().getConfiguration().locale);
        return formatter.format(timestamp);
    }

    /**
     * When locale_mirror_flip is 0, the version comes before the build number, giving "10.117
     * (677)". Any other value puts the build number first: "(677) 10.117".
     */
    public static String getVersionLabel() {
        if (PeltaRenApplication.getInstance().getResources().getInteger(R.integer.locale_mirror_flip) == 0) {
            return "10.117" + " (" + 677 + ")";
        } else {
            return "(" + 677 + ") " + "10.117";
        }
    }

    /**
     * Blank ends are replaced by the localized unknown text first, so start "A" with a null end
     * gives "A - " followed by that text. Equal ends collapse to a single value.
     */
    @Deprecated
    public static String formatDashRange(Context context, String start, String end) {
        String unknown = context.getString(R.string.unknown);
        if (isNullOrEmpty(start)) {
            start = unknown;
        }
        if (isNullOrEmpty(end)) {
            end = unknown;
        }

        // This branch is reached with blank values only when the unknown text itself is empty.
        if (isNullOrEmpty(start) || isNullOrEmpty(end)) {
            if (!isNullOrEmpty(start)) {
                return start;
            } else {
                return "";
            }
        } else {
            if (!start.equals(end)) {
                return String.format(Locale.getDefault(), "%s - %s", start, end);
            } else {
                return start;
            }
        }
    }

    /**
     * Integer division by 1024*1024 drops partial megabytes, so 5,000,000 bytes give 4.
     */
    public static long bytesToMegabytes(long bytes) {
        return bytes / (1024 * 1024);
    }

    /**
     * Returns a two-element array: the localized month name at index 0 and the year at index 1,
     * both read from the millisecond timestamp.
     */
    public static String[] getDateAndYear(Context context, Long tripDate) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(tripDate);
        String month = DateFormatHelper.instance.getMonthName(context, cal);
        String year = DateUtil.getYear(cal);
        return new String[]{month, year};
    }

    /**
     * Compares against each entry's vehicle type value. When nothing matches, the first list
     * entry, the car, is returned.
     */
    public static VehicleInfo getVehicleInfoByType(Context context, int vehicleType) {
        ArrayList<VehicleInfo> vehicles = getVehicleInfoList(context);
        for (VehicleInfo info : vehicles) {
            if (info.getVehicleType().getValue() == vehicleType) {
                return info;
            }
        }
        return vehicles.get(0);
    }

    /**
     * Builds a new list on every call, in the fixed order car, motorcycle, bicycle, mass transit.
     * getVehicleInfoByType relies on index 0 being the car.
     */
    public static ArrayList<VehicleInfo> getVehicleInfoList(Context context) {
        ArrayList<VehicleInfo> vehiclesList = new ArrayList<>();
        VehicleInfo car = new VehicleInfo();
        car.setVehicleType(O7VehicleType.Car);
        car.setDriverImageResource(R.drawable.trips_characterization_driver);
        car.setDriverInactiveImageResource(R.drawable.trips_characterization_driver_inactive);
        car.setPassengerImageResource(R.drawable.trips_characterization_passenger);
        car.setPassengerInactiveImageResource(R.drawable.trips_characterization_passenger_inactive);
        car.setSelectedImageResource(R.drawable.trips_characterization_car);
        car.setUnSelectedImageResource(R.drawable.trips_characterization_car_inactive);
        vehiclesList.add(car);

        VehicleInfo motorcycle = new VehicleInfo();
        motorcycle.setVehicleType(O7VehicleType.Motorcycle);
        motorcycle.setDriverImageResource(R.drawable.trips_characterization_motorbike);
        motorcycle.setDriverInactiveImageResource(R.drawable.trips_characterization_motorbike);
        motorcycle.setPassengerImageResource(R.drawable.trips_characterization_motorbike);
        motorcycle.setPassengerInactiveImageResource(R.drawable.trips_characterization_motorbike);
        motorcycle.setSelectedImageResource(R.drawable.trips_characterization_motorbike);
        motorcycle.setUnSelectedImageResource(R.drawable.trips_characterization_motorbike_inactive);
        vehiclesList.add(motorcycle);

        VehicleInfo bicycle = new VehicleInfo();
        bicycle.setVehicleType(O7VehicleType.Bicycle);
        bicycle.setDriverImageResource(R.drawable.trips_characterization_bicycle);
        bicycle.setDriverInactiveImageResource(R.drawable.trips_characterization_bicycle);
        bicycle.setPassengerImageResource(R.drawable.trips_characterization_bicycle);
        bicycle.setPassengerInactiveImageResource(R.drawable.trips_characterization_bicycle);
        bicycle.setSelectedImageResource(R.drawable.trips_characterization_bicycle);
        bicycle.setUnSelectedImageResource(R.drawable.trips_characterization_bicycle_inactive);
        vehiclesList.add(bicycle);

        // The mass transit entry sets no inactive driver or passenger images, unlike the other
        // three entries.
        VehicleInfo bus = new VehicleInfo();
        bus.setVehicleType(O7VehicleType.MassTransit);
        bus.setDriverImageResource(R.drawable.trips_characterization_bus);
        bus.setPassengerImageResource(R.drawable.trips_characterization_bus);
        bus.setSelectedImageResource(R.drawable.trips_characterization_bus);
        bus.setUnSelectedImageResource(R.drawable.trips_characterization_bus_inactive);
        vehiclesList.add(bus);

        return vehiclesList;
    }

    /**
     * Wipes the Realm database first, then the stored profile preferences.
     */
    public static void clearLocalData(Context context) {
        RealmCleaner.clearRealm();
        UserPrefs.clearProfileData(context);
    }

    public static boolean isWifiConnected(@NonNull Context applicationContext) {
        ConnectivityManager connMgr = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    /**
     * A missing active network counts as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the first key, in the map's iteration order, that contains the given text. It
     * returns an empty string when the map is null or empty or nothing matches. HashMap order is
     * unspecified, so when several keys match, which one is returned is not fixed.
     */
    public static String findKeyContaining(HashMap<String, Boolean> map, String foundName) {
        String foundNameKey = "";
        if (map == null || map.size() == 0) {
            return foundNameKey;
        }

        for (Map.Entry<String, Boolean> stringBooleanEntry : map.entrySet()) {
            String key = stringBooleanEntry.getKey();
            if (key.contains(foundName)) {
                foundNameKey = key;
                break;
            }
        }
        return foundNameKey;
    }

    public static boolean isAndroid12OrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isAndroidOreoOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidPieOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * True only for exactly API level 29 (Q), unlike the "OrNewer" checks.
     */
    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid10OrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid11OrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The primary vehicle type is stored as an ordinal, so it is compared with the car and
     * motorcycle ordinals. The runtime parameter must also enable the feature.
     */
    public static boolean isConnectedCarAvailable(Context context) {
        return (O7Settings.Companion.getPrimaryVehicleType(context) == O7VehicleType.Car.ordinal()
                || O7Settings.Companion.getPrimaryVehicleType(context) == O7VehicleType.Motorcycle.ordinal())
                && PeltaRenApplication.getInstance().getRuntimeParams().isConnectedCarEnabled();
    }

    /**
     * Whitespace around the address is trimmed before both the emptiness check and the Android
     * e-mail pattern match.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email.trim()) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    // true when install and last update lie close together
    public static boolean isRecentlyInstalled() {
        try {
            PackageManager packageManager = PeltaRenApplication.getInstance().getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(PeltaRenApplication.getInstance().getPackageName(), 0);
            PackageInfo info2 = packageManager.getPackageInfo(PeltaRenApplication.getInstance().getPackageName(), 0);
            return Math.abs(info.firstInstallTime - info2.lastUpdateTime) < 80000000L;
        } catch (PackageManager.NameNotFoundException e) {
            logger.debug(e.toString(), e);
        }
        // A failed package lookup is logged and treated as a recent install.
        return true;
    }

    public static boolean isWithinLastTwoWeeks(Date tripStartDate) {
        long curTime = new Date(System.currentTimeMillis()).getTime();
        // The window is 1,209,600,000 ms, which still fits in an int. A start date in the future
        // gives a negative difference and also counts as within the window.
        return curTime - tripStartDate.getTime() < 2 * 7 * 24 * 60 * 60 * 1000; //2 weeks
    }

    /**
     * Only null and the exact empty string count; text made only of whitespace does not.
     */
    @Deprecated
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.equals("");
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW. Any failure, such as no app being able
     * to open it, is ignored.
     */
    public static void openUrlExternally(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the URL inside the app's web activity, passed under the "url" extra, using the stay
     * and slide_up animations.
     */
    public static void openWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, RegisterOrForgotPasswordExternalActivity.class);
        intent.putExtra("url", url);
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_up);
        activity.startActivity(intent);
    }
}
