/*
 * Keeps the backend base URL and site type in a private preference file and falls back to
 * production defaults when nothing is stored. setRunTimeConfiguration records explicit values and
 * marks the configuration as set. setUrlAndSiteType maps a site-type name to its matching base URL
 * and is ignored while O7SDK reports a signed-in user. resetRunTimeConfiguration writes the
 * defaults back but leaves the has-been-set flag as it was.
 */
package io.peltaren.sdk.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.O7SDK;

public class RunTimeConfiguration {

    public static String getBaseUrl(@NonNull Context context) {
        return context.getSharedPreferences(RUNTIME_CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE).getString("baseUrl", DEFAULT_BASE_URL);
    }

    public static String getSiteType(@NonNull Context context) {
        return context.getSharedPreferences(RUNTIME_CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE).getString("siteType", DEFAULT_SITE_TYPE);
    }

    public static boolean isRunTimeConfigurationSet(@NonNull Context context) {
        return context.getSharedPreferences(RUNTIME_CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE).getBoolean("runTimeConfigurationHasBeenSet", false);
    }

    /**
     * Writes the same constants the getters use as defaults, so after a reset the getters return
     * what they would return if nothing had ever been stored.
     */
    public static void resetRunTimeConfiguration(Context context) {
        setBaseUrl(context, DEFAULT_BASE_URL);
        setSiteType(context, DEFAULT_SITE_TYPE);
    }

    public static void setBaseUrl(@NonNull Context context, String baseUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RUNTIME_CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("baseUrl", baseUrl);
        editor.apply();
    }

    public static void setRunTimeConfiguration(Context context, String siteType, String baseUrl) {
        setRunTimeConfigurationHasBeenSet(context, true);
        setSiteType(context, siteType);
        setBaseUrl(context, baseUrl);
    }

    private static void setRunTimeConfigurationHasBeenSet(
            @NonNull Context context, boolean hasBeenSet) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RUNTIME_CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean("runTimeConfigurationHasBeenSet", hasBeenSet);
        editor.apply();
    }

    public static void setSiteType(@NonNull Context context, String siteType) {
        SharedPreferences.Editor editor = context.getSharedPreferences(RUNTIME_CONFIGURATION_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("siteType", siteType);
        editor.apply();
    }

    /**
     * The site type is stored before the switch, so a name other than production, staging or
     * develop is saved while the base URL stays as it was; a null type throws at the switch after
     * that write.
     */
    public static void setUrlAndSiteType(Context context, String type) {
        if (O7SDK.Companion.getInstance(context).isSignedIn()) return;

        setSiteType(context, type);
        switch (type) {
            case "production":
                setBaseUrl(context, DEFAULT_BASE_URL);
                break;
            case "staging":
                setBaseUrl(context, "https://staging-mobile.sdk-host.example");
                break;
            case "develop":
                setBaseUrl(context, "https://dev-mobile.sdk-host.example");
                break;
        }
    }

    // Constants
    private static final String RUNTIME_CONFIGURATION_PREFERENCES =
            "RUNTIME_CONFIGURATION_PREFERENCES";
    private static final String DEFAULT_BASE_URL = "https://mobile.sdk-host.example";
    private static final String DEFAULT_SITE_TYPE = "production";
}
