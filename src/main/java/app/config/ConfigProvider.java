/*
 * Builds the SDK configuration from app resources: the API key string, the broadcast receiver
 * class, the notification icon and colour, and a connected-vehicle support flag from AppHelpers.
 */
package app.config;

import android.content.Context;

import androidx.core.content.ContextCompat;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.receivers.PeltaRenUIBroadcastReceiver;
import io.peltaren.sdk.android.internal.builder.O7Configuration;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfigProvider {
    public static final ConfigProvider.Companion Companion = new ConfigProvider.Companion(null);

    public static final class Companion {
        public final O7Configuration createConfiguration(Context context) {
            O7Configuration.Builder builder = new O7Configuration.Builder();
            String apiKey = context.getString(R.string.api_key);
            // The colour int is ARGB, so an opaque colour such as 0xFF3366CC becomes "#ff3366cc":
            // eight lowercase hex digits with alpha first.
            return builder.apiKey(apiKey).broadCastReceiver(PeltaRenUIBroadcastReceiver.class)
                    .notificationIcon(R.mipmap.notification_logo_icon)
                    .notificationBackgroundColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.highlight)))
                    .isConnectedVehiclesSupported(AppHelpers.isConnectedCarAvailable(context)).build();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
