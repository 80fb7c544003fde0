/*
 * Holds small static helpers: string wrappers for building JSON fragments, exception wrappers that
 * always throw, and network checks. hasEligibleNetworkConnection combines a stored upload
 * preference with the active network reported by ConnectivityManager.
 */
package io.peltaren.sdk.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GenUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(GenUtil.class);

	public static String closeJSON(String jsonObject) {
		// Adds braces only. The content is not validated or escaped.
		return "{" + jsonObject + "}";
	}

	public static String enclose(String str) {
		// Embedded quotes in str are not escaped.
		return "\"" + str + "\"";
	}

	public static void handleException(String message) {
		LOGGER.debug(message);
		// Never returns normally: the message is logged at debug level and then thrown inside an
		// Error wrapped in a RuntimeException.
		throw new RuntimeException(new Error(message));
	}

	public static void handleException(Throwable e) {
		LOGGER.debug(e.toString());
		throw new RuntimeException(new Error(e));
	}

	private static boolean hasCellularConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			// Counts mobile and mobile DUN networks, and only when they are connected.
			return ((networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) || (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN)) && networkInfo.isConnected();
		}
		return false;
	}

	public static boolean hasEligibleNetworkConnection(Context appContext) {

		boolean hasConnection;
		// When the preference allows cellular, either network type qualifies. Otherwise only Wi-Fi
		// does.
		if (PreferencesHelper.isTripUploadViaCellular(appContext)) {
			hasConnection = hasCellularConnection(appContext) || hasWifiConnection(appContext);
			LOGGER.debug("hasCellularConnection: " + hasConnection);
		} else {
			hasConnection = hasWifiConnection(appContext);
			LOGGER.debug("hasWifiConnection: " + hasConnection);
		}
		return hasConnection;
	}

	public static boolean hasWifiConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		if (networkInfo != null) {
			// Only the active network is checked, so a Wi-Fi link that is not the active network
			// reads as false.
			return networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
		}
		return false;
	}
}
