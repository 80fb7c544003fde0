/*
 * Builds and posts the app's status-bar notifications: plain text ones, action ones that open the
 * navigation screen with an action string and optional id, and new-trip ones with a custom
 * expanded layout whose Change and Confirm buttons send broadcasts to a trip characterization
 * receiver. A static list of pending trip ids, filled by loadPendingTrips or emptied by
 * resetPendingTrips, is consumed one id per call by showNewTripNotification when the call does not
 * come from a push, so loadPendingTrips must run first for those calls to show anything. On
 * Android O and later each show method creates or refreshes its channel before posting. The
 * expanded trip view picks between an address layout and a simple icon layout from the trip's
 * vehicle type, its driver flag and the primary vehicle setting.
 */
package app.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.safedriving.receivers.TripCharacterizationFromNotificationBroadcastReceiver;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7VehicleType;
import io.peltaren.sdk.android.util.DateUtil;
import io.realm.Realm;

import app.core.validation.AppFormatter;

import java.util.ArrayList;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state is static and shared by every caller, so the pending trip list is one queue for the
 * whole process.
 */
public class NotificationHelper {

    private static final Logger logger = LoggerFactory.getLogger(NotificationHelper.class);
    /**
     * Used as a stack: showNewTripNotification reads and removes the last element, so the most
     * recently listed trip is shown first; null and empty both mean nothing to show.
     */
    private static ArrayList<String> pendingTripIds;

    /**
     * Replaces the list with an empty one rather than null, so later calls see size zero and
     * return early.
     */
    public static void resetPendingTrips() {
        pendingTripIds = new ArrayList<>();
    }

