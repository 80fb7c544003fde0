/*
 * Arms, cancels and handles a one-shot wake-up alarm that later resumes trip recording.
 * scheduleRecording marks the SDK paused in preferences, records a "rec" analytics event and sets
 * an RTC_WAKEUP alarm whose broadcast comes back to this same receiver. cancelScheduler removes
 * that alarm. Both methods build an identical PendingIntent (this receiver class plus the shared
 * request code), so Android treats them as the same alarm. When the alarm fires, onReceive records
 * a second "rec" event and hands control to the recording engine's resume path.
 */
package io.peltaren.sdk.android.internal.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.network.AnalyticsEvent;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.util.DateUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripRecordingScheduler extends BroadcastReceiver {

    private static final Logger         logger      = LoggerFactory.getLogger(TripRecordingScheduler.class);
    /**
     * Shared by both PendingIntent builders; if the two diverged, cancelScheduler could no longer
     * match the alarm that scheduleRecording set.
     */
    private static final Integer        requestCode = 24578;

    public static void cancelScheduler(Context context) {
        Intent newIntent = new Intent(context, TripRecordingScheduler.class);
        // FLAG_UPDATE_CURRENT hands back the existing matching PendingIntent, so the cancel below
        // targets the registered alarm; FLAG_IMMUTABLE keeps the intent's contents fixed once
        // created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // Both the alarm and the PendingIntent token are cancelled, and only when the alarm
            // service is available; with no AlarmManager nothing is cancelled and nothing is
            // logged.
            pendingIntent.cancel();
            logger.debug("cancelRecordingEngineScheduler");
        }
    }

    /**
     * Always marks the SDK paused and records the "rec" event. The alarm is armed only when
     * recordingInterval is non-zero: an interval in milliseconds, e.g. 60000 fires one minute from
     * now.
     */
    public static void scheduleRecording(Context context, int recordingInterval) {
        PreferenceStore.Companion.setSdkStatePaused(context, true);
        AnalyticsEvent recordingEvent = new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "rec", 0, true);
        AnalyticsHelper.recordEvent(context, recordingEvent);

        Intent newIntent = new Intent(context, TripRecordingScheduler.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // An interval of 0 still pauses the SDK and records the event above but arms no alarm, so
        // no broadcast will resume recording.
        if (recordingInterval != 0) {
            // Wall-clock time, matching RTC_WAKEUP below, so changing the device clock shifts when
            // the alarm fires.
            long alertTime = System.currentTimeMillis() + recordingInterval;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // Cancelling first leaves at most one pending alarm for this intent. On newer
                // Android versions set() is inexact, so delivery can come later than alertTime.
                alarmManager.cancel(pendingIntent);
                alarmManager.set(AlarmManager.RTC_WAKEUP, alertTime, pendingIntent);
            }
        }
        logger.debug("Schedule O7Trip Recording Requests with interval: " + recordingInterval);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("TripRecordingScheduler onReceive");
        // The arguments 1 and false differ from the pause-time event's 0 and true, so the two
        // "rec" events can be told apart.
        AnalyticsEvent recordingEvent = new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "rec", 1, false);
        AnalyticsHelper.recordEvent(context, recordingEvent);
        // The resume goes through the engine singleton for this context; onReceive itself does not
        // touch the paused flag in preferences.
        TripRecordingEngine.getInstance(context).onSdkResumed(context);
    }
}
