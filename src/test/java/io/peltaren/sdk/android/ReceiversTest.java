/*
 * Exercises the SDK's broadcast receivers by sending the system broadcasts or firing the alarms
 * they listen for. It then checks the effects in the SDK Realm, the job scheduler, the started
 * services, the backend server or the analytics file. Tests that assert on service starts first
 * drain the starts from sign-in, because started() and getNextStartedService read one shared queue
 * in order. Each broadcast or alarm is followed by an idle of the main looper, where Robolectric
 * delivers it.
 */
package io.peltaren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import backend.BackendServer;

import io.peltaren.sdk.android.internal.modelrealm.OfflineRealmObject;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.receiver.CheckWiFiStateReceiver;
import io.peltaren.sdk.android.internal.receiver.RestartServicesBroadcastReceiver;
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The SDK's broadcast receivers: boot, the restart and Wi-Fi alarms, location setting and shutdown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiversTest {

    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        device = new SdkDevice();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void bootEndsTheInterruptedTripUploadsItAndRestartsTheSdk() throws Exception {
        device.signIn();
        // A trip of two packets with a null stop date is left open, as a reboot during a drive
        // would leave it.
        String tripId = device.recordedTrip(2, null);
        // Drains the sign-in starts so that the check after the boot broadcast only sees services
        // the boot caused to start.
        while (shadowOf(device.context).getNextStartedService() != null) {
            // the services started at sign-in
        }

        device.context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        try (Realm realm = device.sdkRealm()) {
            TripSDK trip = realm.where(TripSDK.class).equalTo("id", tripId).findFirst();
            // The open trip must be closed at the creation time of its second and last packet,
            // index 1 of the two inserted.
            assertEquals(trip.getPackets().get(1).getDateCreated(), trip.getTripStop());
            // That packet must also be marked last, stored as the string "true".
            assertEquals("true", trip.getPackets().get(1).getIsLastPacket());
        }
        JobScheduler jobs = (JobScheduler) device.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // 1000 is the upload job id that SdkDevice.runUploadJob runs, so the closed trip is queued
        // for upload.
        assertNotNull(jobs.getPendingJob(1000));
        // Activity recognition must be started again after the boot.
        device.started(ActivityRecognitionIntentService.class);
    }

    @Test
    public void theRestartAlarmRestartsDetectionUnlessRecordingIsPaused() {
        device.signIn();
        ShadowAlarmManager.ScheduledAlarm restart = device.alarm(RestartServicesBroadcastReceiver.class);
        // The restart alarm repeats every 120 000 ms, two minutes.
        assertEquals(120_000, restart.interval);
        while (shadowOf(device.context).getNextStartedService() != null) {
            // the services started at sign-in
        }

        // Firing the alarm with recording not paused must start activity recognition again.
        device.fire(restart);
        device.started(ActivityRecognitionIntentService.class);

        // Pauses for 60 000 ms; the half-second idle lets the work posted by the pause run before
        // the queue is drained again.
        O7SDK.Companion.getInstance(device.context).pauseRecording(60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        while (shadowOf(device.context).getNextStartedService() != null) {
            // drained
        }
        // The alarm is looked up again after the pause and fired; while recording is paused it
        // must start no service at all.
        device.fire(device.alarm(RestartServicesBroadcastReceiver.class));
        assertNull(shadowOf(device.context).getNextStartedService());
    }

    @Test
    public void onWifiTheMessagesThatCouldNotBeSentAreSent() throws Exception {
        device.signIn();
        // The port is kept so a server can come back at the same address the SDK was configured
        // with.
        int port = URI.create(device.server.baseUrl()).getPort();
        device.server.stop();
        // With the server down, the read receipt cannot be sent and is expected to be kept as
        // exactly one OfflineRealmObject.
        SDKHelper.deliverReadMessageToSQS(device.context, "message-7");
        // await idles the main looper every 20 ms for up to 20 s, because the SDK sends from its
        // own threads.
        SdkDevice.await(() -> {
            try (Realm realm = device.sdkRealm()) {
                return realm.where(OfflineRealmObject.class).findAll().size() == 1;
            }
        });
        BackendServer again = BackendServer.start(port);
        try {
            // Wi-Fi is the active network set by SdkDevice, so the Wi-Fi check alarm is expected
            // to resend the stored message.
            device.fire(device.alarm(CheckWiFiStateReceiver.class));

            SdkDevice.await(() -> !again.state.sqsMessages.isEmpty());
            String body = again.state.sqsMessages.get(0).body();
            // The body must carry the message id and the READ status; it is also the failure
            // message, for diagnosis.
            assertTrue(body, body.contains("\"messageId\":\"message-7\"") && body.contains("\"status\":\"READ\""));
            // Once the message is sent, its offline copy must be deleted.
            SdkDevice.await(() -> {
                try (Realm realm = device.sdkRealm()) {
                    return realm.where(OfflineRealmObject.class).findAll().isEmpty();
                }
            });
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            again.stop();
        }
    }

    @Test
    public void locationSettingChangesAndShutdownsAreLogged() throws Exception {
        // High-accuracy mode means location is on when the providers-changed broadcast is handled.
        Settings.Secure.putInt(device.context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

        // No sign-in precedes these two broadcasts; they are expected to be logged regardless.
        device.context.sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        device.context.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        shadowOf(Looper.getMainLooper()).idle();

        // The events are read as one string from mobile_analytics.json in the app's PeltaRen
        // directory.
        String events = Files.readString(new File(device.context.getDir("PeltaRen", 0), "mobile_analytics.json").toPath());
        // Expected entries: gps with state 1 after the setting change, and ds with state 0 after
        // the shutdown.
        assertTrue(events, events.contains("\"name\":\"gps\",\"state\":1") && events.contains("\"name\":\"ds\",\"state\":0"));
    }
}
