/*
 * Stores and reads the app's per-user settings through Android SharedPreferences. Most values live
 * in the "UserInfo" file. The language and device-set-up flag live in a separate app-info file,
 * the user id is read from an authentication file, and the newbie flag lives in a file named after
 * that user id. Scalars are stored directly; objects such as the profile, features configuration,
 * badges, vehicles, menu items, device set-up data and the discount-offer map are written as Gson
 * JSON and parsed back with defaults on read. The offer map is kept by updateProfileOffers,
 * resetProfileOffers and countUsedDiscountOffers together. A broken features configuration
 * triggers a once-per-minute throttled request through the API client.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.badge.BadgeCounts;
import api.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.peltaren.safedriving.models.DeviceSetUpData;
import io.peltaren.safedriving.models.ExtraMenuItem;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;
import io.peltaren.sdk.android.model.O7DiscountOffer;
import io.peltaren.sdk.android.model.O7FeaturesConfiguration;
import io.peltaren.sdk.android.model.O7Profile;
import io.peltaren.sdk.android.model.O7ProfilePolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserPrefs {
    private static final Logger logger = LoggerFactory.getLogger(UserPrefs.class);

    /**
     * Name of the main preferences file behind getUserInfoPreferences. Every key string below is
     * the on-disk name, so changing one orphans values already stored under the old string.
     */
    private static final String KEY_USER_INFO = "UserInfo";
    /**
     * Separate file holding the language and the device-set-up flag, so clearAll, which only
     * clears the UserInfo file, leaves these two values in place.
     */
    private static final String KEY_APP_INFO_USER_DEFAULTS = "APP_INFO_USER_DEFAULTS";
    /**
     * File read by getUserId; nothing in this class writes to it.
     */
    private static final String KEY_AUTHENTICATION_PREFERENCES = "AUTHENTICATION_PREFERENCES";
    /**
     * Read with a default of true, so migration is reported as needed until
     * setShouldMigratePreferences stores false.
     */
    private static final String KEY_SHOULD_MIGRATE_PREFERENCES = "shouldMigratePreferences";
    private static final String KEY_SHOULD_SYNC_USER_PREFERENCES = "shouldSyncUserPreferences";
    private static final String KEY_TRIP_RECORDING_MODE = "tripRecordingMode";
    private static final String KEY_SUPPORTS_BLUETOOTH_PAIRING = "supportsBluetoothPairing";
    private static final String KEY_TRIPS_LAST_UPDATED = "tripsLastUpdated";
    private static final String KEY_TRIP_CHARACTERIZATION_MODAL_SHOWN = "tripCharacterizationModalHasBeenShownToUser";
    private static final String KEY_USER_HAS_PERFORMED_DEVICE_SET_UP = "userHasPerformedDeviceSetUp";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_WALLET_LAST_UPDATED_ONLY_ONCE = "walletLastUpdatedOnlyOnce";
    private static final String KEY_IS_BACKGROUND_OPERATION_NOTIFICATION_UPDATED = "isBackgroundOperationNotificationUpdated1";
    private static final String KEY_FIRST_INSTALL_IS_ALREADY_CHECKED = "firstInstallIsAlreadyChecked";
    private static final String KEY_IS_NEWBIE = "isnewbie";
    private static final String KEY_USER_PROFILE = "profile";
    private static final String KEY_USER_FEATURES_UI_CONFIGURATION = "featuresUIConfiguration";
    private static final String KEY_CONNECTED_VEHICLES = "appConnectedVehicles";
    private static final String KEY_REQUESTED_UPDATED_ON_FEATURE = "requestedUpdateOnFeaturesUIConfiguration";
    private static final String KEY_BADGES = "badges";
    private static final String KEY_LAST_BATTERY_NOTIFICATION_MILLIS = "lastBatteryNotificationMillis";
    private static final String KEY_LAST_GPS_NOTIFICATION_DATE = "lastGPSNotificationDate";
    private static final String KEY_USER_PROFILE_OFFERS_HASH_MAP = "profileOffersHashMap";
    private static final String KEY_ANALYTICS_LAST_UPDATE = "analyticsLastUpdate";
    private static final String KEY_ANONYMOUS_TRIAL_PASSWORD = "anonymousTrialPassword";
    private static final String KEY_CHALLENGE_HISTORY_UPDATED = "challengeHistoryUpdated";
    private static final String KEY_COMPETITION_LAST_UPDATED = "competitionLastUpdated";
    private static final String KEY_CONSENTS_LAST_UPDATE = "consentsLastUpdate";
    private static final String KEY_DEVICE_SET_UP_DATA = "deviceSetUpData";
    private static final String KEY_DISCOUNTS = "discounts";
    private static final String KEY_MENU_EXTRA_ITEMS = "extraMenuItems";
    private static final String KEY_LAST_CHALLENGE_UPDATED = "lastChallengeUpdated";
    private static final String KEY_PROMO_WALLET_LAST_UPDATE = "promoWalletLastUpdate";
    private static final String KEY_LOG_LEVEL = "logsLevel";
    private static final String KEY_MESSAGES_LAST_UPDATED = "messagesLastUpdated";
    private static final String KEY_MY_ACCOUNT_LAST_UPDATE = "myAccountLastUpdate";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_RECORDING_OBSTACLES_COUNTER = "recordingObstaclesCounter";
    private static final String KEY_RECORDING_OBSTACLES_TIMESTAMP = "recordingObstaclesTimestamp";
    private static final String KEY_RISKY_HOURS_FROM = "riskyHoursFrom";
    private static final String KEY_RISKY_HOURS_UNTIL = "riskyHoursUntil";
    private static final String KEY_SHOULD_SHOW_BATTERY_SETTINGS_DIALOG = "shouldShowBatterySettingsDialog";
    private static final String KEY_SHOULD_SHOW_BATTERY_SETTINGS_INITIAL_DIALOG = "setShouldShowBatterySettingsInitialDialog";
    private static final String KEY_SHOW_BLUETOOTH_HINT = "showBluetoothHint";
    private static final String KEY_SAFE_MILES_LAST_UPDATE = "fenviVioLastUpdate";

    /**
     * An absent key yields true; see the key's comment above.
     */
    public static boolean getShouldMigratePreferences(@NonNull Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        return preferences.getBoolean(KEY_SHOULD_MIGRATE_PREFERENCES, true);
    }

    public static boolean getShouldSyncUserPreferences(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        return preferences.getBoolean(KEY_SHOULD_SYNC_USER_PREFERENCES, false);
    }

    /**
     * setTripRecordingMode stores the enum's name(). An absent or empty value maps to null here
     * rather than to a default mode, and valueOf throws IllegalArgumentException if the stored
     * text matches no constant.
     */
    public static O7TripRecordingMode getTripRecordingMode(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        String modeString = preferences.getString(KEY_TRIP_RECORDING_MODE, "");

        if (AppHelpers.isNullOrEmpty(modeString)) {
            return null;
        } else {
            return O7TripRecordingMode.valueOf(modeString);
        }
    }

    public static boolean getSupportsBluetoothPairing(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        return preferences.getBoolean(KEY_SUPPORTS_BLUETOOTH_PAIRING, false);
    }

    /**
     * A null context yields 0 instead of throwing, as in the other timestamp getters that carry
     * the same guard; 0 also means never updated.
     */
    public static Long getTripsLastUpdated(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_TRIPS_LAST_UPDATED, 0L);
    }

    public static boolean getTripCharacterizationModalShown(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        return preferences.getBoolean(KEY_TRIP_CHARACTERIZATION_MODAL_SHOWN, false);
    }

    /**
     * Counts entries whose flag is true in the offer map from getProfileOffers; for example
     * {"a":true,"b":false,"c":true} gives 2, and an empty or absent map gives 0.
     */
    public static int countUsedDiscountOffers(Context context) {
        int counter = 0;

        for (Map.Entry<String, Boolean> item : getProfileOffers(context).entrySet()) {
            if (item.getValue()) {
                counter += 1;
            }
        }

        return counter;
    }

    /**
     * Reads the app-info file, not UserInfo, so the flag survives clearAll.
     */
    public static boolean getUserHasPerformedDeviceSetUp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_APP_INFO_USER_DEFAULTS, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_USER_HAS_PERFORMED_DEVICE_SET_UP, false);
    }

    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_AUTHENTICATION_PREFERENCES, Context.MODE_PRIVATE);
        // the user id may be stored either as an int or as a string
        try {
            // getInt throws ClassCastException when the key holds a String, which sends control to
            // the catch. An absent key yields "-1".
            return Integer.toString(preferences.getInt(KEY_USER_ID, -1));
        } catch (ClassCastException e) {
            // Only reached when the key exists with a non-int type, so the stored string is
            // returned; "unknown" is just the library default.
            return preferences.getString(KEY_USER_ID, "unknown");
        }
    }

    /**
     * Shared entry point for the UserInfo file; most getters and setters in this class open it
     * through here.
     */
    public static SharedPreferences getUserInfoPreferences(Context context) {
        return context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
    }

    public static boolean getWalletLastUpdatedOnlyOnce(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        return preferences.getBoolean(KEY_WALLET_LAST_UPDATED_ONLY_ONCE, false);
    }

    public static boolean getBackgroundOperationNotificationUpdated(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        return preferences.getBoolean(KEY_IS_BACKGROUND_OPERATION_NOTIFICATION_UPDATED, false);
    }

    public static boolean getFirstInstallIsAlreadyChecked(Context context) {
        // Opens the same UserInfo file as getUserInfoPreferences, just without going through that
        // helper.
        SharedPreferences preferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_FIRST_INSTALL_IS_ALREADY_CHECKED, false);
    }

    public static Boolean getIsNewbie(Context context) {
        // The preferences file name is the current user id, e.g. "42", or "-1" when no id is
        // stored, so each user id gets its own newbie flag.
        SharedPreferences preferences = context.getSharedPreferences(getUserId(context), Context.MODE_PRIVATE);
        return preferences.getBoolean(KEY_IS_NEWBIE, false);
    }

    /**
     * Removes only the profile, the features configuration and the connected vehicles; timestamps,
     * badges and the offer map stay. commit() writes synchronously, so reads made right after this
     * call already see the keys gone.
     */
    public static void clearProfileData(@NonNull Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_USER_PROFILE);
        editor.remove(KEY_USER_FEATURES_UI_CONFIGURATION);

        editor.remove(KEY_CONNECTED_VEHICLES);

        editor.commit();
    }
    /**
     * Throttled trigger used by getFeaturesConfiguration when its stored value cannot be parsed.
     * An absent timestamp reads as 0, so the first call always proceeds.
     */
    public static void requestFeaturesUpdate(@NonNull Context context){
        SharedPreferences preferences = context.getSharedPreferences(KEY_USER_INFO, Context.MODE_PRIVATE);

        long lastRequestFeaturesUpdate = preferences.getLong(KEY_REQUESTED_UPDATED_ON_FEATURE, 0L);

        // wait at least 1 minute between each update requests.
        if (System.currentTimeMillis() - lastRequestFeaturesUpdate > 60 * 1000) {
            SharedPreferences.Editor editor = preferences.edit();
            // The timestamp is stored before the API call, so the next minute is blocked whatever
            // the call's outcome.
            editor.putLong(KEY_REQUESTED_UPDATED_ON_FEATURE, System.currentTimeMillis());
            editor.commit();

            // The request itself goes through the API client's shared instance, obtained with this
            // context.
            ApiClient.Companion.getInstance(context).sendFcmToken(context);
        }
    }

    /**
     * Stored as JSON; getBadges parses it back and falls back to a new BadgeCounts when the key is
     * absent.
     */
    public static void setBadges(@NonNull Context context, BadgeCounts badges) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BADGES, new com.google.gson.Gson().toJson(badges));
        editor.apply();
    }

    /**
     * Counterpart of getFeaturesConfiguration. apply() writes asynchronously, but the in-memory
     * preferences see the new JSON at once.
     */
    public static void setFeaturesConfiguration(@NonNull Context context, O7FeaturesConfiguration configuration){
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(configuration);
        editor.putString(KEY_USER_FEATURES_UI_CONFIGURATION, json);
        editor.apply();
    }

    public static void setLastBatteryNotificationMillis(Context context, Long lastBatteryNotificationMillis) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_BATTERY_NOTIFICATION_MILLIS, lastBatteryNotificationMillis);
        editor.apply();
    }

    public static void setLastGpsNotificationDate(Context context, Long date) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_GPS_NOTIFICATION_DATE, date);
        editor.apply();
    }

    /**
     * Merges discount offers from the profile into the stored id-to-flag map. A profile-level
     * offer takes precedence, and policy offers are only examined when the profile has none. A
     * true flag counts in countUsedDiscountOffers, and resetProfileOffers turns flags to false.
     */
    public static void updateProfileOffers(@NonNull Context context, O7Profile profile) {
        // A null profile leaves the stored map untouched.
        if (profile == null) {
            return;
        }

        SharedPreferences preferences = getUserInfoPreferences(context);
        HashMap<String, Boolean> map = getProfileOffers(context);
        O7DiscountOffer discountOffer = profile.getDiscountOffer();

        if (discountOffer != null) {
            String discountOfferId = discountOffer.getId();

            // Add tag only if it doesn't exist. Otherwise, do nothing
            if (!AppHelpers.isNullOrEmpty(discountOfferId) && !map.containsKey(discountOfferId)) {
                // A new profile-level id wipes the whole stored map, and the reload below then
                // starts from empty. For example, {"old":false} plus offer "new" becomes
                // {"new":true}. A known id falls through and rewrites the map unchanged.
                removeProfileOffers(context);
                // Works right after the remove because apply() updates the in-memory preferences
                // immediately; getProfileOffers then turns the missing key into an empty map.
                map = getProfileOffers(context);
                map.put(discountOfferId, true);
            }
        } else {
            // Without a profile offer, use the offers of the policies
            ArrayList<O7ProfilePolicy> policies = profile.getPolicies();

            // Returns before the final write, so a profile with neither a profile offer nor
            // policies changes nothing on disk.
            if (policies == null) {
                return;
            }

            for (O7ProfilePolicy policy :  policies) {
                O7DiscountOffer policyOffer = policy.getDiscountOffer();

                // If we have the offer and it is eligible
                if (policyOffer != null && policyOffer.isEligible() && !AppHelpers.isNullOrEmpty(policyOffer.getLink())) {
                    String policyOfferId = policyOffer.getId();
                    String discountId = policy.getId();

                    // The key joins the offer id and the policy id, e.g. offer "off7" on policy
                    // "pol3" gives "off7_pol3".
                    String discountKey = policyOfferId+"_"+discountId;
                    // Any non-empty result from AppHelpers.findKeyContaining for the policy id
                    // counts as an earlier entry for this policy.
                    String oldDiscountKey = AppHelpers.findKeyContaining(map, discountId);

                    // Trace: the map holds {"off5_pol3":false} and the helper returns "off5_pol3"
                    // for "pol3". A new offer "off7" then removes that entry and stores
                    // "off7_pol3":true.
                    if (map.containsKey(discountKey) || !AppHelpers.isNullOrEmpty(oldDiscountKey)) {
                        // The offer is already stored. Do nothing
                        if (map.containsKey(discountKey)) {
                            // An existing exact key keeps its current flag, so a false set by
                            // resetProfileOffers is not turned back to true here.
                            continue;
                        }
                        else {
                            // Another key for the same policy is stored: replace it
                            map.remove(oldDiscountKey);
                        }
                    }

                    map.put(discountKey, true);
                } else {
                    // Not eligible: drop its stored key
                    if (policyOffer != null) {
                        // Removes only the exact offer_policy key; a null offer has no id to build
                        // one from, so nothing is removed.
                        map.remove(policyOffer.getId()+"_"+policy.getId());
                    }

                }
            }
        }

        // Reached by both branches; the whole map is rewritten as JSON on each call that gets this
        // far.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_PROFILE_OFFERS_HASH_MAP, new com.google.gson.Gson().toJson(map));
        editor.apply();
    }
    /**
     * commit() writes synchronously, and the debug line reads the stored JSON back so the log
     * shows exactly what was saved.
     */
    public static void setProfile(@NonNull Context context, O7Profile profile){
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(profile);
        editor.putString(KEY_USER_PROFILE, json);
        editor.commit();
        logger.debug("updated profile: " + preferences.getString(KEY_USER_PROFILE, ""));
    }

    public static void setAnalyticsLastUpdate(Context context, Long analyticsLastUpdate) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_ANALYTICS_LAST_UPDATE, analyticsLastUpdate);
        editor.apply();
    }

    public static void setAnonymousTrialPassword(Context context, String trialPassword) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ANONYMOUS_TRIAL_PASSWORD, trialPassword);
        editor.apply();
    }

    public static void setBackgroundOperationNotificationUpdated(Context context, Boolean isBackgroundOperationNotificationUpdated) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_IS_BACKGROUND_OPERATION_NOTIFICATION_UPDATED, isBackgroundOperationNotificationUpdated);
        editor.apply();
    }

    public static void setChallengeHistoryUpdated(Context context, Long value) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_CHALLENGE_HISTORY_UPDATED, value);
        editor.apply();
    }

    public static void setCompetitionLastUpdated(Context context, Long competitionLastUpdated) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_COMPETITION_LAST_UPDATED, competitionLastUpdated);
        editor.apply();
    }

    public static void setConsentsLastUpdate(Context context, Long consentsLastUpdate) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_CONSENTS_LAST_UPDATE, consentsLastUpdate);
        editor.apply();
    }

    /**
     * Accepts any Object but only updates a field for O7VehicleType or O7AppType. Any other value
     * rewrites the existing data unchanged, or stores a new empty DeviceSetUpData if none existed.
     * The write uses commit, so it is synchronous.
     */
    public static void updateDeviceSetUpData(Context context, Object enumValue) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        DeviceSetUpData data = getDeviceSetUpData(context);

        if (data == null) {
            data = new DeviceSetUpData();
        }

        // Only one field changes per call, so recording both types takes two calls, each reading
        // back the result of the previous one.
        if (enumValue instanceof O7VehicleType) {
            data.setVehicleType((O7VehicleType) enumValue);
        } else if (enumValue instanceof O7AppType) {
            data.setAppType((O7AppType) enumValue);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DEVICE_SET_UP_DATA, new Gson().toJson(data));
        editor.commit();
    }

    public static void setDiscounts(Context context, String discounts) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DISCOUNTS, discounts);
        editor.apply();
    }

    /**
     * Read back by getAppConnectedVehicles, which returns an empty list when this key is absent,
     * for example after clearProfileData.
     */
    public static void setAppConnectedVehicles(Context context, List<O7ConnectedVehicle> vehicles) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_CONNECTED_VEHICLES, new Gson().toJson(vehicles));
        editor.commit();
    }

    public static void setFirstInstallIsAlreadyChecked(Context context, boolean isAlreadyChecked) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_INSTALL_IS_ALREADY_CHECKED, isAlreadyChecked);
        editor.commit();
    }

    /**
     * Read back by getExtraMenuItems, which returns an empty list when the key is absent or empty.
     */
    public static void setExtraMenuItems(Context context, List<ExtraMenuItem> items) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_MENU_EXTRA_ITEMS, new Gson().toJson(items));
        editor.commit();
    }

    public static void setIsNewbie(Context context, boolean value) {
        // Written to the file named by the current user id, so the flag belongs to whichever id
        // getUserId returns at call time.
        SharedPreferences preferences = context.getSharedPreferences(getUserId(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_NEWBIE, value);
        editor.apply();
    }

    /**
     * Used only by updateProfileOffers before it starts a fresh map for a new profile-level offer.
     */
    private static void removeProfileOffers(@NonNull Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_USER_PROFILE_OFFERS_HASH_MAP);
        editor.apply();
    }

    public static void setLastChallengeUpdated(Context context, Long value) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_CHALLENGE_UPDATED, value);
        editor.apply();
    }

    /**
     * Keeps every key but sets each flag to false, so countUsedDiscountOffers then returns 0 while
     * updateProfileOffers still recognises the ids. For example, {"a":true,"b":true} becomes
     * {"a":false,"b":false}.
     */
    public static void resetProfileOffers(@NonNull Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        HashMap<String, Boolean> map = getProfileOffers(context);

        for (Map.Entry<String, Boolean> item : map.entrySet()) {
            // Replacing a value for an existing key is not a structural change to a HashMap, so
            // this put does not break the ongoing entrySet iteration.
            map.put(item.getKey(), false);
        }

        editor.putString(KEY_USER_PROFILE_OFFERS_HASH_MAP, new com.google.gson.Gson().toJson(map));
        editor.apply();
    }

    public static void setPromoWalletLastUpdate(Context context, Long value) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_PROMO_WALLET_LAST_UPDATE, value);
        editor.apply();
    }

    /**
     * Empties the whole UserInfo file, then stores false for the newbie flag in the user-id-named
     * file. That file name is resolved from the authentication file, which is left as is, like the
     * app-info file.
     */
    static void clearAll(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        preferences.edit().clear().apply();
        setIsNewbie(context, false);
    }

    public static void setLogsLevel(Context context, String level) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LOG_LEVEL, level);
        editor.apply();
    }

    /**
     * A null context yields 0; otherwise it is the value written by setAnalyticsLastUpdate, or 0
     * if none was written.
     */
    public static Long getAnalyticsLastUpdated(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_ANALYTICS_LAST_UPDATE, 0L);
    }

    public static void setMessagesLastUpdated(Context context, Long value) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_MESSAGES_LAST_UPDATED, value);
        editor.apply();
    }

    public static List<O7ConnectedVehicle> getAppConnectedVehicles(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        Gson gson = new Gson();
        String serializedJsonObject = preferences.getString(KEY_CONNECTED_VEHICLES, null);
        // A missing or empty value gives a new empty ArrayList, so callers can iterate without a
        // null check on that path.
        List<O7ConnectedVehicle> retrievedApps = AppHelpers.isNullOrEmpty(serializedJsonObject)
                ? new ArrayList<>()
                : gson.fromJson(serializedJsonObject, new TypeToken<ArrayList<O7ConnectedVehicle>>(){}.getType());

        return retrievedApps;
    }

    public static void setMyAccountLastUpdate(Context context, Long value) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_MY_ACCOUNT_LAST_UPDATE, value);
        editor.apply();
    }

    /**
     * Returns a fresh BadgeCounts when the key has never been written; otherwise the stored JSON
     * is parsed into BadgeCounts.
     */
    @NonNull
    public static BadgeCounts getBadges(@NonNull Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        return preferences.contains(KEY_BADGES)
                ? new com.google.gson.Gson().fromJson(preferences.getString(KEY_BADGES, ""), BadgeCounts.class)
                : new BadgeCounts();
    }

    /**
     * Written to the app-info file, alongside the device-set-up flag, rather than UserInfo.
     */
    public static void setLanguage(Context context, String language) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_APP_INFO_USER_DEFAULTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LANGUAGE, language);
        editor.apply();
    }

    public static Long getChallengeHistoryUpdated(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_CHALLENGE_HISTORY_UPDATED, 0L);
    }

    /**
     * The Integer is unboxed by putInt; getRecordingObstaclesCounter reads it back with a default
     * of 0.
     */
    public static void setRecordingObstaclesCounter(Context context, Integer recordingObstaclesCounter) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_RECORDING_OBSTACLES_COUNTER, recordingObstaclesCounter);
        editor.apply();
    }

    public static Long getCompetitionLastUpdated(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_COMPETITION_LAST_UPDATED, 0L);
    }

    /**
     * Paired with setRecordingObstaclesCounter; getRecordingObstaclesTimestamp reads it back with
     * a default of 0.
     */
    public static void setRecordingObstaclesTimestamp(Context context, Long recordingObstaclesTimestamp) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_RECORDING_OBSTACLES_TIMESTAMP, recordingObstaclesTimestamp);
        editor.apply();
    }

    public static Long getConsentsLastUpdate(Context context) {
        return getUserInfoPreferences(context).getLong(KEY_CONSENTS_LAST_UPDATE, 0L);
    }

    /**
     * commit() makes the write synchronous, as in setRiskyHoursUntil.
     */
    public static void setRiskyHoursFrom(Context context, String riskyHoursFrom) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_RISKY_HOURS_FROM, riskyHoursFrom);

        editor.commit();
    }

    /**
     * Returns null, not an empty object, when nothing is stored; updateDeviceSetUpData replaces
     * that null with a new DeviceSetUpData before writing.
     */
    public static DeviceSetUpData getDeviceSetUpData(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        Gson gson = new Gson();
        String serializedJsonObject = preferences.getString(KEY_DEVICE_SET_UP_DATA, null);
        DeviceSetUpData data = AppHelpers.isNullOrEmpty(serializedJsonObject)
                ? null
                : gson.fromJson(serializedJsonObject, new TypeToken<DeviceSetUpData>(){}.getType());

        return data;
    }

    public static void setRiskyHoursUntil(Context context, String riskyHoursUntil) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_RISKY_HOURS_UNTIL, riskyHoursUntil);

        editor.commit();
    }

    /**
     * Same pattern as getAppConnectedVehicles: absent or empty JSON gives an empty list, otherwise
     * Gson parses an ArrayList of ExtraMenuItem.
     */
    public static List<ExtraMenuItem> getExtraMenuItems(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        Gson gson = new Gson();
        String serializedJsonObject = preferences.getString(KEY_MENU_EXTRA_ITEMS, null);
        List<ExtraMenuItem> retrievedItems = AppHelpers.isNullOrEmpty(serializedJsonObject)
                ? new ArrayList<>()
                : gson.fromJson(serializedJsonObject, new TypeToken<ArrayList<ExtraMenuItem>>(){}.getType());

        return retrievedItems;
    }

    public static void setShouldMigratePreferences(@NonNull Context context, boolean shouldMigrate) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOULD_MIGRATE_PREFERENCES, shouldMigrate);
        editor.apply();
    }

    /**
     * An absent key gives a default O7FeaturesConfiguration. If parsing fails, the raw text and
     * the error are logged, a throttled update is requested and a default is returned. The
     * malformed value stays stored until setFeaturesConfiguration or clearProfileData replaces it.
     */
    public static O7FeaturesConfiguration getFeaturesConfiguration(@NonNull Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        try {
            return preferences.contains(KEY_USER_FEATURES_UI_CONFIGURATION)
                    ? new com.google.gson.Gson().fromJson(preferences.getString(KEY_USER_FEATURES_UI_CONFIGURATION, ""), O7FeaturesConfiguration.class)
                    : new O7FeaturesConfiguration();
        } catch(Exception e) {
            logger.debug(preferences.getString(KEY_USER_FEATURES_UI_CONFIGURATION, ""));
            logger.error(e.toString(), e);
            // Because requestFeaturesUpdate throttles itself, repeated failing reads within one
            // minute trigger only one request.
            requestFeaturesUpdate(context);
        }
        return new O7FeaturesConfiguration();
    }

    public static void setShouldShowBatterySettingsDialog(Context context, Boolean shouldShow) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOULD_SHOW_BATTERY_SETTINGS_DIALOG, shouldShow);
        editor.apply();
    }

    /**
     * Defaults to 0 when setLastBatteryNotificationMillis has never run.
     */
    public static Long getLastBatteryNotificationMillis(Context context) {
        return getUserInfoPreferences(context).getLong(KEY_LAST_BATTERY_NOTIFICATION_MILLIS, 0L);
    }

    public static void setShouldShowBatterySettingsInitialDialog(Context context, Boolean shouldShow) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOULD_SHOW_BATTERY_SETTINGS_INITIAL_DIALOG, shouldShow);
        editor.apply();
    }

    public static Long getLastChallengeUpdated(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_LAST_CHALLENGE_UPDATED, 0L);
    }

    /**
     * Read by getShouldSyncUserPreferences, which defaults to false when this was never stored.
     */
    public static void setShouldSyncUserPreferences(Context context, Boolean shouldSync) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SHOULD_SYNC_USER_PREFERENCES, shouldSync);
        editor.apply();
    }

    /**
     * Defaults to 0 when setLastGpsNotificationDate has never run.
     */
    public static Long getLastGpsNotificationDate(Context context) {
        return getUserInfoPreferences(context).getLong(KEY_LAST_GPS_NOTIFICATION_DATE, 0L);
    }

    public static void setShowBluetoothHint(Context context, Boolean showBluetoothHint) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_SHOW_BLUETOOTH_HINT, showBluetoothHint);
        editor.apply();
    }

    public static Long getPromoWalletLastUpdate(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_PROMO_WALLET_LAST_UPDATE, 0L);
    }

    public static void setSupportsBluetoothPairing(Context context, Boolean supportsBluetoothPairing) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_SUPPORTS_BLUETOOTH_PAIRING, supportsBluetoothPairing);
        editor.apply();
    }

    public static Long getMessagesLastUpdated(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_MESSAGES_LAST_UPDATED, 0L);
    }

    public static void setTripCharacterizationModalShown(Context context, boolean tripCharacterizationModalShown) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_TRIP_CHARACTERIZATION_MODAL_SHOWN, tripCharacterizationModalShown);
        editor.apply();
    }

    public static Long getMyAccountLastUpdate(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_MY_ACCOUNT_LAST_UPDATE, 0L);
    }

    /**
     * Stores mode.name(), which getTripRecordingMode turns back into a constant with valueOf.
     */
    public static void setTripRecordingMode(Context context, O7TripRecordingMode mode) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TRIP_RECORDING_MODE, mode.name());
        editor.apply();
    }

    /**
     * The default "" is passed to Gson, which returns null for empty input, and that null is
     * replaced by an empty map. Callers mutate the returned map and write it back themselves.
     */
    private static HashMap<String, Boolean> getProfileOffers(@NonNull Context context) {
        final SharedPreferences preferences = getUserInfoPreferences(context);
        final HashMap<String, Boolean> offers =
                new Gson().fromJson(preferences.getString(KEY_USER_PROFILE_OFFERS_HASH_MAP, ""), new TypeToken<HashMap<String, Boolean>>(){}.getType());

        return offers == null ? new HashMap<String, Boolean>() : offers;
    }

    public static void setTripsLastUpdated(Context context, Long tripsLastUpdated) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TRIPS_LAST_UPDATED, tripsLastUpdated);
        editor.apply();
    }

    /**
     * Returns an empty string when no language has been stored in the app-info file.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_APP_INFO_USER_DEFAULTS, Context.MODE_PRIVATE);
        return preferences.getString(KEY_LANGUAGE, "");
    }

    public static void setUserHasPerformedDeviceSetUp(Context context, boolean userHasPerformedDeviceSetUp) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_APP_INFO_USER_DEFAULTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_USER_HAS_PERFORMED_DEVICE_SET_UP, userHasPerformedDeviceSetUp);
        editor.apply();
    }

    /**
     * Returns null both when no profile is stored and when the stored JSON fails to parse; the
     * failure case also logs the raw text and the exception.
     */
    public static O7Profile getProfile(@NonNull Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        try {
            return preferences.contains(KEY_USER_PROFILE)
                    ? new com.google.gson.Gson().fromJson(preferences.getString(KEY_USER_PROFILE, ""), O7Profile.class)
                    : null;
        } catch(Exception e) {
            logger.debug("malformed profile: " + preferences.getString(KEY_USER_PROFILE, ""));
            logger.error(e.toString(), e);
        }
        return null;
    }

    public static void setWalletLastUpdatedOnlyOnce(Context context, boolean newValue) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_WALLET_LAST_UPDATED_ONLY_ONCE, newValue);
        editor.apply();
    }

    /**
     * Defaults to 0 when no counter has been stored.
     */
    public static Integer getRecordingObstaclesCounter(Context context) {
        return getUserInfoPreferences(context).getInt(KEY_RECORDING_OBSTACLES_COUNTER, 0);
    }

    public static boolean getShouldShowBatterySettingsDialog(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        return preferences.getBoolean(KEY_SHOULD_SHOW_BATTERY_SETTINGS_DIALOG, false);
    }

    public static Long getRecordingObstaclesTimestamp(Context context) {
        return getUserInfoPreferences(context).getLong(KEY_RECORDING_OBSTACLES_TIMESTAMP, 0L);
    }

    /**
     * Defaults to true, so the initial battery dialog is reported as due until
     * setShouldShowBatterySettingsInitialDialog stores false.
     */
    public static boolean getSetShouldShowBatterySettingsInitialDialog(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);
        return preferences.getBoolean(KEY_SHOULD_SHOW_BATTERY_SETTINGS_INITIAL_DIALOG, true);
    }

    /**
     * A null context yields 0, like the other timestamp getters guarded the same way.
     */
    public static Long getFenviVioLastUpdate(Context context) {
        return context == null ? 0L : getUserInfoPreferences(context).getLong(KEY_SAFE_MILES_LAST_UPDATE, 0L);
    }

    /**
     * Defaults to true, so the hint is shown until setShowBluetoothHint stores false.
     */
    public static Boolean getShowBluetoothHint(Context context) {
        SharedPreferences preferences = getUserInfoPreferences(context);

        return preferences.getBoolean(KEY_SHOW_BLUETOOTH_HINT, true);
    }
}
