/*
 * Handles the same two trip-characterization actions as NotificationBroadcastReceiver, but without
 * logging analytics. It also starts the characterize-trip screen by sending a PendingIntent rather
 * than calling startActivity. The confirm path cancels the notification and may show the next
 * pending-trip notification. It then updates the trip with defaults for any flags that are
 * missing.
 */
package io.peltaren.safedriving.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.config.AppHelpers;
import app.config.NotificationHelper;
import app.config.ServiceLocator;

import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.realm.Realm;

public class TripCharacterizationFromNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch reads ids from the extras, so an intent without them is ignored.
        if (null == intent.getExtras()) {
            return;
        }
        final String action = intent.getAction();
        if ("change_trip_characterization".equals(action)) {
            try {
                // Closes the notification shade so the activity becomes visible.
                final Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                context.sendBroadcast(it);
                // getInt gives 0 when "notification_id" is absent.
                final int notificationId = intent.getExtras().getInt("notification_id");
                AppHelpers.cancelNotification(context, notificationId);
                final String tripId = intent.getExtras().getString("trip_id");
                final Intent characterizeIntent = new Intent(context, NavigationActivity.class);
                characterizeIntent.setAction("ACTION_CHARACTERIZE_TRIP");
                characterizeIntent.putExtra("trip_id", tripId);
                characterizeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
                // replaces its extras with this trip id.
                final PendingIntent pendingIntentWithBackStack = PendingIntent
                        .getActivity(context, 0,
                                characterizeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The characterizeIntent passed here is filled into the PendingIntent's intent
                // when it is sent.
                pendingIntentWithBackStack.send(context, 0, characterizeIntent);
            } catch (final Exception ex) {
                // Errors are printed and not rethrown, and the finally block still runs.
                ex.printStackTrace();
            } finally {
                // Runs whether or not the screen was launched.
                NotificationHelper.resetPendingTrips();
            }
        } else if ("confirm_trip_characterization".equals(action)) {
            final String tripId = intent.getExtras().getString("trip_id");
            final int notificationId = intent.getExtras().getInt("notification_id");
            final int numberOfTripsLeft;
            // Push-originated confirmations load the pending trips for this trip id, then show the
            // next trip notification from the same realm.
            if (null != intent.getExtras()
                    && intent.getExtras().getBoolean("isFromPush")) {
                AppHelpers.cancelNotification(context, notificationId);
                try (final Realm realm = Realm.getDefaultInstance()) {
                    NotificationHelper.loadPendingTrips(realm, tripId);
                    NotificationHelper.showNewTripNotification(context, realm, false, null);
                }
            } else {
                // A missing "number_of_trips" is treated as zero.
                if (intent.getExtras().containsKey("number_of_trips")) {
                    numberOfTripsLeft = intent.getExtras().getInt("number_of_trips");
                } else {
                    //0 is the default value
                    numberOfTripsLeft = 0;
                }
                // With zero trips left, dialogs are closed and the notification is cancelled. With
                // any other count, for example 3, the notification is cancelled and the next one
                // is shown.
                if(0 == numberOfTripsLeft){
                    final Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    context.sendBroadcast(it);
                    AppHelpers.cancelNotification(context, notificationId);
                }
                else {
                    AppHelpers.cancelNotification(context, notificationId);
                    try (final Realm realm = Realm.getDefaultInstance()) {
                        NotificationHelper.showNewTripNotification(context, realm, false, null);
                    }
                }

            }
            // Runs after either branch; getInt gives 0 when "vehicle_type" is absent.
            final int vehicleType = intent.getExtras().getInt("vehicle_type");
            Boolean isDriver = null;
            if (intent.getExtras().containsKey("is_driver")) {
                isDriver = intent.getExtras().getBoolean("is_driver");
            }
            Boolean isPersonal = null;
            if (intent.getExtras().containsKey("is_personal")) {
                isPersonal = intent.getExtras().getBoolean("is_personal");
            }
            // Missing flags default to driver false and personal true. For example, extras with
            // only is_personal=false give updateTrip(tripId, vehicleType, false, false).
            ServiceLocator.Companion.updateTrip(tripId, vehicleType,
                    null == isDriver ? false : isDriver,
                    null == isPersonal ? true : isPersonal);
        }

    }
}
