/*
 * Static helpers that tie the SDK's lifecycle to Android. They configure the local Realm database
 * (schema version 3, with a step-by-step migration), start and stop driving detection, alarms and
 * scheduled workers, and on sign-out tear all of it down and wipe stored data. Incoming FCM data
 * messages are parsed by category and passed to the app's registered broadcast receiver through
 * the notify helpers, and each message is then acknowledged on an SQS queue. Each SQS send runs on
 * its own thread, and a failed send is handed to OfflineMessageSender through Realm. The one piece
 * of shared state is the cached realmConfiguration, which getRealmConfiguration builds on first
 * use.
 */
package io.peltaren.sdk.android.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.google.firebase.messaging.RemoteMessage;
import com.scottyab.rootbeer.RootBeer;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.enumeration.O7NotificationType;
import io.peltaren.sdk.android.enumeration.O7RecordingMode;
import io.peltaren.sdk.android.enumeration.O7SignOutReason;
import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.bluetooth.VehicleConnectionService;
import io.peltaren.sdk.android.internal.geofence.GeoFenceTransitionsIntentService;
import io.peltaren.sdk.android.internal.modelrealm.OfflineRealmObject;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.network.ApiResponse;
import io.peltaren.sdk.android.internal.parser.FileUtils;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.realm.PeltaRenSDKModule;
import io.peltaren.sdk.android.internal.realm.OfflineMessageSender;
import io.peltaren.sdk.android.internal.realm.TripManager;
import io.peltaren.sdk.android.internal.receiver.CheckWiFiStateReceiver;
import io.peltaren.sdk.android.internal.receiver.RestartServicesBroadcastReceiver;
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService;
import io.peltaren.sdk.android.internal.recordingengine.RecordingState;
import io.peltaren.sdk.android.internal.recordingengine.StopReason;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.internal.request2.CheckInManager;
import io.peltaren.sdk.android.internal.request2.SessionPreferences;
import io.peltaren.sdk.android.internal.workers.WorkScheduler;
import io.peltaren.sdk.android.model.O7MessageInfo;
import io.peltaren.sdk.android.model.O7SignInResponse;
import io.peltaren.sdk.android.model.O7Trip;
import io.peltaren.sdk.android.service.PeltaRenForegroundService;
import io.peltaren.sdk.android.service.TripUploadingJobIntentService;
import io.peltaren.sdk.android.trip.TripRecord;
import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All members are static and keep no per-instance state, so callers use the class name directly.
 */
public class SDKHelper {
    private static final Logger logger = LoggerFactory.getLogger(SDKHelper.class);

    /**
     * Cached configuration used by every Realm open in this class. It is null until configureRealm
     * runs. Access is not synchronized, so two first calls made at the same moment could each
     * build one.
     */
    private static RealmConfiguration realmConfiguration;

    /**
     * Calls Realm.init itself, so getRealmConfiguration can be the very first Realm call in the
     * process. An existing file with a lower schema version is upgraded by SchemaMigration when a
     * Realm is next opened with this configuration.
     */
    public static void configureRealm(Context context) {
        Realm.init(context);
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("osevensdk.realm")
                .schemaVersion(3L)
                .modules(new PeltaRenSDKModule())
                .migration(new SchemaMigration());

        realmConfiguration = builder.build();
        logger.debug("Realm configured");
    }

    /**
     * Logs the keystore failure and then defers to the default recovery, so recovery behaves
     * exactly as the default apart from the extra log line.
     */
    private static void setKeyStoreRecoveryHandler() {
        devliving.online.securedpreferencestore.SecuredPreferenceStore.setRecoveryHandler(new devliving.online.securedpreferencestore.DefaultRecoveryHandler() {
            @Override
            protected boolean recover(Exception e, KeyStore keyStore, List<String> affectedPreferences, SharedPreferences brokenPreferences) {
                logger.debug(e.toString(), e);
                return super.recover(e, keyStore, affectedPreferences, brokenPreferences);
            }
        });

    }

