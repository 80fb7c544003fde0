/*
 * Tests the engine's rules for manual recording, refusal with GPS off, and pause and resume, plus
 * one encoding check for GNSS navigation messages. setUp signs in before each test, so every test
 * starts from a signed-in SDK in standby with the default configuration. Manual recording is
 * driven through the public O7SDK calls. The services are built from the intents started() returns
 * so that their work runs. Resume is driven by firing the alarm the pause set.
 */
package io.peltaren.sdk.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.GnssNavigationMessage;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import io.peltaren.sdk.android.internal.gnss.GnssNavigationRecord;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService;
import io.peltaren.sdk.android.internal.recordingengine.DrivingService;
import io.peltaren.sdk.android.internal.recordingengine.RecordingState;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.internal.scheduler.TripRecordingScheduler;
import io.realm.Realm;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The recording engine's rules: manual start and stop, short trips, pause and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingRulesTest {

    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        device = new SdkDevice();
        device.signIn();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aManualTripOfThirtySecondsOrLessIsDiscarded() {
        // A manual start goes straight to driving, with no detecting step.
        O7SDK.Companion.getInstance(device.context).startRecording();
        assertEquals(RecordingState.driving, TripRecordingEngine.getState());
        // DrivingService has to exist for the locations below to reach it.
        ServiceController<DrivingService> recording =
                Robolectric.buildService(DrivingService.class, device.started(DrivingService.class)).create();
        // Each call advances the main looper clock one second, so the trip lasts about two
        // seconds, well under the 30 s limit.
        device.fix(0, 10f);
        device.fix(1, 11f);

        O7SDK.Companion.getInstance(device.context).stopRecording();

        assertEquals(RecordingState.standby, TripRecordingEngine.getState());
        // The order is checked: the trip starts and stops, and only then is it reported as short.
        assertEquals(List.of("onTripStart", "onTripStop", "shortTripDetected"), SdkDevice.callbacks);
        try (Realm realm = device.sdkRealm()) {
            // A discarded trip leaves no TripSDK row, no zip packet in the PeltaRen directory and
            // no pending upload job 1000.
            assertEquals(0, realm.where(TripSDK.class).findAll().size());
        }
        assertEquals(0, device.context.getDir("PeltaRen", 0).list((dir, name) -> name.endsWith(".zip")).length);
        JobScheduler jobs = (JobScheduler) device.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNull(jobs.getPendingJob(1000));
        recording.destroy();
    }

    @Test
    public void aManualStartWithGpsOffIsRefused() {
        LocationManager locations = (LocationManager) device.context.getSystemService(Context.LOCATION_SERVICE);
        // Turning the GPS provider off makes manual start fail.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        // The refusal throws SdkException and leaves the engine in standby.
        assertThrows(SdkException.class, () -> O7SDK.Companion.getInstance(device.context).startRecording());
        assertEquals(RecordingState.standby, TripRecordingEngine.getState());
    }

    @Test
    public void pauseHoldsDetectionUntilTheResumeAlarm() {
        // The recognition service is built before the pause so the in-vehicle results below reach
        // a running service.
        ServiceController<ActivityRecognitionIntentService> recognition = Robolectric.buildService(
                ActivityRecognitionIntentService.class, device.started(ActivityRecognitionIntentService.class)).create();

        // Pauses for 60 000 ms; the 500 ms idle lets the posted pause work run.
        O7SDK.Companion.getInstance(device.context).pauseRecording(60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(O7SDK.Companion.getInstance(device.context).isRecordingEngineInPausedState());
        // The pause must ask the system to stop activity recognition.
        device.stopped(ActivityRecognitionIntentService.class);
        ShadowAlarmManager.ScheduledAlarm resume = device.alarm(TripRecordingScheduler.class);
        assertNotNull(resume);
        // The resume alarm must be due about 60 000 ms from now; the 2 000 ms tolerance covers the
        // time that passes between setting it and this check.
        assertEquals(60_000, resume.triggerAtTime - System.currentTimeMillis(), 2_000);
        // Two in-vehicle results, enough for detection when not paused, must leave the engine
        // paused.
        inVehicle(recognition);
        inVehicle(recognition);
        assertEquals(RecordingState.paused, TripRecordingEngine.getState());

        // Firing the resume alarm by hand stands for the system delivering it after 60 s.
        device.fire(resume);

        // Resume returns the engine to standby with onTripRecordingResumed as the only callback.
        assertEquals(RecordingState.standby, TripRecordingEngine.getState());
        assertEquals(List.of("onTripRecordingResumed"), SdkDevice.callbacks);
        // After resume, activity recognition is started again and the resume alarm is no longer
        // scheduled.
        device.started(ActivityRecognitionIntentService.class);
        assertNull(device.alarm(TripRecordingScheduler.class));
    }

    /** A recorded navigation message keeps its raw bits, byte for byte. */
    @Test
    public void aNavigationMessageKeepsItsRawBits() throws Exception {
        GnssNavigationMessage message = new GnssNavigationMessage();
        // The three bytes include zero and values with the high bit set.
        byte[] bits = {(byte) 0xFF, 0x00, (byte) 0x8A};
        message.setData(bits);
        String record = GnssNavigationRecord.formatter.toJson(message);

        // The record may hold text before its JSON object, so parsing starts at the first '{'; the
        // data field must be Base64 that decodes back to the same bytes.
        String data = new JSONObject(record.substring(record.indexOf('{'))).getString("data");
        assertArrayEquals(bits, Base64.decode(data, Base64.DEFAULT));
    }

    /**
     * Delivers one in-vehicle result at confidence 100 through the same service instance each
     * time.
     */
    private void inVehicle(ServiceController<ActivityRecognitionIntentService> recognition) {
        Intent result = new Intent(device.context, ActivityRecognitionIntentService.class);
        result.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.IN_VEHICLE, 100),
                        System.currentTimeMillis(), SystemClock.elapsedRealtime()));
        recognition.withIntent(result).startCommand(0, 1);
    }
}
