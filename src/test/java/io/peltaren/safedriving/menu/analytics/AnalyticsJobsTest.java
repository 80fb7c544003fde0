package io.peltaren.safedriving.menu.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;

import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.analytics.activity.AnalyticsActivity;
import io.peltaren.safedriving.menu.analytics.compare.activity.CompareActivity;
import io.peltaren.safedriving.menu.analytics.performance.activity.PerformanceContainerActivity;
import io.peltaren.safedriving.menu.analytics.usage.activity.UsageContainerActivity;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The analytics screens after a real sign-in against the backend stand-in (seed account
 * demo@peltaren.example): the dashboard's sync stores GET /analytics/current, the screens show it.
 * All-time figures of the seed: 7 trips not rejected, 212.1 km, 62 % personal; scores you 81,
 * average driver 83, top driver 85, better than 50 % of the drivers.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    private static final String USER = "demo@peltaren.example";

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

    /** J-E1: the overview shows the usage and the ranking, and opens each history. */
    @Test
    public void theOverviewShowsUsageAndRankingAndOpensEachHistory() {
        signInAndSync();
        Activity screen = open(new Intent(context, AnalyticsActivity.class));
        View usage = screen.findViewById(R.id.usageOverallFragment);
        View compare = screen.findViewById(R.id.compareFragment);
        waitUntil(() -> text(usage, R.id.tripsTextView).equals("7") && !text(compare, R.id.labelTextView1).isEmpty());

        assertEquals(context.getString(R.string.you), text(compare, R.id.labelTextView1));
        assertEquals(context.getString(R.string.top_drivers), text(compare, R.id.labelTextView3));

        AppHarness.tap(usage.findViewById(R.id.mainLayout));
        assertEquals(UsageContainerActivity.class.getName(), nextStarted(screen));
        AppHarness.tap(screen.findViewById(R.id.performanceOverallFragment).findViewById(R.id.mainLayout));
        assertEquals(PerformanceContainerActivity.class.getName(), nextStarted(screen));
        AppHarness.tap(((ViewGroup) compare).getChildAt(0));
        assertEquals(CompareActivity.class.getName(), nextStarted(screen));
    }

    /** J-E2: a trip driven today gives the day's score. */
    @Test
    public void performanceShowsTheScoreOfToday() {
        JsonObject trip = app.backend.state.accountByIdentifier(USER).getAsJsonArray("trips").get(0).getAsJsonObject().deepCopy();
        trip.addProperty("id", "trip-today");
        trip.addProperty("score", 77);
        Instant now = app.backend.state.now().truncatedTo(ChronoUnit.SECONDS);
        trip.addProperty("tripStart", now.minus(1, ChronoUnit.MINUTES).toString());
        trip.addProperty("tripStop", now.toString());
        app.backend.state.accountByIdentifier(USER).getAsJsonArray("trips").add(trip);
        signInAndSync();

        Activity screen = open(new Intent(context, PerformanceContainerActivity.class));

        waitUntil(() -> text(screen.findViewById(R.id.performanceFragment), R.id.scoreTextView).equals("77"));
        assertEquals(View.GONE, screen.findViewById(R.id.noScoreTextView).getVisibility());
    }

    /** J-E2, empty period: no trip today shows the no-score card. */
    @Test
    public void performanceWithoutATripTodayShowsNoScore() {
        signInAndSync();

        Activity screen = open(new Intent(context, PerformanceContainerActivity.class));

        waitUntil(() -> screen.findViewById(R.id.scoresTextView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noScoreTextView).getVisibility());
    }

    /** J-E3: opened on the month (as the dashboard opens it), then all time with distance per day. */
    @Test
    public void usageOpensOnTheMonthAndShowsAllTime() {
        signInAndSync();
        Activity screen = open(new Intent(context, UsageContainerActivity.class).putExtra("timeUnit", "M"));
        waitUntil(() -> screen.findViewById(R.id.avgDistancePerDayLayout).getVisibility() == View.GONE);
        assertEquals(context.getString(R.string.this_month), text(screen.getWindow().getDecorView(), R.id.filterTitleTextView));

        AppHarness.tap(screen.findViewById(R.id.overallTextView));

        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.scoredTripsTextView).equals("7"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.avgDistancePerDayLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.graphLayout).getVisibility());
    }

    /** J-E4: all time, you against the average and the top driver, with the percentile. */
    @Test
    public void compareShowsYouAgainstTheOtherDrivers() {
        signInAndSync();
        // reached from the overview, whose compare block watches the same stored rows
        Activity overview = open(new Intent(context, AnalyticsActivity.class));
        waitUntil(() -> !text(overview.findViewById(R.id.compareFragment), R.id.labelTextView1).isEmpty());

        Activity screen = open(new Intent(context, CompareActivity.class));

        View root = screen.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.scoreTextView).equals("81"));
        assertEquals("83", text(root, R.id.avgDriverScoreTextView));
        assertEquals("85", text(root, R.id.topDriverScoreTextView));
        assertEquals(context.getString(R.string.percentile_drivers, "50%"), text(root, R.id.driverPercentageTextView));
    }

    /** Signs in as the user does and lets the first screen's dashboard sync the analytics. */
    private void signInAndSync() {
        Activity home = app.signIn();
        waitUntil(() -> UserPrefs.getAnalyticsLastUpdated(context) > 0);
        // the main screen's start-up checks open the seed's challenge offer a second later
        AppHarness.skipStartUpPrompts(home);
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nextStarted(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Runs the main looper until the condition holds; the SDK answers on its IO threads. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The clock moves too: the usage screen selects the month tab 100 ms after it opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
