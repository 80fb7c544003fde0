/*
 * Checks which background work the SDK sets up and what each worker does, on a Robolectric device.
 * The first test compares the state after setupWith with the state after signIn, counting tagged
 * WorkManager work, alarms and started services. The other tests sign in, run one worker through
 * SdkDevice and look at its effect: deleted files, requests on the server, stored objects, or
 * services started. The foreground test needs a set order of steps: drain the services started at
 * sign-in, switch foreground mode, then pop each expected service in turn.
 */
package io.peltaren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import androidx.work.WorkManager;

import io.peltaren.sdk.android.internal.parser.FileUtils;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.receiver.CheckWiFiStateReceiver;
import io.peltaren.sdk.android.internal.receiver.RestartServicesBroadcastReceiver;
import io.peltaren.sdk.android.internal.recordingengine.ActivityRecognitionIntentService;
import io.peltaren.sdk.android.internal.workers.CheckInWorker;
import io.peltaren.sdk.android.internal.workers.DeleteHFDFilesWorker;
import io.peltaren.sdk.android.internal.workers.LogsUploadWorker;
import io.peltaren.sdk.android.internal.workers.PeltaRenForegroundServiceWorker;
import io.peltaren.sdk.android.service.PeltaRenForegroundService;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's background work: what sign-in schedules, the check-in, log upload and foreground-service workers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkersTest {

    /**
     * These are the tags of the seven workers sign-in schedules. Each must have no work before
     * sign-in and exactly one work item after it.
     */
    private static final List<String> SDK_WORK = List.of("GeofenceWorker", "PeltaRenForegroundServiceWorker",
            "TripUploadingWorker", "DeleteHFDFilesWorker", "LogsUploadWorker", "CheckInWorker", "DrivingInactivityWorker");

    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        // Unlike UploadTest, the device is not signed in here, because the first test needs the
        // state before sign-in.
        device = new SdkDevice();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void onlySigningInSchedulesTheWorkAndAlarms() throws Exception {
        // setupWith alone must schedule nothing: no tagged work, no restart alarm and no started
        // service.
        O7SDK.Companion.getInstance(device.context).setupWith(SdkDevice.config().build());
        for (String tag : SDK_WORK) {
            assertTrue(tag, WorkManager.getInstance(device.context).getWorkInfosByTag(tag).get().isEmpty());
        }
        assertNull(device.alarm(RestartServicesBroadcastReceiver.class));
        assertNull(shadowOf(device.context).getNextStartedService());

        device.signIn();

        for (String tag : SDK_WORK) {
            assertEquals(tag, 1, WorkManager.getInstance(device.context).getWorkInfosByTag(tag).get().size());
        }
        // Sign-in sets alarms for both the restart receiver and the Wi-Fi state receiver.
        assertNotNull(device.alarm(RestartServicesBroadcastReceiver.class));
        assertNotNull(device.alarm(CheckWiFiStateReceiver.class));
    }

    @Test
    public void theHfdWorkerDeletesTheStoredPackets() throws Exception {
        device.signIn();
        // One packet is written into the PeltaRen_hfd folder, and the assertTrue confirms the
        // write before the worker runs.
        assertTrue(FileUtils.zipAndSaveToInternal(device.context, "{}", "PeltaRen_hfd", "trip-1-1.zip", "trip-1"));

        device.runWorker(DeleteHFDFilesWorker.class);
        assertFalse(FileUtils.getFile(device.context, "PeltaRen_hfd", "trip-1-1.zip").exists());
    }

    @Test
    public void theCheckInWorkerChecksInADayAfterTheLastCheckIn() throws Exception {
        device.signIn();
        // Requests made by sign-in are dropped, so only the worker's traffic is counted below.
        device.server.state.requests.clear();

        // Right after sign-in the worker sends no request.
        device.runWorker(CheckInWorker.class);
        assertTrue(device.server.state.requests.isEmpty());

        // The last check-in is backdated by 25 × 3,600,000 ms = 90,000,000 ms, one hour past a
        // day, so the next run posts exactly one check-in.
        PreferenceStore.Companion.setLastCheckInDate(device.context, System.currentTimeMillis() - 25 * 3600_000L);
        device.runWorker(CheckInWorker.class);
        assertEquals(List.of("POST /v2/checkin"), device.server.state.requests);
    }

    @Test
    public void logsGoToTheLogsBucketWhenTheServerAsksForAutomaticUpload() throws Exception {
        // The environment is changed before signIn, so it already asks for AUTO upload when
        // sign-in delivers it.
        synchronized (device.server.state) {
            device.server.state.environment.getAsJsonObject("logConfig").addProperty("uploadType", "AUTO");
        }
        device.signIn();

        device.runWorker(LogsUploadWorker.class);

        // The upload completes after runWorker returns, so the test waits for a key under the
        // user's log prefix instead of asserting at once.
        SdkDevice.await(() -> device.server.state.s3Objects.keySet().stream()
                .anyMatch(key -> key.startsWith("sdk-logs/android_mobile_logs/user-demo/logFile-")));
    }

    @Test
    public void inForegroundModeTheForegroundServiceRunsDetectionAndItsWorkerKeepsItUp() throws Exception {
        device.signIn();
        // The started-service queue is drained, so the later getNextStartedService and started
        // calls see only what the foreground switch starts.
        while (shadowOf(device.context).getNextStartedService() != null) {
            // the services started at sign-in
        }

        O7SDK.Companion.getInstance(device.context).sdkShouldRunInForeground(true, null);
        // The main looper is advanced 500 ms so the work posted by sdkShouldRunInForeground runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The service is built from the intent that was actually started, and create() is where it
        // goes foreground.
        PeltaRenForegroundService service = Robolectric.buildService(PeltaRenForegroundService.class,
                device.started(PeltaRenForegroundService.class)).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(10, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("PELTAREN_FOREGROUND_NOTIFICATION_CHANNEL_ID", notification.getChannelId());
        assertEquals(device.context.getString(R.string.recording_service_assistance),
                shadowOf(notification).getContentTitle().toString());
        // Creating the service must have started activity recognition next.
        device.started(ActivityRecognitionIntentService.class);

        // While foreground mode is on, running the worker starts the foreground service again.
        device.runWorker(PeltaRenForegroundServiceWorker.class);
        device.started(PeltaRenForegroundService.class);

        O7SDK.Companion.getInstance(device.context).sdkShouldRunInForeground(false, null);
        // Everything started when foreground mode is turned off is drained, so the next check sees
        // only the worker's effect.
        while (shadowOf(device.context).getNextStartedService() != null) {
            // the stop request and the trigger services
        }
        device.runWorker(PeltaRenForegroundServiceWorker.class);
        // With foreground mode off, the worker starts no service.
        assertNull(shadowOf(device.context).getNextStartedService());
    }
}
