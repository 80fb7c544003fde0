/*
 * Drives the trips features end to end under Robolectric: each test starts an AppHarness, signs
 * in, and then exercises the trips list and details screen, the characterization sheet opened by a
 * notification action, the notification's confirm action and the pending-score worker. Results are
 * checked on both sides, on the app's views and Realm and on the harness backend's request log and
 * per-account JSON, read through trip() and characterizations(). signIn() must run first because
 * home is the signed-in NavigationActivity the helpers tap on; characterizationSheet() replaces
 * it. Asynchronous work is settled by idling the main looper or polling with AppHarness.waitFor.
 */
package io.peltaren.safedriving.menu.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.test.core.app.ApplicationProvider;


import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.menu.trips.activity.TripDetailsActivity;
import io.peltaren.safedriving.menu.trips.fragment.TripCharacterizationDialogFragment;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.safedriving.receivers.TripCharacterizationFromNotificationBroadcastReceiver;
import io.peltaren.safedriving.worker.GetPendingTripsWorker;
import io.realm.Realm;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Trips (J-D1 … J-D5), signed in against the backend stand-in's demo account. */
@RunWith(RobolectricTestRunner.class)
public class TripsJobsTest {

    /**
     * Created fresh for each test in signIn and closed in tearDown; its backend field holds the
     * request log and account state the assertions read.
     */
    private AppHarness app;
    /**
     * The activity returned by sign-in; characterizationSheet reassigns it, so later uses such as
     * getSystemService go to the rebuilt activity.
     */
    private NavigationActivity home;

    @Before
    public void signIn() throws Exception {
        app = AppHarness.start();
        // The cast assumes sign-in lands on the main navigation screen; any other first screen
        // fails every test here with ClassCastException.
        home = (NavigationActivity) app.signIn();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void tripsTabListsTheTripsAndOpensOne() {
        RecyclerView list = openTripsTab();
        // openTripsTab only waited for a non-empty adapter, so this checks that the demo account's
        // full list of eight trips arrived.
        assertEquals(8, list.getAdapter().getItemCount());
        // start-up prompts opened over the main screen are not this job's
        AppHarness.skipStartUpPrompts(home);
        // Position 0 has a view holder only because openTripsTab measured and laid out the list;
        // the tap goes to the row's mainLayout rather than the row view itself.
        AppHarness.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainLayout));
        // Robolectric does not launch the activity; the intent is taken from the shadow and built
        // by hand below.
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(TripDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("trip-101", details.getStringExtra("trip_id"));

        // Built from the exact intent the list fired, so trip_id reaches the details screen as it
        // would in the app.
        Activity trip = AppHarness.follow(Robolectric.buildActivity(TripDetailsActivity.class, details).setup().get());
        assertEquals("86", ((TextView) trip.findViewById(R.id.scoreTextView)).getText().toString());
        assertFalse(trip.isFinishing());
        // the map fragment, added 50 ms later, asks for the route (Play services' map renderer is not on the device: no GoogleMap)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Passes only once the backend has logged a map preview request for trip-101, which shows
        // the delayed map fragment ran even without a GoogleMap.
        AppHarness.waitFor(() -> app.backend.state.requests.stream().anyMatch(r -> r.startsWith("GET /trips/trip-101/map/preview")));
    }

    @Test
    public void changeFromTheNotificationOpensTheCharacterizationAndSendsIt() {
        // Opened for trip-101 through the notification path rather than from the trips list.
        TripCharacterizationDialogFragment sheet = characterizationSheet("trip-101");
        View view = sheet.requireView();
        AppHarness.tap(view.findViewById(R.id.meansOfTransportationCarImageView));
        AppHarness.tap(view.findViewById(R.id.typeDriverImageView));
        AppHarness.tap(view.findViewById(R.id.tripTypeBusinessImageView));
        // Runs the main-thread work queued by the three selection taps before submit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppHarness.tap(view.findViewById(R.id.submitButton));
        // Waits for the backend's count to read exactly 1; any other count keeps the wait from
        // passing.
        AppHarness.waitFor(() -> characterizations("trip-101") == 1);
        // Choosing the business trip type is stored on the backend as isPersonal false.
        assertFalse(trip("trip-101").get("isPersonal").getAsBoolean());
    }

