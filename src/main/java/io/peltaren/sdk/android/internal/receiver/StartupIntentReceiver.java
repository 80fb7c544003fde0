package io.peltaren.sdk.android.internal.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.geofence.GeofenceRegistrar;
import io.peltaren.sdk.android.internal.network.AnalyticsEvent;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.realm.TripManager;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartupIntentReceiver extends BroadcastReceiver {

    private final static Logger logger = LoggerFactory.getLogger(StartupIntentReceiver.class);
    
    /**
     * Ends obsolete trips and starts an upload only if there were any (a non-null result; the live
     * results no longer match once the trips are ended). The Realm instance is closed before
     * returning.
     */
    private void uploadPendingTripsIfAny(Context context) {
        Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(context));
        RealmResults<TripSDK> tripsSortedByStartTimestamp = TripManager.endObsoleteTrips(context, realm);
        if (tripsSortedByStartTimestamp != null)
            O7SDK.Companion.getInstance(context).uploadPendingTrips();
        realm.close();
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Obsolete trips are ended before the upload starts. The boot event is recorded before
            // dispatchAnalytics runs.
            try {
                //log analytics event
                AnalyticsHelper.recordEvent(context,
                        new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "ds", 0, false));
    
                //end obsolete trips, resume upload if necessary
                uploadPendingTripsIfAny(context);
    
                //re-request queried locations for geofences, if any
                new GeofenceRegistrar(context).requestLocationForGeofences(context);
    
                //dispatch any pending analytics
                AnalyticsHelper.dispatchAnalyticsToSQS(context);
                
                //start essential services and background workers
                SDKHelper.startServicesAndWorkers(context);
            } catch (Exception e) {
                // A failure in one step is logged and the remaining steps are skipped.
                logger.error(e.toString(),e);
            }
            
        }
    }
    
}
