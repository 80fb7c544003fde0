/*
 * Runs a time-limited GPS sampling window that feeds trip detection. onCreate makes the service
 * foreground, takes the window length from a sticky trigger event, and calls scheduleTripFinish,
 * which requests GPS updates and starts a Timer. Fixes reach onLocationReceived through the
 * listener, which stores each one and forwards moving ones to the TripRecordingEngine. When the
 * timer fires, it removes updates, refreshes geofences, stops detection, checks a copy of the
 * fixes for poor GPS and stops the service. The fix list and last fix are shared with the Timer's
 * thread.
 */
package io.peltaren.sdk.android.internal.recordingengine;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.R;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.internal.geofence.GeofenceRegistrar;
import io.peltaren.sdk.android.internal.analytics2.AnalyticsTracker;
import io.peltaren.sdk.android.internal.analytics2.LogRecord;
import io.peltaren.sdk.android.internal.parser.LocalisationTextsProvider;
import io.peltaren.sdk.android.internal.request.TriggerType;
import io.peltaren.sdk.android.model.O7LocalisationTexts;
import io.peltaren.sdk.android.trip.DrivingDetectionTriggerEvent;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service used to see if the conditions are met to trigger the trip recording.
 * It uses the GPS sensor in order to keep tracking of the movement.
 * <p>
 * The service is stopped after a fixed interval that starts when the service is created.
 * If an event of type {@link DrivingDetectionTriggerEvent} was received and its trigger type is bluetooth, the interval is set to 2 minutes. Otherwise, the interval is set to 1 minute.
 */
public class DrivingDetectingService extends Service {

    private final Logger logger = LoggerFactory.getLogger(DrivingDetectingService.class);
    /**
     * Every fix received in this window. The location listener writes to it and the timer task
     * copies it, so both sides lock on the list itself.
     */
    private final ArrayList<Location> locations = new ArrayList<>();
    @SuppressWarnings("FieldCanBeLocal")
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Most recent fix. It is volatile because the listener writes it and the Timer's thread reads
     * it.
     */
    private volatile Location lastLocation;

    private Timer timer;

    private void createForegroundNotification() {
        // Below Oreo the service is not made foreground and no notification is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return;
        
        Class<?> notificationActivity = O7SDK.Companion.getInstance(getBaseContext()).getNotificationActivityClass();
        O7LocalisationTexts localisationTexts = LocalisationTextsProvider.Helper.getLocalisedTexts(getApplicationContext());
        
        // this creates the foreground service, via notification, according to android.app.Service.startForeground method doc,
        // this has to be called on oreo (or above) within 5 seconds after starting the service to avoid getting closed
        String CHANNEL_ID = "PELTAREN_FOREGROUND_NOTIFICATION_CHANNEL_ID";
        // The content text asks the user to tap only when a notification activity is configured;
        // otherwise it stays empty.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(localisationTexts.getRecordingServiceAssistant())
                .setContentText(notificationActivity != null ? localisationTexts.getTapToLearnMore() : "")
                .setWhen(0);
        
        try {
            // The stored icon, tinted with the stored hex color, is used only when it resolves to
            // a resource. Otherwise, or if anything here throws (for example a color string that
            // Color.parseColor rejects), the transparent drawable is used so the notification
            // still has a small icon.
            if (PeltaRenHelper.isResource(getBaseContext(), PreferencesHelper.getNotificationIcon(getBaseContext()))) {
                mBuilder.setSmallIcon(PreferencesHelper.getNotificationIcon(getBaseContext()));
                mBuilder.setColor(Color.parseColor(PreferencesHelper.getNotificationBackgroundColorInHex(getBaseContext())));
            }
            else mBuilder.setSmallIcon(R.drawable.transparent);
        }
        catch (Exception e) {
            logger.debug("Notification crash: " + e.toString());
            mBuilder.setSmallIcon(R.drawable.transparent);
        }
        
        Notification notification = mBuilder.build();
        
        NotificationManager notificationManager = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance with no sound keeps the persistent notification quiet. Re-creating an
        // existing channel with this ID only updates its name.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, localisationTexts.getRecordingServiceAssistant(), NotificationManager.IMPORTANCE_LOW);
        // omit the notification sound
        channel.setSound(null, null);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);