    /**
     * Fills the expanded notification layout for one trip: a date label, the characterization
     * description and icon, the score and two buttons wired to broadcasts, then hands the views
     * back for setCustomBigContentView.
     */
    private static RemoteViews buildTripExpandedView(@NonNull Context context, @NonNull TripRealm trip, int tripId, int numberOfTrips, boolean isFromPush) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.expanded_notification_layout);

        Calendar tripStart = DateUtil.getCalendarFromDateString(trip.getTripStart());

        // A start today gives the today label, a start yesterday gives the yesterday label, and
        // any older start is formatted as day and month.
        String date;
        if(DateUtils.isToday(tripStart.getTimeInMillis())) {
            date = context.getString(R.string.today);
        } else {
            if(DateUtil.isYesterday(tripStart)) {
                date = context.getString(R.string.yesterday);
            } else {
                date = DateFormatHelper.instance.formatDayAndMonth(context, trip.getTripStart());
            }
        }

        remoteView.setTextViewText(R.id.dateTextViewLong, date);
        remoteView.setTextViewText(R.id.dateTextViewShort, DateUtil.getDateShort(context, trip.getTripStart()));
        remoteView.setTextViewText(R.id.changeTextView, context.getString(R.string.change));
        remoteView.setTextViewText(R.id.confirmTextView, context.getString(R.string.confirm));

        // A null driver flag is treated as not driving, so only the branch choice below is
        // affected; the confirm broadcast still carries the raw value from the trip.
        Boolean isDriver = trip.isDriver();
        if (isDriver == null) {
            isDriver = false;
        }

        int vehicleType = trip.getVehicleType();
        // Example: primary type car and a car trip with the driver flag false or null gives the
        // simple view with the passenger-possible icon; the same trip with the flag true gives the
        // address view; a motorcycle trip under a car primary type gives the simple view with the
        // motorcycle icon.
        boolean isDefaultVehicle = vehicleType == O7Settings.Companion.getPrimaryVehicleType(context);
        if (isDefaultVehicle) {
            if (vehicleType == O7VehicleType.Car.ordinal() && !isDriver) {
                bindSimpleView(trip, remoteView, true, context);
            } else {
                bindAddressView(context, trip, remoteView);
            }
        } else {
            bindSimpleView(trip, remoteView, false, context);
        }

        remoteView.setTextViewText(R.id.scoreTextView, FormatUtils.formatNumber(trip.getScore(), 0));

        remoteView.setTextViewText(R.id.subScoreView, AppFormatter.INSTANCE.maxScoreFormatted());

        // Both broadcasts use request code 0 with FLAG_UPDATE_CURRENT; their different actions
        // keep them apart as two PendingIntents, while a later trip with the same action updates
        // the extras of the existing one.
        Intent changeCharacterizationBroadcast = new Intent(context, TripCharacterizationFromNotificationBroadcastReceiver.class);
        changeCharacterizationBroadcast.setAction("change_trip_characterization");
        changeCharacterizationBroadcast.putExtra("trip_id", trip.getId());
        changeCharacterizationBroadcast.putExtra("notification_id", tripId);
        PendingIntent pendingChangeCharacterizationBroadcast = PendingIntent.getBroadcast(context, 0, changeCharacterizationBroadcast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteView.setOnClickPendingIntent(R.id.changeTextView, pendingChangeCharacterizationBroadcast);

        // Carries the trip's current characterization so the receiver can confirm it as is, plus
        // the notification id and the count of trips still pending.
        Intent confirmCharacterizationBroadcast = new Intent(context, TripCharacterizationFromNotificationBroadcastReceiver.class);
        confirmCharacterizationBroadcast.setAction("confirm_trip_characterization");
        confirmCharacterizationBroadcast.putExtra("trip_id", trip.getId());
        confirmCharacterizationBroadcast.putExtra("vehicle_type", trip.getVehicleType());
        confirmCharacterizationBroadcast.putExtra("is_driver", trip.isDriver());
        confirmCharacterizationBroadcast.putExtra("is_personal", trip.isPersonal());
        confirmCharacterizationBroadcast.putExtra("notification_id", tripId);
        confirmCharacterizationBroadcast.putExtra("number_of_trips", numberOfTrips);
        confirmCharacterizationBroadcast.putExtra("isFromPush", isFromPush);
        PendingIntent pendingConfirmCharacterizationBroadcast = PendingIntent.getBroadcast(context, 0, confirmCharacterizationBroadcast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteView.setOnClickPendingIntent(R.id.confirmTextView, pendingConfirmCharacterizationBroadcast);

        return remoteView;
    }

    /**
     * Shows the description, the primary vehicle icon tinted with the highlight color, and the
     * start-to-stop locality line with distance to one decimal and duration; the score layout
     * keeps whatever visibility the layout gives it.
     */
    private static void bindAddressView(@NonNull Context context, @NonNull TripRealm trip, RemoteViews remoteView) {
        remoteView.setTextViewText(R.id.notificationDescriptionTextView, trip.getNotificationPrediction());
        remoteView.setImageViewBitmap(R.id.userTypeImageView, ViewUtils.createTintedBitmap(context, getPrimaryVehicleIcon(context), context.getColor(R.color.highlight)));
        remoteView.setViewVisibility(R.id.addressAndKmLinearLayout, View.VISIBLE);
        remoteView.setTextViewText(R.id.addressTextView, AppHelpers.formatDashRange(context, trip.getStartLocality(), trip.getStopLocality()));
        remoteView.setTextViewText(R.id.kmAndTimeTextView, FormatUtils.formatDistanceDecimals(context, trip.getTotalDistance(), 1, true) + " / " + FormatUtils.formatHoursMinutes(trip.getTotalDuration()));
    }

    /**
     * Shows only the description and a tinted vehicle icon, and hides both the address row and the
     * score layout.
     */
    private static void bindSimpleView(@NonNull TripRealm trip, RemoteViews remoteView, boolean isCarPossible, Context context) {
        remoteView.setTextViewText(R.id.notificationDescriptionTextView, trip.getNotificationPrediction());
        remoteView.setImageViewBitmap(R.id.userTypeImageView, ViewUtils.createTintedBitmap(context, getVehicleTypeIcon(trip.getVehicleType(), isCarPossible), context.getColor(R.color.highlight)));
        remoteView.setViewVisibility(R.id.addressAndKmLinearLayout, View.GONE);
        hideScoreLayout(remoteView);
    }

    public static void initialize(Context context) {
        // Nothing to set up.
    }

    /**
     * Returns a drawable id for the simple view.
     */
    private static int getVehicleTypeIcon(int vehicleType, boolean isCarPossible) {
        int res;

        // When a car passenger is possible this icon wins whatever the vehicle type is.
        if(isCarPossible)
            return R.drawable.ic_passenger_possible;

        // Car, motorcycle, bicycle and mass transit map to their own icons; any other enum value
        // falls to the plain passenger icon.
        O7VehicleType o7VehicleType = O7VehicleType.fromIntValue(vehicleType);
        switch (o7VehicleType) {
            case Car:
                res = R.drawable.ic_car_possible;
                break;
            case Motorcycle:
                res = R.drawable.ic_motorcycle_possible;
                break;
            case Bicycle:
                res = R.drawable.ic_bike_possible;
                break;
            case MassTransit:
                res = R.drawable.ic_bus_possible;
                break;
            default:
                res = R.drawable.ic_passenger;
                break;
        }

        return res;
    }

    /**
     * Maps the primary vehicle setting to an icon for the address view; car and any other unlisted
     * type share the not-characterized driver icon.
     */
    private static int getPrimaryVehicleIcon(@NonNull Context context) {
        int res;

        O7VehicleType primaryVehicleType = O7VehicleType.fromIntValue(O7Settings.Companion.getPrimaryVehicleType(context));
        switch (primaryVehicleType) {
            case Motorcycle:
                res = R.drawable.ic_motorcycle_possible;
                break;
            case Bicycle:
                res = R.drawable.ic_bike_possible;
                break;
            case MassTransit:
                res = R.drawable.ic_bus_possible;
                break;
            default:
                res = R.drawable.ic_driver_not_characterized;
        }

        return res;
    }

    private static void hideScoreLayout(@NonNull RemoteViews remoteView) {
        remoteView.setViewVisibility(R.id.scoreLayout, View.GONE);
    }

    /**
     * Posts a title and big text under the given id, opening the navigation screen with no
     * animation when tapped.
     */
    public static void showSimpleNotification(Context context, String title, String text, int id) {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "SIMPLE_NOTIFICATION_CHANNEL_ID")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.mipmap.notification_logo_icon)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            mBuilder.setColor(ContextCompat.getColor(context, R.color.highlight));

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(context, NavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(NavigationActivity.class);
            stackBuilder.addNextIntent(intent);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The stack-built intent is the content intent the posted notification uses, with
            // request code 0 shared by every simple notification.
            mBuilder.setContentIntent(pendingIntent);

            // Channels exist only from Android O; recreating an existing channel id does not reset
            // settings the user changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("SIMPLE_NOTIFICATION_CHANNEL_ID");
                NotificationChannel channel = new NotificationChannel("SIMPLE_NOTIFICATION_CHANNEL_ID", "Plain Notification", NotificationManager.IMPORTANCE_HIGH);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }

            if (mNotificationManager != null) {
                mNotificationManager.notify(id, mBuilder.build());
            }


        } catch (Exception ex) {
            // Any failure while building or posting is only logged at debug level and nothing
            // reaches the caller.
            logger.debug("ShowSimpleNotification exception: " + ex.toString());
        }
    }

    /**
     * Groups actions into channels: message and external URL share one channel, both insurance
     * campaign actions share another, and an unknown action falls into the default channel.
     */
    private static String getChannelId(@NonNull String action) {
        switch (action) {
            case "ACTION_CHALLENGE":
                return "CHALLENGE_NOTIFICATION_CHANNEL_ID";
            case "ACTION_BACKGROUND_PROBLEM":
                return "BACKGROUND_NOTIFICATION_CHANNEL_ID";
            case "ACTION_COMPETITION":
                return "COMPETITION_NOTIFICATION_CHANNEL_ID";
            case "ACTION_MESSAGE":
            case "ACTION_EXTERNAL_URL":
                return "MESSAGE_NOTIFICATION_CHANNEL_ID";
            case "ACTION_RECORDING_OBSTACLES":
                return "RECORDING_OBSTACLES_NOTIFICATION_CHANNEL_ID";
            case "ACTION_RESOLVE_GPS_PROBLEM":
                return "GPS_NOTIFICATION_CHANNEL_ID";
            case "ACTION_UBI_CAMPAIGN_ACQUISITION":
            case "ACTION_UBI_CAMPAIGN_RETENTION":
                return "UBI_CAMPAIGN_NOTIFICATION_CHANNEL_ID";
        }

        return "default";
    }

    /**
     * Gives the user-visible channel name and must stay in step with getChannelId, since both are
     * passed together when the channel is created; an unknown action gives the literal name
     * default.
     */
    private static String getChannelTitle(Context context, @NonNull String action) {
        String res;
        switch (action) {
            case "ACTION_CHALLENGE":
                res = context.getString(R.string.new_challenge);
                break;
            case "ACTION_BACKGROUND_PROBLEM":
                res = context.getString(R.string.background_problem);
                break;
            case "ACTION_COMPETITION":
                res = context.getString(R.string.new_competition);
                break;
            case "ACTION_MESSAGE":
                res = context.getString(R.string.new_message);
                break;
            case "ACTION_RECORDING_OBSTACLES":
                res = context.getString(R.string.recording_obstacle_title);
                break;
            case "ACTION_RESOLVE_GPS_PROBLEM":
                res = context.getString(R.string.gps_problem);
                break;
            case "ACTION_EXTERNAL_URL":
                res = context.getString(R.string.new_message);
                break;
            case "ACTION_UBI_CAMPAIGN_ACQUISITION":
            case "ACTION_UBI_CAMPAIGN_RETENTION":
                res = context.getString(R.string.policy_reminder);
                break;
            default:
                res = "default";
                break;
        }

        return res;
    }

    /**
     * Posts a silent high-importance notification that opens the navigation screen as a fresh task
     * with the action and an optional id extra.
     */
    public static void showActionNotification(Context context, String title, String text, String action, String id, int notificationId) {
        // The channel given here is replaced on Android O and later by the action's channel; older
        // versions do not use channel ids.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "COMPETITION_NOTIFICATION_CHANNEL_ID")
                .setSmallIcon(R.mipmap.notification_logo_icon)
                .setStyle((new NotificationCompat.BigTextStyle()).bigText(text))
                .setAutoCancel(true);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.highlight));

        // An empty or null title or text is left unset rather than shown as a blank line.
        if (!AppHelpers.isNullOrEmpty(title))
            mBuilder.setContentTitle(title);

        if (!AppHelpers.isNullOrEmpty(text)) {
            mBuilder.setContentText(text);
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, NavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(action);

        if (id != null) {
            intent.putExtra("id", id);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(NavigationActivity.class);
        stackBuilder.addNextIntent(intent);
        // The notification id doubles as the request code, so each posted notification keeps its
        // own PendingIntent; with a shared code FLAG_UPDATE_CURRENT would overwrite the id extra
        // of earlier ones, since extras do not tell PendingIntents apart.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(getChannelId(action));
            NotificationChannel channel = new NotificationChannel(getChannelId(action), getChannelTitle(context, action), NotificationManager.IMPORTANCE_HIGH);
            // Clearing the sound makes every channel created here silent.
            channel.setSound(null, null);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        if (mNotificationManager != null) {
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }

    /**
     * Replaces the pending list with the notification ids the database holds for this user.
     */
    public static void loadPendingTrips(Realm realm, String userId) {
        pendingTripIds = TripRealmDao.findNotificationIds(realm, userId);

    }

    /**
     * Shows the new-trip notification under the fixed id 0, so each call replaces the previous
     * one; a push call uses the trip it is given, other calls take the last pending id.
     */
    public static void showNewTripNotification(Context context, Realm realm, boolean isFromPush, TripRealm tripRealm) {
        if (!isFromPush) {
            if (pendingTripIds == null || pendingTripIds.size() == 0) {
                return;
            }
            try {
                // The finally block removes the id whether the lookup succeeds or throws, so a
                // failing id is dropped and the method returns without posting.
                tripRealm = TripRealmDao.findById(realm, pendingTripIds.get(pendingTripIds.size() - 1));
            } catch (Exception ex) {
                return;
            } finally {
                pendingTripIds.remove(pendingTripIds.size() - 1);
            }
        }

        // Null notification title or message becomes an empty string before reaching the builder.
        String title = "";
        if (tripRealm.getNotificationTitle() != null) {
            title = tripRealm.getNotificationTitle();
        }

        String text = "";
        if (tripRealm.getNotificationMessage() != null) {
            text = tripRealm.getNotificationMessage();
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "NEW_TRIP_NOTIFICATION_CHANNEL_ID")
                .setSmallIcon(R.mipmap.notification_logo_icon)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.highlight));

        // When the SDK allows characterization the custom expanded view with Change and Confirm is
        // attached; otherwise only plain title and text are set, even when empty.
        if (O7SDK.Companion.getInstance(PeltaRenApplication.getInstance().getApplicationContext()).isTripCharacterizationAllowed()) {
            if (!AppHelpers.isNullOrEmpty(title))
                mBuilder.setContentTitle(title);

            if ((!AppHelpers.isNullOrEmpty(text))) {
                mBuilder.setContentText(text);
            }
            // The count passed is the number of ids left after removal: three pending ids show the
            // third and pass two.
            mBuilder.setCustomBigContentView(buildTripExpandedView(context, tripRealm, 0, pendingTripIds != null ? pendingTripIds.size() : 0, isFromPush));
        } else {
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(text);
        }

        Intent intent = new Intent(context, NavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setAction("ACTION_NEW_TRIP");
        intent.putExtra("notification_type", "new_trip");
        if (tripRealm.getId() != null) {
            intent.putExtra("trip_id", tripRealm.getId());
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(NavigationActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new trip notification updates the
        // single shared tap intent with its own trip id.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            mBuilder.setChannelId("NEW_TRIP_NOTIFICATION_CHANNEL_ID");

            // The channel is named from the new-trip string and, like the action channels, created
            // without sound.
            NotificationChannel channel = new NotificationChannel("NEW_TRIP_NOTIFICATION_CHANNEL_ID", context.getString(R.string.new_trip), NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        if (mNotificationManager != null) {
            mNotificationManager.notify(0, mBuilder.build());
        }
    }

    /**
     * Removes one posted notification by its id, such as 0 for the current new-trip notification.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(notificationId);
    }

    /**
     * Removes every notification this app has posted, of every channel.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
}
