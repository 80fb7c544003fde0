/*
 * Keeps the app in the foreground with a low-importance notification and starts the driving
 * detection triggering services. On creation, showForegroundNotification builds the notification
 * from localised texts and a configurable icon, calls startForeground, optionally attaches a tap
 * intent, and then starts the triggering services. A start intent with the action
 * "STOPFOREGROUND_ACTION" stops those services and the service itself. Every other start only
 * returns START_STICKY.
 */
package io.peltaren.sdk.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.res.DrawableResources;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.internal.parser.LocalisationTextsProvider;
import io.peltaren.sdk.android.model.O7LocalisationTexts;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.peltaren.sdk.android.util.SDKHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Foreground service that keeps the driving detection triggering services running.
 */

public class PeltaRenForegroundService extends Service {

    private final Logger logger = LoggerFactory.getLogger(PeltaRenForegroundService.class);

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("PeltaRenForegroundService created");

        //Start the service in foreground
        showForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent can be null when the system restarts a sticky service, so both the intent and
        // its action are checked before use.
        String action = null;

        if (intent != null) {
            action = intent.getAction();

            if (action != null) {
                //Handle action
                if (action.equals("STOPFOREGROUND_ACTION")) {

                    logger.debug("Received Start Foreground Intent");

                    // This helper ends by starting the triggering services, so the stop call on
                    // the next line must come after it to leave them stopped.
                    showForegroundNotification();

                    SDKHelper.stopDrivingDetectionTriggeringServices(getBaseContext());

                    stopSelf();
                    // true removes the notification as foreground mode ends.
                    stopForeground(true);
                }
            }
        }

        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // posts the notification again, and the null intent is handled above.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    /**
     * Shared by onCreate and the stop action. It posts notification 10 once for startForeground
     * and, when an activity class is configured, a second time with a tap intent.
     */
    private void showForegroundNotification() {

        // A null activity class means an empty content text and no tap intent further down.
        Class notificationActivityClass = O7SDK.Companion.getInstance(this.getBaseContext()).getNotificationActivityClass();

        O7LocalisationTexts providedLocalisationTexts = LocalisationTextsProvider.Helper.getLocalisedTexts(getApplicationContext());

        // This channel ID must match the channel created below, or the notification has no channel
        // on API 26 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(PeltaRenForegroundService.this,
                "PELTAREN_FOREGROUND_NOTIFICATION_CHANNEL_ID");

        builder.setContentTitle(providedLocalisationTexts.getRecordingServiceAssistant())
                .setContentText(notificationActivityClass != null ? providedLocalisationTexts.getTapToLearnMore() : "")
                .setWhen(0);

        try {

            // The stored icon is used only if it resolves to a resource. Color.parseColor throws
            // IllegalArgumentException on a bad hex string; the catch then replaces the icon
            // already set with the transparent one.
            if (PeltaRenHelper.isResource(getBaseContext(), PreferencesHelper.getNotificationIcon(getBaseContext()))) {
                builder.setSmallIcon(PreferencesHelper.getNotificationIcon(getBaseContext()));
                builder.setColor(Color.parseColor(PreferencesHelper.getNotificationBackgroundColorInHex(getBaseContext())));
            } else {
                builder.setSmallIcon(DrawableResources.transparent);
            }
        } catch (Exception e) {
            logger.debug("Notification crash: " + e.toString());
            builder.setSmallIcon(DrawableResources.transparent);
        }

        NotificationManager notificationManager = (NotificationManager) getBaseContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        notification = builder.build();

        // Notification channels exist only from API 26 (O), so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel("PELTAREN_FOREGROUND_NOTIFICATION_CHANNEL_ID",
                    providedLocalisationTexts.getRecordingServiceAssistant(),
                    NotificationManager.IMPORTANCE_LOW);
            // Passing null sound and null attributes makes the channel silent.
            mChannel.setSound(null, null);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // Uses ID 10, the same as the notify call below, so the later post replaces this
        // notification instead of adding a second one.
        startForeground(10, notification);

        //Below is for notification with Intent to return on View
        if (notificationActivityClass != null) {

            Intent resultIntent = new Intent(getBaseContext(), notificationActivityClass);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            resultIntent.setAction("FOREGROUND_NOTIFICATION_ACTION");
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The back stack is built from the activity's declared parent chain, so pressing back
            // after a tap leads to its parent and not out of the app.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());

            stackBuilder.addParentStack(notificationActivityClass);
            stackBuilder.addNextIntent(resultIntent);
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 5692 before
            // creating this one; FLAG_IMMUTABLE stops senders from altering the intent.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(5692,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(resultPendingIntent);

            if (notificationManager != null) {
                notificationManager.notify(10, builder.build());
            }
        }

        // Failures here are only logged, so the service stays in the foreground even if the
        // triggering services did not start.
        try {
            SDKHelper.startDrivingDetectionTriggeringServices(getBaseContext());
        } catch (Exception e) {
            logger.error(e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.debug("PeltaRenForegroundService destroyed");
    }
}
