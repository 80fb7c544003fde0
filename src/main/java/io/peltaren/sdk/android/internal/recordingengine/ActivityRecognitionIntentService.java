/*
 * Subscribes to the Google activity-recognition API when the service is created and handles the
 * updates, which the API delivers back to this same service through a PendingIntent. The most
 * probable activity in each update is posted on the EventBus as a TimedLocation, passed to the
 * TripRecordingEngine, and recorded as the latest activity timestamps. Success or failure of the
 * subscription is reported to the host app's broadcast receiver. When the service is destroyed or
 * its task is removed, the restart alarm is rescheduled.
 */
package io.peltaren.sdk.android.internal.recordingengine;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.Task;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.trip.TimedLocation;
import io.peltaren.sdk.android.util.SDKHelper;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActivityRecognitionIntentService extends IntentService {

    private final Logger logger = LoggerFactory.getLogger(ActivityRecognitionIntentService.class);
    private ActivityRecognitionClient activityRecognitionClient;
    private static long detectionIntervalMillis;

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    private PendingIntent getActivityUpdatesIntent() {
        Intent intent = new Intent(this, ActivityRecognitionIntentService.class);
        // Request code 0 and the same explicit intent produce an equal PendingIntent on every
        // call, which lets removeActivityUpdates cancel the earlier subscription. FLAG_MUTABLE
        // lets the system add the recognition-result extras that onHandleIntent reads.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Posts the detected activity with its reading time on the event bus.
     */
    private void postActivityEvent(DetectedActivity detectedActivity) {
        long readingMillis = new Date().getTime();
        TimedLocation drivingDetectionTriggerEvent = new TimedLocation(detectedActivity, readingMillis);
        EventBus.getDefault().post(drivingDetectionTriggerEvent);
    }

    private void logRemoveUpdatesFailure(Exception e) {
        logger.debug("Could not remove Activity recognition updates!");
    }

    private void logRemoveUpdatesSuccess(Void aVoid) {
        logger.debug("Removed Activity recognition updates!");
    }

    private void requestActivityUpdates() {
        activityRecognitionClient = ActivityRecognition.getClient(getBaseContext());
        // The returned task reports whether the subscription succeeded, and its two listeners
        // forward either outcome to the host app.
        Task<Void> removeTask = activityRecognitionClient.requestActivityUpdates(detectionIntervalMillis, getActivityUpdatesIntent());
        removeTask.addOnSuccessListener(this::notifyActivityApiConnected);
        removeTask.addOnFailureListener(this::notifyActivityApiConnectionFailed);
    }

    private void notifyActivityApiConnectionFailed(Exception e) {
        logger.info("Physical activity is disabled");
        try {
            // Exceptions raised while notifying the host app are caught, so delivery problems
            // cannot break this callback.
            O7SDK.Companion.getPeltaRenBroadcastReceiver(getApplicationContext()).onEventReceived(getApplicationContext(), new O7Event.ActivityRecognitionApiConnection(false, e));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void notifyActivityApiConnected(Void aVoid) {
        logger.debug("Physical activity API connected successfully!");
        try {
            O7SDK.Companion.getPeltaRenBroadcastReceiver(getApplicationContext()).onEventReceived(getApplicationContext(), new O7Event.ActivityRecognitionApiConnection(true, null));
        } catch (Exception e) {
            logger.error(e.toString(),e);
        }

    }

    private void removeActivityUpdates() {
        Task<Void> stopRequest = activityRecognitionClient.removeActivityUpdates(getActivityUpdatesIntent());
        stopRequest.addOnSuccessListener(this::logRemoveUpdatesSuccess);
        stopRequest.addOnFailureListener(this::logRemoveUpdatesFailure);
    }

    @Override
    public void onCreate() {
        requestActivityUpdates();
    }

    @Override
    public void onDestroy() {
        // Updates are removed before the restart alarm is scheduled, so detection can be brought
        // back after this service ends.
        removeActivityUpdates();
        SDKHelper.startRestartServicesAlarmManager(getBaseContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without a recognition result, such as a plain start command, are ignored.
        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            DetectedActivity probableActivity = result.getMostProbableActivity();

            postActivityEvent(probableActivity);

            (TripRecordingEngine.getInstance(getBaseContext())).onActivityRecognitionEvent(getApplicationContext(), probableActivity);

            PreferenceStore.Companion.setLastActivityTimestamp(getBaseContext(), (new Date()).getTime());
            PreferenceStore.Companion.setLastDrivingActivityTimestamp(getBaseContext(),new Date().getTime(),probableActivity);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Overriding onStartCommand handles the intent synchronously on the calling thread instead
        // of queuing it to IntentService's worker thread. START_STICKY asks the system to recreate
        // the service if it is killed.
        onHandleIntent(intent);
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Rescheduling the restart alarm here lets the services come back after the user removes
        // the app's task.
        SDKHelper.startRestartServicesAlarmManager(getBaseContext());
    }

}
