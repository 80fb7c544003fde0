/*
 * Stores session credentials and settings in the shared SecuredPreferenceStore, one key per value.
 * CheckInManager.saveAuthResponse writes them through the package-private setters, while checkIn,
 * HttpRequestFactory and S3Uploader read them through the public getters; clearSession resets
 * them. Each accessor catches and logs its own exceptions, so getters fall back to their default
 * and setters drop the write. Most defaults are the empty string, which callers treat as not set;
 * the two bucket names default to fixed names instead.
 */
package io.peltaren.sdk.android.internal.request2;

import android.content.Context;

import devliving.online.securedpreferencestore.SecuredPreferenceStore;

import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.SDKHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionPreferences {

    private static final Logger logger = LoggerFactory.getLogger(SessionPreferences.class);

    /**
     * Read by checkIn and sent as notificationToken; "" when never set.
     */
    public static String getFcmToken(Context context) {
        try {
            return getPreferences(context).getString("fcmToken",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    public static void setFcmToken(Context context, String token) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("fcmToken",
                    token);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * An empty result makes checkIn treat the user as having no session and sign them out.
     */
    public static String getSession(Context context) {
        try {
            return getPreferences(context).getString("session",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    /**
     * Package-private, so only code in this package, such as saveAuthResponse, replaces the
     * session.
     */
    static void setSession(Context context, String session) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("session",
                    session);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * HttpRequestFactory sends "Bearer " plus this value for signed-in users.
     */
    public static String getToken(Context context) {
        try {
            return getPreferences(context).getString("token",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    static void setToken(Context context, String token) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("token",
                    token);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * checkIn converts this string with DateUtil to decide whether a new check-in is due.
     */
    public static String getExpirationDate(Context context) {
        try {
            return getPreferences(context).getString("expirationDate",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    static void setExpirationDate(Context context, String expirationDate) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("expirationDate",
                    expirationDate);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * When no driver id is stored, this falls back to migrateUserId, so a value kept only under
     * the legacy integer key is copied over on the first read. A failure in either step yields "".
     */
    public static String getDriverId(Context context) {
        try {
            String driverId =
                    getPreferences(context).getString("driverId",
                            "");
            if (PeltaRenHelper.isStringEmptyOrNull(driverId)) {
                driverId = migrateUserId(context);
            }
            return driverId;
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    /**
     * Called by saveAuthResponse for every saved response, even when that response has no driver
     * id.
     */
    static void setDriverId(Context context,
                            String driverId) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("driverId",
                    driverId);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    public static String getEnvironmentName(Context context) {
        try {
            return getPreferences(context).getString("environmentName",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    static void setEnvironmentName(Context context, String environmentName) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("environmentName",
                    environmentName);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Together with the secret key, this forms the credentials S3Uploader passes to the S3 client.
     */
    public static String getAccessKey(Context context) {
        try {
            return getPreferences(context).getString("accessKey",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    /**
     * Filled from the session's refresh token by saveAuthResponse.
     */
    static void setAccessKey(Context context, String accessKey) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("accessKey",
                    accessKey);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    public static String getSecretKey(Context context) {
        try {
            return getPreferences(context).getString("secretKey",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    static void setSecretKey(Context context, String secretKey) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("secretKey",
                    secretKey);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Unlike most keys, the bucket getters return a fixed name both when the key is missing and
     * when reading fails; clearSession writes the same names back.
     */
    public static String getDataBucket(Context context) {
        try {
            return getPreferences(context).getString("dataBucket",
                    "osevenmobiledata");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "osevenmobiledata";
    }

    static void setDataBucket(Context context, String dataBucket) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("dataBucket",
                    dataBucket);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    public static String getLogsBucket(Context context) {
        try {
            return getPreferences(context).getString("logsBucket",
                    "osevenmobilelogs");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "osevenmobilelogs";
    }

    static void setLogsBucket(Context context, String logsBucket) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("logsBucket",
                    logsBucket);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Neither saveAuthResponse nor clearSession touches this key, so a stored API key survives a
     * clear.
     */
    public static String getApiKey(Context context) {
        try {
            return getPreferences(context).getString("apiKey",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    public static void setApiKey(Context context, String apiKey) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("apiKey",
                    apiKey);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Only set here and cleared by clearSession; saveAuthResponse never writes it.
     */
    public static String getMessagingQueue(Context context) {
        try {
            return getPreferences(context).getString("messagingQueue",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    public static void setMessagingQueue(Context context,
                                         String messagingQueue) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("messagingQueue",
                    messagingQueue);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * S3Uploader passes this value to Region.getRegion to choose the client's region.
     */
    public static String getRegion(Context context) {
        try {
            return getPreferences(context).getString("region",
                    "");
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }

    public static void setRegion(Context context, String region) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("region",
                    region);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * If the retry throws as well, the exception leaves this method and is caught by the calling
     * accessor, which then returns its default or skips the write.
     */
    private static SecuredPreferenceStore getPreferences(Context context) {
        SecuredPreferenceStore preferences;
        try {
            preferences = SecuredPreferenceStore.getSharedInstance();
        } catch (Exception e) {
            logger.error(e.toString(), e);
            // The secured preferences are not ready yet: create them and retry
            SDKHelper.generateSecuredSharedPreferences(context);
            preferences = SecuredPreferenceStore.getSharedInstance();
        }
        return preferences;
    }

    /**
     * Filled from the session's expiry field by saveAuthResponse; clearSession resets it to "".
     */
    static void setSdkAnalyticsBucket(Context context,
                                      String sdkAnalyticsBucket) {
        try {
            SecuredPreferenceStore.Editor editor = getPreferences(context).edit();
            editor.putString("sdkAnalyticsBucket",
                    sdkAnalyticsBucket);
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Resets the session keys, each through its own editor and apply, and also sets
     * environmentFlags to -1 and environmentLogLevel to "INFO". If a write throws partway, keys
     * written before it stay reset and the rest keep their values. The API key is not among the
     * keys reset.
     */
    public static void clearSession() {

        try {
            // This calls getSharedInstance() directly, without the create-and-retry of getPreferences. If it
            // throws, nothing is cleared and the failure is only logged.
            SecuredPreferenceStore preferences = SecuredPreferenceStore.getSharedInstance();

            SecuredPreferenceStore.Editor editor = preferences.edit();
            editor.putString("fcmToken",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("session",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("token",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("expirationDate",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("driverId",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("environmentName",
                    "");
            editor.apply();
            editor = preferences.edit();

            // Written as an int, unlike the string keys around it, so readers must use getInt for
            // it.
            editor.putInt("environmentFlags",
                    -1);
            editor.apply();
            editor = preferences.edit();

            editor.putString("environmentLogLevel",
                    "INFO");
            editor.apply();
            editor = preferences.edit();

            editor.putString("accessKey",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("secretKey",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("messagingQueue",
                    "");
            editor.apply();
            editor = preferences.edit();

            // The buckets go back to the same fixed names their getters default to, not to "".
            editor.putString("dataBucket",
                    "osevenmobiledata");
            editor.apply();
            editor = preferences.edit();

            editor.putString("logsBucket",
                    "osevenmobilelogs");
            editor.apply();
            editor = preferences.edit();

            editor.putString("region",
                    "");
            editor.apply();
            editor = preferences.edit();

            editor.putString("sdkAnalyticsBucket",
                    "");
            editor.apply();
        } catch (
                Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Falls back to a legacy integer userId and, if one is stored, saves it as the driver id.
     */
    private static String migrateUserId(Context context) {
        try {
            SecuredPreferenceStore preferences = getPreferences(context);
            // A missing userId reads as -1 and becomes the string "-1". Example: a stored 42
            // yields "42", which is saved as the driver id and returned, so later getDriverId
            // calls read it directly. A stored -1 cannot be told apart from no value and yields
            // "".
            String userId = String.valueOf(preferences.getInt("userId", -1));
            if (!userId.equals("-1")) {
                setDriverId(context, userId);
                return userId;
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
        return "";
    }
}