        // ID 10 is the notification shown by startForeground. The notify call below reuses this
        // ID, so the version with a tap intent replaces that notification instead of adding a
        // second one.
        startForeground(10, notification);

        if (notificationActivity != null) {
            Intent resultIntent = new Intent(getBaseContext(), notificationActivity);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            resultIntent.setAction("FOREGROUND_NOTIFICATION_ACTION");
    
            // The task stack places the activity's declared parents beneath it, so pressing back
            // from the opened activity returns through them.
            TaskStackBuilder resultPendingIntent = TaskStackBuilder.create(getBaseContext());
            // Adds the back stack
            resultPendingIntent.addParentStack(notificationActivity);
            // Add intent onto resultPendingIntent's backstack - tying the back stack for our activity to the pendingIntent
            resultPendingIntent.addNextIntent(resultIntent);
            mBuilder.setContentIntent(resultPendingIntent.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    
            // The builder still holds every earlier setting, so this rebuild differs from the
            // first notification only by its content intent.
            if (notificationManager != null)
                notificationManager.notify(10,mBuilder.build());
        }
        
    }
    
    private void requestLocationUpdates(@NonNull Context context) {
        logger.debug("Requested Location Updates entered");
        // Each fix is logged to the analytics tracker under code "1100" before it is processed;
        // the status and provider callbacks only log.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                AnalyticsTracker.getInstance(getBaseContext());
                AnalyticsTracker.trackEvent(getBaseContext(),new LogRecord(new Date(),"1100",location));
                onLocationReceived(location);
            }
    
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                logger.debug("onStatusChanged");
            }
    
            @Override
            public void onProviderEnabled(String provider) {
                logger.debug("onProviderEnabled");
            }
    
            @Override
            public void onProviderDisabled(String provider) {
                logger.debug("onProviderDisabled");
            }
        };
    
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        assert locationManager != null;
        // Read once; both the GPS status reported to the host app and the decision to request
        // updates use this value.
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        try {
            //check and report gps status
            if (!isGPSEnabled) {
                logger.info("GPS is disabled");
            }
        
            // The status is sent whether GPS is on or off. When GPS is off no updates are
            // requested, so the window runs with no fixes and lastLocation stays null.
            O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, new O7Event.GPSStatus(isGPSEnabled));
        } catch (Exception e) {
            logger.error(e.toString(),e);
        }
        
        if (isGPSEnabled) {
            logger.info("GPS is enabled");
    
            // Without fine location permission the denial is reported and no updates are
            // requested, but the timer still ends the window.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                logger.info("ACCESS_FINE_LOCATION not granted!!!");
                try {
                    O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, new O7Event.LocationPermissionGranted(false));
                } catch (Exception e) {
                    logger.error(e.toString(),e);
                }
                return;
            }
    
            try {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, new O7Event.LocationPermissionGranted(true));
            } catch (Exception e) {
                logger.error(e.toString(),e);
            }
    
            // On Android Q and later, background location permission is only reported to the host
            // app; a denial does not stop updates from being requested.
            if (PeltaRenHelper.isAndroidQAndAbove()) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    logger.info("ACCESS_BACKGROUND_LOCATION not granted!!!");
                    try {
                        O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, new O7Event.LocationInBackGroundPermissionGranted(false));
                    } catch (Exception e) {
                        logger.error(e.toString(),e);
                    }
                } else {
                    try {
                        O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, new O7Event.LocationInBackGroundPermissionGranted(true));
                    } catch (Exception e) {
                        logger.error(e.toString(),e);
                    }
                }
            }
    
            final Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                logger.debug("RequestLocationUpdates lastKnownLocation = " + lastKnownLocation.toString());
            }
            else logger.debug("LastKnownLocation = null");
            
            
            if (locationManager == null)
                logger.debug("locationManager == null");
            
            logger.debug("requestLocationUpdates...");
            // Updates come at most once per 1000 ms and only after a move of at least 1 m. With no
            // looper given, callbacks arrive on the calling thread's looper, which is the main
            // thread when this is reached from onCreate.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
        }
    }

    private void scheduleTripFinish(final Context context, long delay) {
        // Updates are requested before the timer is scheduled, so the window of length delay
        // begins with the request.
        requestLocationUpdates(getBaseContext());
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This also cancels this Timer from inside its own task, which Timer.cancel
                // allows; the running task still finishes.
                removeLocationUpdates(getBaseContext());
                // Geofences are refreshed only if at least one fix arrived during the window.
                if (lastLocation != null)
                    new GeofenceRegistrar(getBaseContext()).refreshGeofences(context, lastLocation, true);
                TripRecordingEngine.getInstance(getBaseContext()).stopDetection(getBaseContext());
                AnalyticsTracker.getInstance(getBaseContext());
                AnalyticsTracker.trackEvent(getBaseContext(),new LogRecord(new Date(),"1001",null));
                //end detection
                ArrayList<Location> snapshot;
                // Copying under the lock gives checkPoorGps a fixed list even if the listener is
                // still adding a fix.
                synchronized (locations) {
                    snapshot = new ArrayList<>(locations);
                }
                DrivingDetector.getInstance().checkPoorGps(context, snapshot);
                // stopSelf leads to onDestroy, which calls removeLocationUpdates again. With the
                // timer already null, that second call only repeats removeUpdates.
                stopSelf();
            }
        }, delay);
    }

    private void onLocationReceived(@NonNull Location location) {
        synchronized (locations) {
            // Every fix is kept for the poor-GPS check, including stationary ones.
            locations.add(location);
        }
        lastLocation = location;
        // A fix with speed 0.0 stops here; that is also what getSpeed returns when a fix carries
        // no speed. For example, a parked phone's fixes are stored but never reach the engine.
        if (location.getSpeed() == 0.0f)
            return;
        logger.debug("onLocationReceived with location : " + location.toString());
        TripRecordingEngine.getInstance(getBaseContext()).onLocationReceived(getBaseContext(), location);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void removeLocationUpdates(Context context) {
        logger.debug("Removing location updates");
        cancelTimer();
        if ((locationManager != null) && (locationListener != null)) {
            
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            
            final Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation != null) {
                logger.debug("RemoveLocationUpdates lastKnownLocation = " + lastKnownLocation.toString());
            }
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate this service after killing it, and the detection window is
        // started only from onCreate.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        logger.debug("DrivingDetectingService created");

        // run as a foreground service
        createForegroundNotification();
        
        long tripFinishTime;
        // Example: a sticky event with trigger carBluetooth gives 120000 ms, which is two minutes;
        // any other trigger, or no event, gives 60000 ms. Removing the sticky event means a later
        // start without a new trigger falls back to 60000 ms.
        DrivingDetectionTriggerEvent drivingDetectionTriggerEvent = EventBus.getDefault().getStickyEvent(DrivingDetectionTriggerEvent.class);
        // the trigger event, if any, decides how long to wait before finishing the detection
        if (drivingDetectionTriggerEvent != null) {
            EventBus.getDefault().removeStickyEvent(drivingDetectionTriggerEvent);
            drivingDetectionTriggerEvent.getTrigger();
            if (drivingDetectionTriggerEvent.getTrigger() == TriggerType.carBluetooth)
                tripFinishTime = 120000;
            else tripFinishTime = 60000;
        } else tripFinishTime = 60000;
        scheduleTripFinish(getBaseContext(), tripFinishTime);
    }

    @Override
    public void onDestroy() {
        // This also covers stops that do not come from the timer: it cancels the pending timer so
        // its task does not run after the service is gone.
        removeLocationUpdates(getBaseContext());
        logger.debug("DrivingDetectingService destroyed");
    }
}