    /**
     * Initialises the keystore-backed secured preference store. Any exception is logged at debug
     * level and swallowed, so the caller gets no signal that the store could not be set up.
     */
    public static void generateSecuredSharedPreferences(Context context) {
        try {
            devliving.online.securedpreferencestore.SecuredPreferenceStore.init(
                    context,
                    "AndroidKeyStore",
                    "osv",
                    "YOUR_SECURE_PREFERENCES_KEY".getBytes(),
                    new devliving.online.securedpreferencestore.DefaultRecoveryHandler());
            // Installed only after init returns. A failure during init itself goes through the
            // plain default handler passed above, not the logging one.
            setKeyStoreRecoveryHandler();
        } catch (Exception e) {
            logger.debug(e.toString(), e);
        }
    }

    /**
     * Lazy accessor. The first call configures Realm with the given context. Later calls return
     * the cached configuration and ignore the context argument.
     */
    public static RealmConfiguration getRealmConfiguration(Context context) {
        if (realmConfiguration != null) {
            return realmConfiguration;
        } else {
            configureRealm(context);
            return realmConfiguration;
        }
    }

    /**
     * The token is stored synchronously before the thread starts, so the check-in reads the new
     * value. The check-in runs on a fresh thread so its work does not block the caller.
     */
    public static void doAfterFCMTokenReceived(final Context context, String newToken) {
        SessionPreferences.setFcmToken(context, newToken);

        Thread t = new Thread(() -> {
            updateLocationState(context);
        });
        t.start();
    }

