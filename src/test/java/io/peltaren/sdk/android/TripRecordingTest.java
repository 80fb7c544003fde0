/*
 * Runs one drive end to end through the real services. Sign-in starts activity recognition, two
 * in-vehicle results move the engine to detecting, and three locations at 12 m/s move it to
 * driving. Ten locations at 14 m/s with accelerometer readings are then recorded, and five at 2
 * m/s end the trip. Each service is built from the intent the SDK used to start it, so the
 * started() calls follow the order in which the SDK starts them. The stored trip is then uploaded
 * by running the job by hand. The test checks the object on the backend's S3 and that the local
 * trip has been deleted.
 */
package io.peltaren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;

import backend.State;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService;
import io.peltaren.sdk.android.internal.recordingengine.DrivingDetectingService;
import io.peltaren.sdk.android.internal.recordingengine.DrivingService;
import io.peltaren.sdk.android.internal.recordingengine.RecordingState;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * A drive from sign-in to upload: the SDK starts its trigger services when the driver signs in, two
 * in-vehicle activities start detection, three fast fixes start the recording, the slow fixes at the end
 * stop it; the trip is saved in the SDK Realm with its packets and uploaded to the stand-in's S3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripRecordingTest {

    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        device = new SdkDevice();
        // Done in setUp, before signIn, so that the SDK's requests during the test see GPS as the
        // provider.
        synchronized (device.server.state) {
            // the server's choice of location source (the default, fused, needs Play services)
            device.server.state.environment.getAsJsonObject("locationManager").addProperty("provider", "GPS");
        }
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aDriveIsDetectedRecordedEndedAndUploaded() throws Exception {
        device.signIn();
        ServiceController<ActivityRecognitionIntentService> recognition = Robolectric.buildService(
                ActivityRecognitionIntentService.class, device.started(ActivityRecognitionIntentService.class)).create();
        inVehicle(recognition);
        inVehicle(recognition);
        // Two in-vehicle results are enough to move the engine from standby to detecting.
        assertEquals(RecordingState.detecting, TripRecordingEngine.getState());

        ServiceController<DrivingDetectingService> detector =
                Robolectric.buildService(DrivingDetectingService.class, device.started(DrivingDetectingService.class)).create();
        // Three locations at 12 m/s, each one second after the previous, move the engine to
        // driving.
        for (int i = 0; i < 3; i++) device.fix(i, 12f);
        assertEquals(RecordingState.driving, TripRecordingEngine.getState());
        // Destroyed once detection is done, since recording continues in DrivingService.
        detector.destroy();

        SensorManager sensors = (SensorManager) device.context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before DrivingService is created, so the service can register
        // a listener for the readings sent below.
        shadowSensors.addSensor(accelerometer);
        ServiceController<DrivingService> recording =
                Robolectric.buildService(DrivingService.class, device.started(DrivingService.class)).create();
        // So far onTripStart is the only callback.
        assertEquals(List.of("onTripStart"), SdkDevice.callbacks);
        // Start of the recorded part, measured for the 30-second rule below.
        long start = System.currentTimeMillis();
        // Indices 3 to 12 give ten locations at 14 m/s, each with one reading of 9.81 m/s² on the
        // z axis, so the packet holds both location and accel entries.
        for (int i = 3; i < 13; i++) {
            device.fix(i, 14f);
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f})
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
        // a trip of 30 s or less is discarded as too short
        Thread.sleep(Math.max(0, 31_000 - (System.currentTimeMillis() - start)));
        // Five locations at 2 m/s; with config()'s drivingInactivity of 1, the trip is expected to
        // end.
        for (int i = 13; i < 18; i++) device.fix(i, 2f);
        // Waits both for standby and for the pendingTrip callback reporting 1 packet in total and
        // 0 uploaded.
        SdkDevice.await(() -> TripRecordingEngine.getState() == RecordingState.standby
                && SdkDevice.callbacks.contains("pendingTrip 1/0"));
        recording.destroy();

        String tripId;
        try (Realm realm = device.sdkRealm()) {
            TripSDK trip = realm.where(TripSDK.class).findFirst();
            // The stored trip must have a stop date and a single packet, and that packet must be
            // marked last.
            assertNotNull(trip.getTripStopDate());
            assertEquals(1, trip.getPackets().size());
            assertEquals("true", trip.getPackets().get(0).getIsLastPacket());
            tripId = trip.getId();
        }

        // Cleared so that index 0 below is the first request the upload makes.
        device.server.state.requests.clear();
        device.runUploadJob();

        // The upload must begin with a check-in POST before any packet reaches S3.
        assertTrue(device.server.state.requests.get(0).startsWith("POST /v2/checkin"));
        // Expected key: the trip's folder under user-demo, with packet 1 marked last.
        State.S3Object packet = device.server.state.s3Objects.get("trip-data/user-demo/" + tripId + "/1.last.zip");
        // On failure, the message lists every key that was stored.
        assertNotNull(device.server.state.s3Objects.keySet().toString(), packet);
        // The object's metadata must carry the trip id and the auto recording mode from config().
        assertEquals(tripId, packet.metadata().get("tripid"));
        assertEquals("auto", packet.metadata().get("recording-mode"));
        String content = unzip(packet.data());
        assertTrue(content, content.contains("\"type\":\"location\"") && content.contains("\"type\":\"accel\""));
        // pendingTrip 1/1 reports the one packet uploaded, and after that the trip must be gone
        // from Realm.
        assertTrue(SdkDevice.callbacks.contains("pendingTrip 1/1"));
        try (Realm realm = device.sdkRealm()) {
            assertEquals(0, realm.where(TripSDK.class).findAll().size());
        }
    }

    /**
     * Delivers one in-vehicle result at confidence 100 through the service built from the SDK's
     * own start intent.
     */
    private void inVehicle(ServiceController<ActivityRecognitionIntentService> recognition) {
        Intent result = new Intent(device.context, ActivityRecognitionIntentService.class);
        result.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.IN_VEHICLE, 100),
                        System.currentTimeMillis(), SystemClock.elapsedRealtime()));
        recognition.withIntent(result).startCommand(0, 1);
    }

    /**
     * Only the first entry is read, since the packet's content is expected there.
     */
    private static String unzip(byte[] zip) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            in.getNextEntry();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
