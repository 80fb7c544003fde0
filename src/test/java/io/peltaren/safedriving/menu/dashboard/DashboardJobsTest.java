package io.peltaren.safedriving.menu.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;
import app.dashboard.viewmodel.TripDashboardViewModel;
import app.data.result.ApiResult;
import app.sheet.challenge.ChallengeQueries;
import app.trips.viewmodel.TripsUserData;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.SignInActivity;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.menu.challenge.activity.ChallengeContainerActivity;
import io.peltaren.safedriving.menu.trips.activity.TripDetailsActivity;
import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.model.O7FeaturesConfiguration;
import io.realm.Realm;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen and its dashboard after a real sign-in against the backend stand-in (seed
 * account demo@peltaren.example, seven scored trips).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private AppHarness app;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
    }

    @After
    public void stop() {
        app.close();
    }

    /** J-B1 + J-C1: sign-in opens the main screen, whose dashboard shows the score fetched from the backend. */
    @Test
    public void signInShowsTheDashboardScoreFromTheBackend() {
        Activity home = app.signIn();
        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);

        AppHarness.waitFor(() -> home.findViewById(R.id.scoreMainTextView) != null
                && ((TextView) home.findViewById(R.id.scoreMainTextView)).getText().length() > 0);
        TextView score = home.findViewById(R.id.scoreMainTextView);

        try (Realm realm = Realm.getDefaultInstance()) {
            ScorecardOverviewRealm overview = ScorecardOverviewRealmDao.findOverview(realm);
            assertNotNull(overview);
            assertEquals(String.valueOf(overview.getScore()), score.getText().toString());
        }
        assertTrue(app.backend.state.requests.contains("GET /analytics/current"));
    }

    /** J-B1: a features update that turns challenges on adds the Play tab. */
    @Test
    public void theChallengesFeatureAddsThePlayTab() {
        Activity home = app.signIn();
        BottomNavigationView tabs = home.findViewById(R.id.navigationView);
        UserPrefs.setFeaturesConfiguration(context, new O7FeaturesConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tabs.getMenu().findItem(R.id.play_destination));

        O7FeaturesConfiguration features = new O7FeaturesConfiguration();
        features.setChallenges(true);
        UserPrefs.setFeaturesConfiguration(context, features);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(tabs.getMenu().findItem(R.id.play_destination));
        assertNotNull(tabs.getMenu().findItem(R.id.dashboard_destination));
    }

    /** J-B1: with competitions ended, the dashboard rebinds its single widget slot without a crash. */
    @Test
    public void endedCompetitionsRebindTheSingleWidgetSlot() {
        synchronized (app.backend.state) {
            app.backend.state.environment.getAsJsonObject("featuresConfig").getAsJsonObject("challenges").addProperty("supported", false);
        }
        Activity home = app.signIn();
        TextView slot = home.findViewById(R.id.horizontalWidgetLayoutTextView);
        AppHarness.waitFor(() -> home.getString(R.string.competition).contentEquals(slot.getText()));

        UserPrefs.setFeaturesConfiguration(context, new O7FeaturesConfiguration());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(home.getString(R.string.challenge), slot.getText().toString());
    }

    /** J-B1: a challenge notification's intent opens the challenge screen from the main screen. */
    @Test
    public void aChallengeNotificationOpensTheChallengeScreen() {
        app.signIn();
        Intent intent = new Intent(context, NavigationActivity.class).setAction("ACTION_CHALLENGE");
        Activity home = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChallengeContainerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J-B1: a new-trip notification's intent opens the Trips tab and the trip's details over it. */
    @Test
    public void aNewTripNotificationOpensTheTripOnTheTripsTab() {
        app.signIn();
        String tripId = app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonArray("trips")
                .get(0).getAsJsonObject().get("id").getAsString();
        // as NotificationHelper.showNewTripNotification builds it
        Intent intent = new Intent(context, NavigationActivity.class).setAction("ACTION_NEW_TRIP")
                .putExtra("notification_type", "new_trip").putExtra("trip_id", tripId);
        Activity home = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));

        Intent next = shadowOf(home).getNextStartedActivity();
        // the start-up checks a second after it opens may have put the pending challenge offer over it
        if (ChallengeContainerActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(TripDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tripId, next.getStringExtra("trip_id"));
        assertEquals(R.id.trips_destination, ((BottomNavigationView) home.findViewById(R.id.navigationView)).getSelectedItemId());
    }

    /** J-B2: a second after the main screen opens, the pending challenge offer opens over it. */
    @Test
    public void thePendingChallengeOfferOpensAfterStartUp() {
        AppHarness.skipStartUpPrompts(app.signIn());
        AppHarness.waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return ChallengeQueries.findValidOffer(realm) != null;
            }
        });
        // the app opened again with the offer stored (after sign-in its fetch may answer after that second)
        Activity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChallengeContainerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isModal", false));
    }

    /** J-C1 error path: when the first sync finds the backend gone, the user is signed out. */
    @Test
    public void aFailedFirstSyncSignsTheUserOut() {
        Activity signIn = submitSignIn();
        app.backend.stop();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        // Stepped by hand, not setup(): on a device the sign-in screen's CLEAR_TASK ends the main
        // screen; Robolectric keeps it, and each failed sync there would sign out and sync again.
        ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class, next)
                .create().start().postCreate(null).resume();
        runUntilStarted(home.get(), SignInActivity.class);
        home.pause().stop().destroy();

        assertFalse(O7SDK.Companion.getInstance(context).isSignedIn());
    }

    /** J-C1: a failed sync with a scorecard stored keeps showing it, and the user stays signed in. */
    @Test
    public void aFailedSyncWithAStoredScorecardKeepsTheUserIn() {
        app.signIn();
        AppHarness.waitFor(() -> UserPrefs.getAnalyticsLastUpdated(context) > 0);
        UserPrefs.setAnalyticsLastUpdate(context, 0L); // older than five minutes: the next dashboard syncs
        app.backend.stop();

        FragmentActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Fragment dashboard = home.getSupportFragmentManager().findFragmentById(R.id.navigationHostFragment)
                .getChildFragmentManager().getFragments().get(0);
        LiveData<ApiResult<TripsUserData>> result =
                new ViewModelProvider(dashboard).get(TripDashboardViewModel.class).getDashboardLiveData();
        AppHarness.waitFor(() -> result.getValue() instanceof ApiResult.FailureWithData);

        assertTrue(((TextView) home.findViewById(R.id.scoreMainTextView)).getText().length() > 0);
        assertTrue(O7SDK.Companion.getInstance(context).isSignedIn());
    }

    /** Signs in with the seed account and waits until the sign-in screen has opened the next one. */
    private Activity submitSignIn() {
        UserPrefs.setUserHasPerformedDeviceSetUp(context, true);
        Activity signIn = app.launch();
        ((EditText) signIn.findViewById(R.id.clearableAppCompatEditText)).setText("demo@peltaren.example");
        ((EditText) signIn.findViewById(R.id.passwordEditText)).setText("Drive-safe1");
        AppHarness.tap(signIn.findViewById(R.id.signInButton));
        AppHarness.waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return signIn;
    }

    /** Runs the main looper one message at a time until the screen has started one of the given type. */
    private static void runUntilStarted(Activity screen, Class<? extends Activity> type) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