    @Test
    public void characterizationWithoutNetworkSaysSoAndSendsNothing() {
        TripCharacterizationDialogFragment sheet = characterizationSheet("trip-101");
        View view = sheet.requireView();
        AppHarness.tap(view.findViewById(R.id.meansOfTransportationCarImageView));
        AppHarness.tap(view.findViewById(R.id.typeDriverImageView));
        AppHarness.tap(view.findViewById(R.id.tripTypePersonalImageView));
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // Clearing the active network after the selections means only the submit step sees no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHarness.tap(view.findViewById(R.id.submitButton));
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is looked up in the sheet dialog's own window, since that is where the
        // message is expected.
        TextView snackbar = sheet.getDialog().getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(home.getString(R.string.no_internet_connection_message), snackbar.getText().toString());
        // Zero on the backend confirms nothing was sent despite the submit tap.
        assertEquals(0, characterizations("trip-101"));
    }

    @Test
    public void aTripWaitingForItsScoreGetsItFromTheServer() throws Exception {
        // Puts trip-101 in the default Realm back into the waiting state: no server response and
        // no score.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                TripRealm trip = TripRealmDao.findById(r, "trip-101");
                trip.setServerHasResponded(false);
                trip.setScore(null);
            });
        }
        // getResult().get() blocks only until the request is enqueued, not until the worker
        // finishes, hence the polling that follows.
        WorkManager.getInstance(home).enqueue(OneTimeWorkRequest.from(GetPendingTripsWorker.class)).getResult().get();
        AppHarness.waitFor(() -> {
            // A new Realm instance on each poll sees the latest commit; 86 is the score the
            // details test also reads for trip-101.
            try (Realm realm = Realm.getDefaultInstance()) {
                return Integer.valueOf(86).equals(TripRealmDao.findById(realm, "trip-101").getScore());
            }
        });
    }

    /** The notification's "change" action as the app handles it: the main screen on the trip's sheet. */
    private TripCharacterizationDialogFragment characterizationSheet(String tripId) {
        Application context = ApplicationProvider.getApplicationContext();
        // Calls the receiver directly with the change action; it is expected to start the main
        // screen, whose intent is taken next.
        new TripCharacterizationFromNotificationBroadcastReceiver().onReceive(context,
                new Intent("change_trip_characterization").putExtra("trip_id", tripId));
        Intent main = shadowOf(context).getNextStartedActivity();
        // Rebuilding home from that intent replaces the activity from signIn, so later uses of
        // home refer to this one.
        home = Robolectric.buildActivity(NavigationActivity.class, main).setup().get();
        // 400 ms of main-looper time lets delayed work run before polling for the sheet by its
        // tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppHarness.waitFor(() -> home.getSupportFragmentManager()
                .findFragmentByTag("TripCharacterizationDialogFragmentNew") != null);
        TripCharacterizationDialogFragment sheet = (TripCharacterizationDialogFragment)
                home.getSupportFragmentManager().findFragmentByTag("TripCharacterizationDialogFragmentNew");
        // One more idle so the sheet's view exists before callers use requireView.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private RecyclerView openTripsTab() {
        AppHarness.tap(home.findViewById(R.id.trips_destination));
        AppHarness.waitFor(() -> {
            RecyclerView list = home.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // A RecyclerView that is never attached has no size and binds no rows; measuring and
        // laying out at 1080 by 1920 creates holders for the visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void notificationConfirmSendsTheCharacterization() {
        Application context = ApplicationProvider.getApplicationContext();
        // Confirm carries the whole characterization in extras: vehicle_type 0, driver, not
        // personal, matching the isPersonal check below.
        Intent confirm = new Intent("confirm_trip_characterization")
                .putExtra("trip_id", "trip-101").putExtra("vehicle_type", 0)
                .putExtra("is_driver", true).putExtra("is_personal", false);
        // No activity is built here; the receiver alone is expected to send the characterization.
        new TripCharacterizationFromNotificationBroadcastReceiver().onReceive(context, confirm);
        AppHarness.waitFor(() -> characterizations("trip-101") == 1);
        assertFalse(trip("trip-101").get("isPersonal").getAsBoolean());
    }

    private com.google.gson.JsonObject trip(String id) {
        // Reads the backend's stored JSON account for the demo login and scans its trips array for
        // the id.
        for (var t : app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonArray("trips")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        }
        // An unknown id fails the test with the id as the message instead of returning null.
        throw new AssertionError(id);
    }

    private int characterizations(String id) {
        // The backend's counter of characterizations received for that trip.
        return trip(id).get("characterizationsNumber").getAsInt();
    }
}
