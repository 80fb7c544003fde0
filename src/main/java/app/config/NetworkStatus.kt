/*
 * Reports whether the device has an active network using Wi-Fi or cellular transport. It reads
 * network capabilities from the system connectivity service through the application singleton.
 * Only isOnline is public, and it combines the two private transport checks.
 */
package app.config

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import io.peltaren.safedriving.application.PeltaRenApplication

class NetworkStatus {
    companion object {
        /**
         * True when the active network uses Wi-Fi; no active network or no capabilities counts as off.
         */
        private fun isWifiOn(): Boolean {
            // Getting WiFi connected status
            val connectivityManager = PeltaRenApplication.getInstance().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                ?: false
        }

        /**
         * Uses the same lookup as isWifiOn but tests for cellular transport. A null active network
         * or missing capabilities yields false.
         */
        private fun isMobileConnected(): Boolean {
            val connectivityManager = PeltaRenApplication.getInstance().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                ?: false
        }

        /**
         * Queries the connectivity service up to twice. An active network with only another
         * transport, such as Ethernet, counts as offline.
         */
        fun isOnline() : Boolean {
            return isWifiOn() || isMobileConnected()
        }
    }
}
