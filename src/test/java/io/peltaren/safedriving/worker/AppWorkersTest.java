/*
 * Runs the app's own workers one at a time through WorkManager under Robolectric, after the
 * harness signs in with its seeded account and data. The tests check each worker's effect on user
 * prefs, Realm trips, the backend account's preferences, scheduled work and notifications. run
 * enqueues a one-time request and then idles the main looper, and workInfos looks up scheduled
 * work by tag.
 */
package io.peltaren.safedriving.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.config.UserPrefs;

import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7TripRecordingMode;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own periodic work (J-M1, J-M2, J-M5b, J-M5c, J-M5d), signed in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppWorkersTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private AppHarness app;

    @Before
    public void signIn() throws Exception {
        app = AppHarness.start();
        // Every test starts signed in with the seeded trips and account.
        app.signIn();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aWeekWithoutTripsAsksAboutTheBatterySettings() throws Exception {
        // With the seeded recent trips, the first run leaves the battery flag off.
        run(CheckLastUserTripWorker.class);
        assertFalse(UserPrefs.getShouldShowBatterySettingsDialog(context));

        try (Realm realm = Realm.getDefaultInstance()) {
            // Deletes every trip started within the last 8 days, so none remains from the past
            // week.
            realm.executeTransaction(r -> r.where(TripRealm.class)
                    .greaterThan("tripStartInMillis", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8))
                    .findAll().deleteAllFromRealm());
        }
        run(CheckLastUserTripWorker.class);
        assertTrue(UserPrefs.getShouldShowBatterySettingsDialog(context));
    }

    @Test
    public void tripsOlderThanAYearAreDeleted() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Moves trip-108 back 400 days; trip-107 is left as seeded and must survive.
            realm.executeTransaction(r -> TripRealmDao.findById(r, "trip-108")
                    .setTripStartInMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(400)));
        }
        run(DeleteOldTripsWorker.class);
        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(TripRealmDao.findById(realm, "trip-108"));
            assertNotNull(TripRealmDao.findById(realm, "trip-107"));
        }
    }

    @Test
    public void anOfferedChallengeHasItsReminderScheduled() {
        // the seed's offer, fetched after sign-in, asks for a reminder every 12 hours
        AppHarness.waitFor(() -> !workInfos(ChallengeReminderWorker.Companion.getWorkerName()).isEmpty());
        // The reminder waits as enqueued periodic work rather than running now.
        assertEquals(WorkInfo.State.ENQUEUED, workInfos(ChallengeReminderWorker.Companion.getWorkerName()).get(0).getState());
    }

    @Test
    public void connectedVehicleModeWithoutVehiclesFallsBackToAlways() throws Exception {
        // the app sets the check going at its start
        assertFalse(workInfos(RecordingModeWorker.class.getName()).isEmpty());
        // The backend account's preferences object, changed here and then checked for the worker's
        // update.
        JsonObject preferences = app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonObject("preferences");
        preferences.addProperty("tripRecordingMode", "connectedVehicle");
        // An empty vehicle list with connectedVehicle mode set both locally and on the backend is
        // what the worker corrects.
        O7Settings.Companion.setConnectedVehicles(context, new ArrayList<>());
        O7Settings.Companion.setTripRecordingMode(context, O7TripRecordingMode.connectedVehicle);

        run(RecordingModeWorker.class);
        // Waits until both the backend preference and the local mode read always.
        AppHarness.waitFor(() -> "always".equals(preferences.get("tripRecordingMode").getAsString())
                && O7Settings.Companion.getTripRecordingMode(context) == O7TripRecordingMode.always);
    }

    @Test
    public void recordingObstaclesAreNotified() throws Exception {
        run(RecordingObstaclesWorker.class);
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(12));
    }

    private List<WorkInfo> workInfos(String tag) {
        try {
            // Blocks until the lookup completes; any failure becomes an AssertionError.
            return WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void run(Class<? extends ListenableWorker> worker) throws Exception {
        // getResult().get() waits until the request is enqueued; idling the main looper then runs
        // what was posted to it.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(worker)).getResult().get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
