/*
 * Records a "gps" analytics event each time the device location mode changes: value 0 with flag
 * true when the mode becomes off, and value 1 with flag false for any other mode. The last seen
 * mode is kept in preferences, so a repeated broadcast with an unchanged mode records nothing.
 */
package io.peltaren.sdk.android.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.network.AnalyticsEvent;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.Date;

public class GpsLocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            // LOCATION_MODE_OFF is the fallback when the setting cannot be read, so a missing
            // value counts as off.
            int location_mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

            // If the stored and current modes are equal, for example a second broadcast while
            // location is still off, nothing is stored or recorded.
            if (PreferencesHelper.getLastGPSValue(context) == location_mode)
                return;

            // remember the current location mode
            PreferencesHelper.setLastGPSValue(context, location_mode);

            if (location_mode == Settings.Secure.LOCATION_MODE_OFF) {
                // log analytics event
                AnalyticsHelper.recordEvent(context,
                        new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "gps", 0, true));
            } else {
                //log analytics event
                AnalyticsHelper.recordEvent(context,
                        new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "gps", 1, false));
            }
        }
    }
}
