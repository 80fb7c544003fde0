/*
 * Handles the two trip-characterization notification actions. "change_trip_characterization"
 * closes system dialogs, cancels the notification and opens NavigationActivity on the
 * characterize-trip screen. "confirm_trip_characterization" cancels the notification, may show the
 * next pending-trip notification, and then sends the trip's vehicle type and driver and personal
 * flags to ServiceLocator.updateTrip. Both actions first log a "Trip type started" analytics
 * event.
 */
package io.peltaren.safedriving.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.remoteconfig.AnalyticsLogger;
import app.config.AppHelpers;
import app.config.NotificationHelper;
import app.config.ServiceLocator;

import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.realm.Realm;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger(NotificationBroadcastReceiver.class);

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Both handlers read trip and notification ids from the extras, so an intent without
        // extras returns before any analytics event is logged.
        if (null == intent.getExtras()) {
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("push notification", "");
        final String action = intent.getAction();
        // Any action other than the two cases below does nothing.
        switch (action) {
            case "change_trip_characterization":
                AnalyticsLogger.logEvent(context, "Trip type started", bundle);
                openCharacterizeTripScreen(context, intent);
                break;
            case "confirm_trip_characterization":
                AnalyticsLogger.logEvent(context, "Trip type started", bundle);
                confirmTripCharacterization(context, intent);
                break;
        }
    }


    private void openCharacterizeTripScreen(final Context context, final Intent intent) {
        try {
            // Collapses the notification shade and other system dialogs so the activity started
            // below is visible.
            final Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(it);
            // getInt gives 0 when "notification_id" is absent.
            final int notificationId = Objects.requireNonNull(intent.getExtras()).getInt("notification_id");
            AppHelpers.cancelNotification(context, notificationId);
            final String tripId = intent.getExtras().getString("trip_id");
            final Intent characterizeIntent = new Intent(context, NavigationActivity.class);
            characterizeIntent.setAction("ACTION_CHARACTERIZE_TRIP");
            characterizeIntent.putExtra("trip_id", tripId);
            // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
            // makes NavigationActivity the root of that task.
            characterizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(characterizeIntent);
        } catch (final Exception ex) {
            // Failures are logged at debug level and not rethrown.
            logger.debug(ex.toString(), ex);
        } finally {
            // Runs whether the screen opened or an exception was caught.
            NotificationHelper.resetPendingTrips();
        }
    }

    private void confirmTripCharacterization(final Context context, final Intent intent) {
        final String tripId = Objects.requireNonNull(intent.getExtras()).getString("trip_id");
        final int notificationId = intent.getExtras().getInt("notification_id");
        final int numberOfNotificationsLeft;
        // A push-originated confirmation loads the pending trips for this trip id before showing
        // the next trip notification from that realm.
        if (null != intent.getExtras()
                && intent.getExtras().getBoolean("isFromPush")) {
            AppHelpers.cancelNotification(context, notificationId);
            try (Realm realm = Realm.getDefaultInstance()) {
                NotificationHelper.loadPendingTrips(realm, tripId);
                NotificationHelper.showNewTripNotification(context, realm, false, null);
            }
        } else {
            // A missing "number_of_trips" counts as zero. With zero, only dialogs are closed and
            // the notification is cancelled. With 2, for example, the next trip notification is
            // shown instead.
            if (intent.getExtras().containsKey("number_of_trips")) {
                numberOfNotificationsLeft = intent.getExtras().getInt("number_of_trips");
            } else {
                //0 is the default value
                numberOfNotificationsLeft = 0;
            }
            if(0 == numberOfNotificationsLeft){
                final Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.sendBroadcast(it);
                AppHelpers.cancelNotification(context, notificationId);
            }
            else {
                AppHelpers.cancelNotification(context, notificationId);
                try (Realm realm = Realm.getDefaultInstance()) {
                    NotificationHelper.showNewTripNotification(context, realm, false, null);
                }
            }

        }
        // The trip update below runs on both branches; getInt gives 0 when "vehicle_type" is
        // absent.
        final int vehicleType = intent.getExtras().getInt("vehicle_type");
        Boolean isDriver = null;
        if (intent.getExtras().containsKey("is_driver")) {
            isDriver = intent.getExtras().getBoolean("is_driver");
        }
        Boolean isPersonal = null;
        if (intent.getExtras().containsKey("is_personal")) {
            isPersonal = intent.getExtras().getBoolean("is_personal");
        }
        // A missing "is_driver" is sent as false and a missing "is_personal" as true. For example,
        // extras holding only is_driver=true give updateTrip(tripId, vehicleType, true, true).
        ServiceLocator.Companion.updateTrip(tripId, vehicleType,
                null == isDriver ? false : isDriver,
                null == isPersonal ? true : isPersonal);
    }

}
