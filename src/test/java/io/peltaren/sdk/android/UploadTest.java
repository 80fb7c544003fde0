/*
 * Runs the SDK's trip upload on a Robolectric device. Each test starts from a signed-in SdkDevice
 * and records a finished trip. It then drives the upload path and checks three things: the objects
 * stored on the server that SdkDevice exposes, the SDK callbacks, and the local Realm. The first
 * test makes upload depend on the network type. The second clears the server's sessions before
 * uploading.
 */
package io.peltaren.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;

import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.workers.TripUploadingWorker;
import io.realm.Realm;

import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Uploading finished trips: only on an eligible network, and never with a session the server rejected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTest {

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
    public void theUploadWorkerWaitsForWifiThenEveryPacketIsSent() throws Exception {
        // Two packets are recorded, which matches the 1.zip and 2.last.zip keys and the
        // pendingTrip 2/1 and 2/2 callbacks asserted below.
        String tripId = device.recordedTrip(2, new Date(System.currentTimeMillis() + 60_000));
        JobScheduler jobs = (JobScheduler) device.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Jobs already scheduled are cleared, so the null pending job with id 1000 below reflects
        // only what the worker did on mobile data.
        jobs.cancelAll();

        device.network(ConnectivityManager.TYPE_MOBILE);
        device.runWorker(TripUploadingWorker.class);
        assertNull(jobs.getPendingJob(1000));

        device.network(ConnectivityManager.TYPE_WIFI);
        device.runWorker(TripUploadingWorker.class);
        // On Wi-Fi the worker runs again, and runUploadJob then executes the upload job so both
        // packets reach the server.
        device.runUploadJob();

        assertEquals(new TreeSet<>(List.of("trip-data/user-demo/" + tripId + "/1.zip",
                "trip-data/user-demo/" + tripId + "/2.last.zip")), new TreeSet<>(device.server.state.s3Objects.keySet()));
        // containsAll lets the static callback list hold other entries besides these two.
        assertTrue(SdkDevice.callbacks.containsAll(List.of("pendingTrip 2/1", "pendingTrip 2/2")));
        try (Realm realm = device.sdkRealm()) {
            // After a successful upload, no trip is left in the SDK's Realm.
            assertEquals(0, realm.where(TripSDK.class).findAll().size());
        }
    }

    @Test
    public void aSessionTheServerRejectsSignsTheDriverOutInsteadOfUploading() throws Exception {
        device.recordedTrip(1, new Date(System.currentTimeMillis() + 60_000));
        // The sessions are cleared under the state's lock, so no session the SDK holds is known to
        // the server any more.
        synchronized (device.server.state) {
            device.server.state.sessions.clear();
        }

        O7SDK.Companion.getInstance(device.context).uploadPendingTrips();
        device.runUploadJob();

        assertTrue(device.server.state.s3Objects.isEmpty());
        assertFalse(O7SDK.Companion.getInstance(device.context).isSignedIn());
        // The list equals exactly this one entry, so no pendingTrip callback fired for the
        // recorded trip.
        assertEquals(List.of("forcedLogout AUTHENTICATION"), SdkDevice.callbacks);
    }
}