    /**
     * Enables the restart receiver component, then schedules a repeating wake-up alarm for it.
     * stopRestartServicesAlarmManager can cancel this alarm only because it builds a PendingIntent
     * with the same request code and target component.
     */
    public static void startRestartServicesAlarmManager(Context context) {
        ComponentName receiver = new ComponentName(context, RestartServicesBroadcastReceiver.class);
        PackageManager pm = context.getPackageManager();

        // DONT_KILL_APP keeps the running process alive while the component's enabled state
        // changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);


        Intent intent = new Intent(context, RestartServicesBroadcastReceiver.class);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with this request code and
        // component. Because of that, repeated calls replace the alarm rather than adding a second
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5674, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The first delivery is 10000 ms after the current wall-clock time, and later ones are
            // every 120 * 1000 = 120000 ms, that is two minutes. Because the alarm is inexact, the
            // system may shift or batch these deliveries.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 10000 + (new GregorianCalendar().getTimeInMillis()),
                    120 * 1000, pendingIntent);
        }

    }

    /**
     * Reverses startRestartServicesAlarmManager: it disables the receiver component first, then
     * removes the alarm.
     */
    public static void stopRestartServicesAlarmManager(Context context) {
        ComponentName receiver = new ComponentName(context, RestartServicesBroadcastReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        // This Intent lacks the flags that were set when the alarm was started. PendingIntent
        // matching ignores Intent flags and compares the component and request code, so this still
        // finds the same alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5674,
                new Intent(context, RestartServicesBroadcastReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent itself also stops anyone else who holds it from sending
            // it.
            pendingIntent.cancel();
        }
    }

    /**
     * Used when the SDK does not run as a foreground service. The geofence and
     * activity-recognition services always start. The vehicle connection service follows the
     * connected-cars preference and is stopped when that preference is off, so one started earlier
     * does not keep running. Any exception, for example the platform refusing a start from the
     * background, is only logged.
     */
    public static void startDrivingDetectionTriggeringServices(Context context) {
        try {
            context.startService(new Intent(context, GeoFenceTransitionsIntentService.class));
            context.startService(new Intent(context, ActivityRecognitionIntentService.class));
            if (PreferenceStore.Companion.isAllowConnectedCars(context)) {
                context.startService(new Intent(context, VehicleConnectionService.class));
            } else {
                context.stopService(new Intent(context, VehicleConnectionService.class));
            }
        } catch (Exception e) {
            logger.error(e.toString());
        }
    }

    /**
     * Stops all three services whatever the connected-cars preference says. Stopping a service
     * that is not running just returns false.
     */
    public static void stopDrivingDetectionTriggeringServices(Context context) {
        try {
            context.stopService(new Intent(context, ActivityRecognitionIntentService.class));
            context.stopService(new Intent(context, GeoFenceTransitionsIntentService.class));
            context.stopService(new Intent(context, VehicleConnectionService.class));
        } catch (Exception e) {
            logger.error(e.toString());
        }
    }

    /**
     * Returns true at the first RootBeer check that fires and logs which one it was. The later
     * checks are skipped, so at most one reason is logged per call. The method returns false only
     * when all eight checks come back negative.
     */
    public static boolean checkRooted(Context context) {
        RootBeer rootBeer = new RootBeer(context);

        if (rootBeer.detectRootManagementApps()) {
            logger.error("detectRootManagementApps !!!");
            return true;
        } else if (rootBeer.detectPotentiallyDangerousApps()) {
            logger.error("detectPotentiallyDangerousApps !!!");
            return true;
        } else if (rootBeer.checkForBinary("su")) {
            logger.error("checkForBinary !!!");
            return true;
        } else if (rootBeer.checkForDangerousProps()) {
            logger.error("checkForDangerousProps !!!");
            return true;
        } else if (rootBeer.checkForRWPaths()) {
            logger.error("checkForRWPaths !!!");
            return true;
        } else if (rootBeer.checkSuExists()) {
            logger.error("checkSuExists !!!");
            return true;
        } else if (rootBeer.checkForRootNative()) {
            logger.error("checkForRootNative !!!");
            return true;
        } else if (rootBeer.checkForMagiskBinary()) {
            logger.error("checkForMagiskBinary !!!");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads back the token stored by doAfterFCMTokenReceived.
     */
    public static String getFCMTokenFromDefaults(Context context) {
        return SessionPreferences.getFcmToken(context);
    }

    /**
     * The notify helpers share one pattern. Each looks up the app's receiver, calls it only if one
     * is registered, and logs anything it throws, so a failing app callback does not abort push
     * handling.
     */
    private static void notifyChallengeReceived(Context context, String title, String messageBody, String contentId) {
        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).challengeReceived(context, title, messageBody,
                        contentId);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    private static void notifyCompetitionReceived(Context context, String title, String messageBody) {
        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).competitionReceived(context, title, messageBody);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * isPlain is true for the "plain" category and false for "message". In both cases the fields
     * are wrapped in one O7MessageInfo.
     */
    private static void notifyMessageReceived(Context context, boolean isPlain, String title, String messageBody,
                                              String contentId, String externalUrl) {
        try {
            O7MessageInfo o7MessageInfo = new O7MessageInfo(isPlain, title, messageBody, contentId, externalUrl);
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).messageReceived(context, o7MessageInfo);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    private static void notifyUBICampaignReceived(Context context, String title, String messageBody,
                                                  String externalUrl, String policyId, O7NotificationType notificationType) {
        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).uBICampaignReceived(context, title, messageBody, externalUrl, policyId,
                        notificationType);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Builds an O7Trip from the JSON text in the push's tripData field. Null or empty tripData
     * does nothing. A missing key falls back to an empty string, false or zero. A key that is
     * present but holds the wrong type throws JSONException, which is logged and drops the whole
     * trip.
     */
    private static void parseAndDeliverTrip(Context context, String tripData, String title, String messageBody) {

        if (!PeltaRenHelper.isStringEmptyOrNull(tripData)) {
            try {
                JSONObject notificationJson = new JSONObject(tripData);
                String predictionText =
                        notificationJson.has("predictionText") ? notificationJson.getString("predictionText") : "";
                boolean isDriver =
                        notificationJson.has("isDriver") && notificationJson.getBoolean("isDriver");
                boolean isPersonal =
                        notificationJson.has("isPersonal") && notificationJson.getBoolean("isPersonal");
                int score = notificationJson.has("score") ? notificationJson.getInt("score") : 0;
                double totalDistance =
                        notificationJson.has("totalDistance") ? notificationJson.getDouble("totalDistance") : 0.0;
                String tripId = notificationJson.has("tripId") ?
                        notificationJson.getString("tripId") : "";
                String tripStart = notificationJson.has("tripStart") ?
                        notificationJson.getString("tripStart") : "";
                String tripStop = notificationJson.has("tripStop") ?
                        notificationJson.getString("tripStop") : "";

                // A missing or unparsable timestamp becomes the current time. On success,
                // convertToDate is called twice with the same input.
                Date tripStartDate = DateUtil.convertToDate(context, tripStart) != null ?
                        DateUtil.convertToDate(context, tripStart) :
                        new Date();
                Date tripStopDate = DateUtil.convertToDate(context, tripStop) != null ?
                        DateUtil.convertToDate(context, tripStop) :
                        new Date();
                // Duration in seconds. Example: a start of 10:00:00 and a stop of 10:25:30 differ
                // by 1530000 ms, and dividing by 1000 gives 1530. If only one of the two dates
                // fell back to now, the result can be negative or far too large.
                long totalDuration = (tripStopDate.getTime() - tripStartDate.getTime()) / 1000;
                String startLoc = notificationJson.has("startLoc") ?
                        notificationJson.getString("startLoc") : "";
                String stopLoc = notificationJson.has("stopLoc") ?
                        notificationJson.getString("stopLoc") : "";
                int vehicleType = notificationJson.has("vehicleType") ?
                        notificationJson.getInt("vehicleType") : 0;

                O7Trip trip = new O7Trip();
                trip.setNotificationTitle(title);
                trip.setNotificationMessage(messageBody);
                trip.setNotificationPrediction(predictionText);
                trip.setDriver(isDriver);
                trip.setPersonal(isPersonal);
                trip.setScore(score);
                trip.setTotalDistance(totalDistance);
                trip.setId(tripId);
                trip.setTripStart(tripStart);
                trip.setTripStop(tripStop);
                trip.setTotalDuration(totalDuration);
                trip.setStartLocality(startLoc);
                trip.setStopLocality(stopLoc);
                trip.setVehicleType(vehicleType);

                // Unlike the notify helpers, there is no null check on the receiver here. A
                // missing receiver throws NullPointerException, which is caught and logged.
                try {
                    O7SDK.Companion.getPeltaRenBroadcastReceiver(context).newTripsReceived(context, trip);
                } catch (Exception e) {
                    logger.error(e.toString(), e);
                }
            } catch (JSONException e) {
                logger.debug(e.toString());
            }
        }
    }

    /**
     * Does nothing when the user is not signed in. On API 26 (O) and later, startForegroundService
     * is used so the service can be started while the app is in the background.
     */
    public static void startPeltaRenForegroundService(Context context) {
        if (!O7SDK.Companion.getInstance(context).isSignedIn())
            return;

        try {
            Intent intent = new Intent(context, PeltaRenForegroundService.class);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * The stop is a request sent to the service as the STOPFOREGROUND_ACTION action through
     * startService. The service shuts itself down when it handles that action, rather than being
     * stopped with stopService.
     */
    public static void stopPeltaRenForegroundService(Context context) {
        Intent intent = new Intent(context, PeltaRenForegroundService.class);
        intent.setAction("STOPFOREGROUND_ACTION");
        context.startService(intent);
    }

    /**
     * Entry point for bringing the SDK up, and a no-op when signed out. Steps: driving detection
     * in whichever mode the preferences choose, then the restart alarm, then all scheduled
     * workers, then the Wi-Fi check alarm. Calling it again resets both alarms rather than adding
     * to them.
     */
    public static void startServicesAndWorkers(final Context context) {
        if (!O7SDK.Companion.getInstance(context).isSignedIn())
            return;

        startDrivingDetectionServices(context);

        startRestartServicesAlarmManager(context);

        WorkScheduler.Companion.scheduleAll(context);

        scheduleWiFiStateCheck(context);
    }

    /**
     * FLAG_CANCEL_CURRENT replaces any existing PendingIntent with request code 2, and the alarm
     * is cancelled before it is set again. The first check fires about 10 s from now, then roughly
     * every 30 minutes.
     */
    private static void scheduleWiFiStateCheck(Context context) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2,
                new Intent(context, CheckWiFiStateReceiver.class),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, 10);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assert am != null;
        am.cancel(pendingIntent);
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_HALF_HOUR, pendingIntent);
    }

    /**
     * Chooses between two detection modes from the preferences: the single foreground service, or
     * the separate triggering services. The foreground path has its own signed-in check.
     */
    public static void startDrivingDetectionServices(Context context) {
        try {
            if (PreferencesHelper.shouldSDKRunAsForegroundService(context))
                startPeltaRenForegroundService(context);
            else
                startDrivingDetectionTriggeringServices(context);
        } catch (Exception e) {
            logger.debug("Cannot start services GeoFenceTransitionsIntentService and ActivityRecognitionIntentService " +
                    "because of exception: " + e.toString());
        }
    }

    /**
     * Reads the foreground preference at call time, so it stops whichever mode that preference
     * names now.
     */
    private static void stopDrivingServices(Context context) {
        if (PreferencesHelper.shouldSDKRunAsForegroundService(context))
            stopPeltaRenForegroundService(context);
        else
            stopDrivingDetectionTriggeringServices(context);
    }

    /**
     * Runs a check-in through CheckInManager. doAfterFCMTokenReceived calls it from a background
     * thread.
     */
    private static void updateLocationState(Context context) {
        CheckInManager.checkIn(context, true);
    }

    /**
     * First posts a TripRecord with StopReason.userActivity on the default EventBus, so
     * subscribers receive it before the services go away. It then stops detection, the restart
     * alarm and the upload service, and finally cancels all scheduled workers.
     */
    private static void tearDownSDKServices(Context context) {
        postUserActivityEvent();

        stopDrivingServices(context);
        stopRestartServicesAlarmManager(context);
        stopTripUploadService(context);

        WorkScheduler.Companion.cancelAll(context);
    }

    private static void postUserActivityEvent() {
        EventBus.getDefault().post(new TripRecord(new Date(), StopReason.userActivity));
    }

    private static void stopTripUploadService(@NonNull Context context) {
        context.stopService(new Intent(context, TripUploadingJobIntentService.class));
    }

    /**
     * Opens a Realm with the shared configuration, deletes every trip through TripManager, and
     * closes the Realm again.
     */
    private static void clearRealm(Context context) {
        Realm realm = Realm.getInstance(getRealmConfiguration(context));
        TripManager.deleteAllTrips(realm);
        realm.close();
    }

    /**
     * Order matters here. Analytics are recorded and dispatched first, before the session is
     * cleared. Services are stopped next. Then stored data is removed: Realm trips, both file
     * folders, two preference files, the connected-car key and the session. Last, the logged-in
     * flag and timeline timestamp are reset and the recording engine returns to standby.
     */
    public static void signOutFromSDK(Context context) throws SdkException {
        logger.debug("Sign out user");
        AnalyticsHelper.recordEvent(context, new io.peltaren.sdk.android.internal.network.AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "signin", 0, true));
        AnalyticsHelper.dispatchAnalyticsToSQS(context);

        //stop all relevant services
        tearDownSDKServices(context);

        // clear all data
        clearRealm(context);
        FileUtils.clearFiles(context, "PeltaRen");                  //Remove all files
        FileUtils.clearFiles(context, "PeltaRen_hfd");              //Remove all hfd files

        // Only the UserInfo and AUTHENTICATION_PREFERENCES files are cleared. apply() writes to
        // disk asynchronously, while the in-memory values are cleared at once.
        SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();

        preferences = context.getSharedPreferences("AUTHENTICATION_PREFERENCES", Context.MODE_PRIVATE);
        preferences.edit().clear().apply();

        PreferenceStore.Companion.clearConnectedCarKey(context);
        SessionPreferences.clearSession();
        PreferencesHelper.setUserLoggedInState(context, false);
        PreferencesHelper.setTimeLineLastUpdated(context, 0L);
        TripRecordingEngine.getInstance(context);
        // Sets the engine's static state to standby after all stored data has been cleared.
        TripRecordingEngine.setState(RecordingState.standby);
    }

    /**
     * The mode is saved even when signed out, so it is kept for later, but the engine is only
     * touched for a signed-in user. Manual: detection is stopped if the state is detecting, and
     * any other state, standby included, goes through forceStopDriving. SemiAuto: only detection
     * is stopped, so a drive in progress continues. Auto: detection starts. Example: switching to
     * manual while detecting calls stopDetection, and while recording calls forceStopDriving.
     */
    public static void setO7RecordingMode(Context context, O7RecordingMode mode) {
        PreferenceStore.Companion.setRecordingMode(context, mode);
        logger.debug("setO7RecordingMode to: " + mode.name());

        if (!O7SDK.Companion.getInstance(context).isSignedIn()) {
            logger.debug("User not signed in, cannot continue!!!");
            return;
        }

        if (mode == O7RecordingMode.manual) {
            if (TripRecordingEngine.getState() != RecordingState.detecting) {
                TripRecordingEngine.getInstance(context).forceStopDriving(context);
            } else {
                TripRecordingEngine.getInstance(context).stopDetection(context);
            }
        } else if (mode == O7RecordingMode.semiAuto) {
            if (TripRecordingEngine.getState() == RecordingState.detecting) {
                TripRecordingEngine.getInstance(context).stopDetection(context);
            }
        }

        if (mode == O7RecordingMode.auto) {
            TripRecordingEngine.getInstance(context).startDetection(context);
        }
    }

    /**
     * Signs out locally first, then tells the app's receiver with O7SignOutReason.AUTHENTICATION.
     * A failure in either step is logged and does not prevent the other step.
     */
    public static void signOutUser(Context context, int statusCode) {
        try {
            logger.debug("signOutUser signing out..");
            SDKHelper.signOutFromSDK(context);
        } catch (SdkException e) {
            logger.debug(e.toString());
        }

        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).forcedLogout(context, O7SignOutReason.AUTHENTICATION);
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }

    }

    /**
     * Copies an API response into the sign-in result, and a null apiResponse leaves the result
     * untouched. Success means a status of exactly 200, while shouldShowMaps takes
     * apiResponse.isSuccess(). The payload's detail and note fill the log level and site type. A
     * 200 also records a signin analytics event and sets the logged-in flag. A non-empty
     * description becomes the token.
     */
    public static void setSignInResponse(Context context, O7SignInResponse o7SignInResponse, ApiResponse apiResponse) {
        if (apiResponse == null) return;

        o7SignInResponse.setSuccess(apiResponse.getStatusCode() == 200);
        o7SignInResponse.setStatusCode(apiResponse.getStatusCode());
        o7SignInResponse.setShouldShowMaps(apiResponse.isSuccess());
        if (apiResponse.getError() != null)
            o7SignInResponse.setPeltaRenError(apiResponse.getError());

        if (apiResponse.getPayload() != null) {
            o7SignInResponse.setLogLevel(apiResponse.getPayload().getDetail());
            o7SignInResponse.setSiteType(apiResponse.getPayload().getNote());
        }

        if (o7SignInResponse.getStatusCode() == 200) {
            AnalyticsHelper.recordEvent(context, new io.peltaren.sdk.android.internal.network.AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "signin", 1, false));
            PreferencesHelper.setUserLoggedInState(context, true);
        }

        if (!PeltaRenHelper.isStringEmptyOrNull(apiResponse.getDescription())) {
            o7SignInResponse.setToken(apiResponse.getDescription());
        }


        // The feature flags are set only when both the payload and its features exist. Otherwise
        // the flags keep whatever values the response object already had.
        if (apiResponse.getPayload() != null && apiResponse.getPayload().getFeatures() != null) {
            io.peltaren.sdk.android.model.O7Features o7Features = apiResponse.getPayload().getFeatures();
            o7SignInResponse.setHasCompetitions(o7Features.hasCompetitions());
            o7SignInResponse.setHasFenviVio(o7Features.hasFenviVio());
        }


        if (apiResponse.getError() != null) {
            o7SignInResponse.setPeltaRenError(apiResponse.getError());
        }

        if (apiResponse.getSignInMetadata() != null) {
            o7SignInResponse.setO7MetadataSignIn(apiResponse.getSignInMetadata());
        }

    }

    /**
     * Built by string concatenation. Each key, the message id and the status pass through
     * GenUtil.enclose, while ts is appended as a raw number of epoch milliseconds taken at build
     * time.
     */
    private static String buildStatusJson(String messageId, String status) {
        return GenUtil.closeJSON(

                GenUtil.enclose("messageId") + ":" + GenUtil.enclose(messageId) + ","
                        + GenUtil.enclose("status") + ":" + GenUtil.enclose(status) + ","
                        + GenUtil.enclose("ts") + ":" + new Date().getTime());
    }

    /**
     * Queues a READ status for the message on the session's messaging queue and returns
     * immediately; the send happens on a background thread.
     */
    public static void deliverReadMessageToSQS(final Context context, String messageId) {
        final String contentString = buildStatusJson(messageId, "READ");
        sendMessageToSQSAsync(context, contentString, SessionPreferences.getMessagingQueue(context));
    }

    /**
     * Sends one SQS message on its own thread for each id, each with its own timestamp. An empty
     * list sends nothing.
     */
    public static void deliverDeletedMessagesToSQS(final Context context, ArrayList<String> messageIds) {
        for (String id : messageIds) {
            sendMessageToSQSAsync(context, buildStatusJson(id, "DELETED"),
                    SessionPreferences.getMessagingQueue(context));
        }
    }

    /**
     * Fire-and-forget: each message gets a new thread with no executor, so the caller never learns
     * whether the send succeeded.
     */
    private static void sendMessageToSQSAsync(final Context context, final String content, final String queue) {
        Thread t = new Thread(() -> SDKHelper.sendMessageToSQS(context, queue, content));
        t.start();
    }

    /**
     * Creates a new SQS client for every message, using the session's access and secret keys and
     * the runtime base URL as its endpoint. A reply with a blank message id, or any exception,
     * hands the message to OfflineMessageSender.saveOrRetry. The offline object is built before
     * sending so the catch block can use it; if an exception occurs before that, of is still null
     * and nothing is stored.
     */
    private static void sendMessageToSQS(final Context context, final String queueURL, final String content) {

        BasicAWSCredentials awsCreds = new BasicAWSCredentials(SessionPreferences.getAccessKey(context),
                SessionPreferences.getSecretKey(context));

        AmazonSQSClient sqs = new AmazonSQSClient(awsCreds);
        sqs.setEndpoint(RunTimeConfiguration.getBaseUrl(context));
        SendMessageRequest req = null;
        OfflineRealmObject of = null;
        try {
            req = new SendMessageRequest();
            req.setQueueUrl(queueURL);
            req.setMessageBody(content);
            of = new OfflineRealmObject(queueURL, content, true);
            if (!PeltaRenHelper.isStringEmptyOrNull(sqs.sendMessage(req).getMessageId())) {
                logger.debug(content + " delivered to SQS");
            } else {
                logger.debug(content + " NOT delivered to SQS");
                // store the undelivered message offline
                try (Realm offlineDb = Realm.getInstance(SDKHelper.getRealmConfiguration(context))) {
                    OfflineMessageSender.saveOrRetry(offlineDb, of, false);
                }
            }
        } catch (Exception e) {
            logger.debug(e.toString(), e);
            try (Realm offlineDb = Realm.getInstance(SDKHelper.getRealmConfiguration(context))) {
                if (of != null) {
                    OfflineMessageSender.saveOrRetry(offlineDb, of, false);
                }
            }
        }
    }

    /**
     * Acknowledges a push on its delivery queue. The category and contentId entries are added only
     * when non-empty, and each ends in a comma so that ts always closes the field list. userId is
     * appended without GenUtil.enclose, unlike the other values. Example: with an empty category
     * and contentId, only userId, trackingId and ts are sent.
     */
    private static void sendCampaignEventToSQS(final Context context, String category, String trackingId, String contentId, String deliveryQueue) {
        String cat = !PeltaRenHelper.isStringEmptyOrNull(category) ? GenUtil.enclose("category") + ":" + GenUtil.enclose(category) + "," : "";
        String content = !PeltaRenHelper.isStringEmptyOrNull(contentId) ? GenUtil.enclose("contentId") + ":" + GenUtil.enclose(contentId) + "," : "";

        String tripResultsJson = GenUtil.closeJSON(

                GenUtil.enclose("userId") + ":" + SessionPreferences.getDriverId(context) + ","
                        + GenUtil.enclose("trackingId") + ":" + GenUtil.enclose(trackingId) + ","
                        + cat
                        + content
                        + GenUtil.enclose("ts") + ":" + new Date().getTime()
        );

        sendMessageToSQSAsync(context, tripResultsJson, deliveryQueue);
    }

    /**
     * Passes a pending trip's id, start, stop, total packet count and uploaded packet count to the
     * app's receiver if one is registered. Any exception is logged.
     */
    public static void sendPendingTripBroadcast(Context context, TripSDK tripSDK) {
        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context)
                        .pendingTrip(context, tripSDK.getId(), tripSDK.getTripStart(),
                                tripSDK.getTripStop(), tripSDK.getNumberOfPackets(), tripSDK.getNumberOfPacketsUploaded());
            }
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Acts only when signed in. Optional fields default to empty strings. Only messages carrying
     * an "aps" entry are dispatched: with a category they go to the matching helper, and without
     * one the receiver gets newTripsReceived with a null trip. The SQS campaign event is sent for
     * every message that reaches the end, including messages without "aps", whose category stays
     * empty.
     */
    public static void handlePushNotification(final Context context, RemoteMessage remoteMessage) {
        if (!O7SDK.Companion.getInstance(context).isSignedIn())
            return;

        try {
            Map<String, String> data = remoteMessage.getData();

            String contentId = data.containsKey("contentId") ? data.get("contentId") : "";
            String deliveryQueue = data.containsKey("deliveryQueue") ? data.get("deliveryQueue") : "";
            String trackingId = data.containsKey("trackingId") ? data.get("trackingId") : "";
            String externalUrl = data.containsKey("externalUrl") ? data.get("externalUrl") : "";
            String policyId = data.containsKey("policyId") ? data.get("policyId") : "";
            O7NotificationType notificationType = null;
            try {
                // The value is upper-cased before valueOf. A name that matches no constant throws,
                // and that exception is swallowed here, leaving notificationType null.
                notificationType = data.containsKey("notificationType") ?
                        O7NotificationType.valueOf(data.get("notificationType").toUpperCase()) : null;
            } catch (Exception ignored) {
            }

            // parse data
            JSONObject jObjectData = null;
            String title = "";
            String messageBody = "";
            String category = "";


            String notification = null;
            if (data.containsKey("aps")) {
                notification = data.get("aps");

                // An aps value that is not valid JSON throws JSONException. The outer handler
                // catches it, so the SQS event for that message is skipped too.
                jObjectData = new JSONObject(notification);
                if (jObjectData.has("alert")) {
                    JSONObject notificationContent = jObjectData.getJSONObject("alert");
                    title = notificationContent.has("title") ? notificationContent.getString("title") : "";
                    messageBody = notificationContent.has("body") ? notificationContent.getString("body") : "";
                }
                if (jObjectData.has("category")) {
                    category = jObjectData.getString("category");

                    // Category names are matched case-sensitively. An unknown category is
                    // delivered to no one but still reaches the SQS step. "message" and "plain"
                    // share a branch and differ only in the isPlain flag.
                    switch (category) {
                        case "tripResults":
                            parseAndDeliverTrip(context, data.get("tripData"), title, messageBody);
                            break;
                        case "competition":
                            notifyCompetitionReceived(context, title, messageBody);
                            break;
                        case "challenge":
                            notifyChallengeReceived(context, title, messageBody, contentId);
                            break;
                        case "message":
                        case "plain":
                            notifyMessageReceived(context, "plain".equalsIgnoreCase(category), title, messageBody, contentId, externalUrl);
                            break;
                        case "ubiCampaign":
                            notifyUBICampaignReceived(context, title, messageBody, externalUrl, policyId, notificationType);
                            break;
                        default:
                            break;
                    }
                } else {
                    try {
                        if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                            O7SDK.Companion.getPeltaRenBroadcastReceiver(context).newTripsReceived(context, null);
                        }
                    } catch (Exception e) {
                        logger.error(e.toString(), e);
                    }
                }
            }

            // send event to sqs
            sendCampaignEventToSQS(context, category, trackingId, contentId, deliveryQueue);
        } catch (Exception e) {
            logger.error(e.toString(), e);
        }
    }

    /**
     * Upgrades the on-disk schema one version at a time. Each block raises oldVersion, so a
     * version 0 file passes through all three steps in one call. Example: starting from version 1,
     * the migration adds carIdentifier and then creates GNSSData. Every step expects
     * SDKTripPacketRealm to exist already in the stored schema.
     */
    @SuppressWarnings("NullableProblems")
    private static class SchemaMigration implements RealmMigration {
        @Override
        public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();

            if (oldVersion == 0) {
                schema.create("HighFrequencyDataObject")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("tripStartDate", Date.class)
                        .addField("tripStopDate", Date.class)
                        .addRealmListField("packets", schema.get("SDKTripPacketRealm"));
                oldVersion++;
            }

            if (oldVersion == 1) {
                //noinspection ConstantConditions
                schema.get("SDKTripPacketRealm").addField("carIdentifier", String.class);
                oldVersion++;
            }

            if (oldVersion == 2) {
                schema.create("GNSSData")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("tripStartDate", Date.class)
                        .addField("tripStopDate", Date.class)
                        .addRealmListField("packets", schema.get("SDKTripPacketRealm"));
            }
        }
    }
}
