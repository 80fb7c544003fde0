/*
 * Turns each connectivity broadcast it receives into a NetworkStateEvent on the default EventBus.
 * The event says whether a Wi-Fi or mobile network is connected right now, as worked out by
 * hasWifiOrMobileConnection from ConnectivityManager's network list.
 */
package io.peltaren.safedriving.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.common.events.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {

    private boolean hasWifiOrMobileConnection(Context context){
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = connManager.getAllNetworkInfo();
        boolean hasWifi = false;
        boolean hasMobileConnection = false;
        // Type names are matched ignoring case, and networks of any other type are skipped, so a
        // device connected only through another type reports offline.
        for (NetworkInfo ni : networks) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    hasWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    hasMobileConnection = true;
        }
        // Both flags start false and are only ever set to true, so one connected Wi-Fi or mobile
        // entry is enough.
        return hasWifi || hasMobileConnection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isOnline = hasWifiOrMobileConnection(context);
        NetworkStateEvent networkEvent = new NetworkStateEvent(isOnline);
        EventBus.getDefault().post(networkEvent);

    }
}
