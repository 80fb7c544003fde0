/*
 * Checks the two detection triggers other than activity recognition on a Robolectric phone built
 * by SdkDevice, plus a recording mode in which activity recognition alone must not start
 * detection. Each test signs in first and then drives one service or broadcast by hand. It then
 * reads the engine through the static TripRecordingEngine.getState(), which SdkDevice clears along
 * with the SDK's other static state. Bluetooth broadcasts are delivered on the main looper, so
 * connected() idles it before any assertion.
 */
package io.peltaren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.peltaren.sdk.android.internal.bluetooth.VehicleConnectionService;
import io.peltaren.sdk.android.internal.geofence.GeoFenceTransitionsIntentService;
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService;
import io.peltaren.sdk.android.internal.recordingengine.DrivingDetectingService;
import io.peltaren.sdk.android.internal.recordingengine.RecordingState;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.internal.request.TriggerType;
import io.peltaren.sdk.android.model.O7ConnectedVehicle;
import io.peltaren.sdk.android.trip.DrivingDetectionTriggerEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** What starts trip detection besides activity recognition: leaving the geofence, the car's Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetectionTriggersTest {

    /**
     * The only address registered as a known vehicle; any other address, such as the one connected
     * first below, must leave the engine in standby.
     */
    private static final String CAR = "00:11:22:33:44:55";

    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        // A new SdkDevice for each test starts its own backend server and clears the SDK's static
        // state and callbacks, so no test sees another's engine state.
        device = new SdkDevice();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void leavingTheGeofenceStartsDetection() {
        device.signIn();
        // Extra value 2 is the Play services geofence exit transition, so the service handles this
        // intent as a departure from the geofence.
        Intent exit = new Intent(device.context, GeoFenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", 2);

        // create() then startCommand() run onCreate and onStartCommand synchronously, so the state
        // can be asserted on the next line.
        Robolectric.buildService(GeoFenceTransitionsIntentService.class, exit).create().startCommand(0, 1);

        assertEquals(RecordingState.detecting, TripRecordingEngine.getState());
        // Fails unless the SDK also asked to start DrivingDetectingService; started() skips the
        // other services started at sign-in.
        device.started(DrivingDetectingService.class);
    }

    @Test
    public void onlyAKnownCarConnectingStartsDetection() {
        // Only this test turns on connected vehicles in the configuration; the others use config()
        // as it is.
        device.signIn(SdkDevice.config().isConnectedVehiclesSupported(true));
        O7Settings.Companion.setConnectedVehicles(device.context, List.of(new O7ConnectedVehicle("Family car", CAR, null, true)));
        // The service is built from the same intent the SDK used to start it, which started()
        // returns.
        ServiceController<VehicleConnectionService> vehicles = Robolectric.buildService(VehicleConnectionService.class,
                device.started(VehicleConnectionService.class)).create();

        // An unknown car first: the state must stay standby.
        connected("66:77:88:99:AA:BB");
        assertEquals(RecordingState.standby, TripRecordingEngine.getState());

        // The registered address moves the engine to detecting and leaves a sticky
        // DrivingDetectionTriggerEvent that names carBluetooth as the cause.
        connected(CAR);
        assertEquals(RecordingState.detecting, TripRecordingEngine.getState());
        assertEquals(TriggerType.carBluetooth,
                EventBus.getDefault().getStickyEvent(DrivingDetectionTriggerEvent.class).getTrigger());
        vehicles.destroy();
    }

    @Test
    public void withoutItsCarAConnectedVehicleDriverIsNotDetected() {
        device.signIn();
        // In connectedVehicle mode, in-vehicle activity without the car is expected to leave the
        // engine in standby.
        O7Settings.Companion.setTripRecordingMode(device.context, O7TripRecordingMode.connectedVehicle);
        ServiceController<ActivityRecognitionIntentService> recognition = Robolectric.buildService(
                ActivityRecognitionIntentService.class, device.started(ActivityRecognitionIntentService.class)).create();

        // Two in-vehicle results at confidence 100, the same input that reaches detecting in
        // TripRecordingTest, so staying in standby here comes from the mode.
        for (int i = 0; i < 2; i++) {
            Intent result = new Intent(device.context, ActivityRecognitionIntentService.class);
            result.putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                    new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.IN_VEHICLE, 100),
                            System.currentTimeMillis(), SystemClock.elapsedRealtime()));
            // Start ids 0 and then 1, one for each delivered result.
            recognition.withIntent(result).startCommand(0, i);
        }

        assertEquals(RecordingState.standby, TripRecordingEngine.getState());
    }

    /**
     * Simulates the car's Bluetooth link coming up: an ACL_CONNECTED broadcast carrying the remote
     * device for the address, then an idle of the main looper so the registered receivers have run
     * before the caller asserts.
     */
    private void connected(String address) {
        BluetoothDevice car = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        device.context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, car));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
