package io.peltaren.safedriving.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.challenge.ui.ChallengeAcceptedFragment;
import app.challenge.ui.ChallengeOfferedFragment;
import app.challenge.ui.ChallengeWonFragment;
import app.competition.CompetitionDao;
import app.competition.Schedule;
import app.competition.outcome.CannotJoinCompetitionFragment;
import app.competition.outcome.CompetitionAcceptedFragment;
import app.competition.outcome.CompetitionLostFragment;
import app.competition.outcome.CompetitionRegisterFragment;
import app.competition.outcome.CompetitionRunningFragment;
import app.competition.outcome.CompetitionWonFragment;
import app.config.UserPrefs;
import app.core.validation.DateFormatter;
import app.sheet.challenge.ChallengeQueries;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.menu.challenge.activity.ChallengeContainerActivity;
import io.peltaren.safedriving.menu.competition.activity.CompetitionsContainerActivity;
import io.peltaren.safedriving.menu.play.activity.ChallengeHistoryContainerActivity;
import io.peltaren.safedriving.menu.promowallet.activity.PromoWalletDetailsActivity;
import io.peltaren.sdk.android.model.O7ChallengeStatus;
import io.realm.Realm;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Challenges, competitions and the challenge history, each opened with the intent the app opens it
 * with, after a real sign-in against the backend stand-in (seed account demo@peltaren.example).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {

    private static final String USER = "demo@peltaren.example";

    private AppHarness app;
    private Activity main;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        main = app.signIn();
    }

    @After
    public void stop() {
        app.close();
    }

    /** J-F2: the offer the main screen brings up after sign-in is accepted once the terms are ticked. */
    @Test
    public void anOfferedChallengeIsAcceptedOnceTheTermsAreTicked() {
        FragmentActivity screen = offer();
        assertFalse(screen.findViewById(R.id.acceptButton).isEnabled());

        AppHarness.tap(screen.findViewById(R.id.acceptCheckBox));
        AppHarness.tap(screen.findViewById(R.id.acceptButton));

        AppHarness.waitFor(() -> shown(screen) instanceof ChallengeAcceptedFragment);
        assertEquals("ACCEPTED", challengeStatus("challenge-weekly"));
    }

    /** J-F2: a declined offer closes the modal and is declined on the server. */
    @Test
    public void aDeclinedOfferClosesTheModal() {
        FragmentActivity screen = offer();

        AppHarness.tap(screen.findViewById(R.id.declineTextView));

        AppHarness.waitFor(screen::isFinishing);
        assertEquals("DECLINED", challengeStatus("challenge-weekly"));
    }

    /** J-F2, outcome: a challenge whose week ended with its goal met is won; its award opens the promo code. */
    @Test
    public void aWonChallengeCollectsItsAward() {
        AppHarness.skipStartUpPrompts(main);
        synchronized (app.backend.state) {
            // accepted, with the past week and the goal of the seed's won challenge
            JsonObject weekly = challenge("challenge-weekly");
            weekly.getAsJsonObject("state").addProperty("status", "ACCEPTED");
            weekly.add("execution", challenge("challenge-first-trip").get("execution").deepCopy());
            weekly.add("objectives", challenge("challenge-first-trip").get("objectives").deepCopy());
        }
        // the Play tab, opened after the app's five-minute cache of the challenge, fetches it again
        UserPrefs.setLastChallengeUpdated(context, 0L);
        AppHarness.tap(main.findViewById(R.id.play_destination));
        // a won challenge also refreshes the wallet
        AppHarness.waitFor(() -> app.backend.state.requests.stream().anyMatch(r -> r.startsWith("GET /wallet/promo-codes")));
        // the widget opens the stored copy
        AppHarness.waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return ChallengeQueries.findById(realm, "challenge-weekly").getStatus() == O7ChallengeStatus.Won;
            }
        });
        FragmentActivity screen;
        // the screen archives the won challenge on the server; that answer comes after the screen is up, as
        // over a network (archived, the challenge leaves the screen's view model before the award is bound)
        synchronized (app.backend.state) {
            AppHarness.tap(main.findViewById(R.id.mainLayout));
            screen = (FragmentActivity) AppHarness.followTo(main, ChallengeContainerActivity.class);
            AppHarness.waitFor(() -> shown(screen) instanceof ChallengeWonFragment);
            // the award is bound once the screen's view model has the challenge
            AppHarness.waitFor(() -> screen.findViewById(R.id.collectAwardButton).hasOnClickListeners());
        }

        AppHarness.tap(screen.findViewById(R.id.collectAwardButton));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PromoWalletDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("promo-weekly", opened.getStringExtra("promoCodeId"));
    }

    /** J-F2, server error: the answer is not taken, the offer stays and the driver is told to try again. */
    @Test
    public void anAnswerTheServerRejectsLeavesTheOffer() {
        FragmentActivity screen = offer();
        // The offer expires on the server before the driver answers: the answer gets 409.
        synchronized (app.backend.state) {
            challenge("challenge-weekly").getAsJsonObject("execution").addProperty("expiration", "2000-01-01T00:00:00Z");
        }

        AppHarness.tap(screen.findViewById(R.id.acceptCheckBox));
        AppHarness.tap(screen.findViewById(R.id.acceptButton));

        AppHarness.waitFor(() -> app.backend.state.requests.contains("POST /v2/challenges")
                && screen.findViewById(R.id.acceptButton).isEnabled());
        assertTrue(shown(screen) instanceof ChallengeOfferedFragment);
        assertEquals("OFFERED", challengeStatus("challenge-weekly"));
    }

    /**
     * J-F1 and J-F4: the Play tab shows its widgets; its history icon lists the closed challenge with
     * its outcome (won: the seed's 48.7 km trip falls in its week).
     */
    @Test
    public void thePlayTabOpensTheChallengeHistory() {
        AppHarness.skipStartUpPrompts(main);
        AppHarness.tap(main.findViewById(R.id.play_destination));
        shadowOf(Looper.getMainLooper()).idle();
        // the points card and the competition widget are in
        assertTrue(((ViewGroup) main.findViewById(R.id.fenviVioFragment)).getChildCount() > 0);
        assertTrue(((ViewGroup) main.findViewById(R.id.competitionsFragment)).getChildCount() > 0);
        // the offer's 168 hours read as a week; the competition reads from its start to its end
        // (RealmMapper keeps them reversed in the schedule)
        assertEquals(context.getString(R.string.challenge_duration_multiple, 7),
                ((TextView) main.findViewById(R.id.horizontalChallengeSubtitleTextView)).getText().toString());
        try (Realm realm = Realm.getDefaultInstance()) {
            Schedule run = CompetitionDao.findByIdOrLatest(realm, "competition-spring").readSchedule();
            assertEquals(DateFormatter.instance.getDateRangeFormatted(new Date(), context, run.readEndDate(), run.readStartDate()),
                    ((TextView) main.findViewById(R.id.competitionHorizontalSubtitleTextView)).getText().toString());
            assertEquals(context.getString(R.string.join_until, DateFormatter.instance.formatDateShort(run.readEndDate(), context)),
                    ((TextView) main.findViewById(R.id.competitionHorizontalInfoTextView)).getText().toString());
        }

        AppHarness.tap(main.findViewById(R.id.challengeListImageView));
        Activity history = AppHarness.follow(main);
        assertTrue(history instanceof ChallengeHistoryContainerActivity);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(0).findViewById(R.id.titleTextView);
        TextView state = list.getChildAt(0).findViewById(R.id.stateTextView);
        assertEquals("First long trip", title.getText().toString());
        assertEquals(context.getString(R.string.won), state.getText().toString());
    }

    /** J-F3: the driver joins the running competition from its register screen (opened as its notification opens it). */
    @Test
    public void theDriverJoinsTheRunningCompetition() {
        AppHarness.skipStartUpPrompts(main);
        Intent intent = new Intent(context, CompetitionsContainerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        FragmentActivity screen = Robolectric.buildActivity(CompetitionsContainerActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> shown(screen) instanceof CompetitionRegisterFragment);

        AppHarness.tap(screen.findViewById(R.id.acceptCheckBox));
        AppHarness.tap(screen.findViewById(R.id.registerButton));

        AppHarness.waitFor(() -> shown(screen) instanceof CompetitionRunningFragment);
        assertTrue(app.backend.state.competitions.get(0).getAsJsonArray("_participants").toString()
                .contains(app.backend.state.accountByIdentifier(USER).get("id").getAsString()));
        // the Play tab's widget counts the days left to the run's end (now+20d)
        AppHarness.tap(main.findViewById(R.id.play_destination));
        AppHarness.waitFor(() -> main.findViewById(R.id.competitionHorizontalInfoTextView) != null && context.getString(R.string.days_left, "19")
                .contentEquals(((TextView) main.findViewById(R.id.competitionHorizontalInfoTextView)).getText()));
    }

    /**
     * J-F3, outcomes: the driver's registered cup starts in a minute (as the Play tab's widget fetches
     * it); the server ends it meanwhile, and when the screen's countdown is over the screen fetches
     * the outcome: won with the award for rank 2, lost once only rank 1 has one.
     */
    @Test
    public void theCountdownsEndFetchesTheCompetitionsOutcome() {
        AppHarness.skipStartUpPrompts(main);
        BottomNavigationView tabs = main.findViewById(R.id.navigationView);
        JsonObject cup = app.backend.state.competitions.get(0);
        JsonObject driver = new JsonObject();
        driver.addProperty("accountId", app.backend.state.accountByIdentifier(USER).get("id").getAsString());
        driver.addProperty("registeredAt", at(0));
        synchronized (app.backend.state) {
            cup.getAsJsonArray("_participants").add(driver);
        }
        for (boolean won : new boolean[]{true, false}) {
            synchronized (app.backend.state) {
                cup.getAsJsonObject("execution").addProperty("start", at(60));
                if (!won) {
                    cup.getAsJsonArray("awards").remove(1);
                }
            }
            UserPrefs.setCompetitionLastUpdated(context, 0L);
            AppHarness.tap(tabs.findViewById(R.id.dashboard_destination));
            AppHarness.tap(tabs.findViewById(R.id.play_destination));
            shadowOf(Looper.getMainLooper()).idle();
            AppHarness.tap(main.findViewById(R.id.competitionContainer));
            FragmentActivity screen = (FragmentActivity) AppHarness.followTo(main, CompetitionsContainerActivity.class);
            AppHarness.waitFor(() -> shown(screen) instanceof CompetitionAcceptedFragment);

            synchronized (app.backend.state) {
                cup.getAsJsonObject("execution").addProperty("start", at(-120));
                cup.getAsJsonObject("execution").addProperty("end", at(-60));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Class<?> outcome = won ? CompetitionWonFragment.class : CompetitionLostFragment.class;
            AppHarness.waitFor(() -> outcome.isInstance(shown(screen)));
        }
    }

    /** J-F3, server error: a competition withdrawn before the driver registers cannot be joined. */
    @Test
    public void aWithdrawnCompetitionCannotBeJoined() {
        AppHarness.skipStartUpPrompts(main);
        Intent intent = new Intent(context, CompetitionsContainerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        FragmentActivity screen = Robolectric.buildActivity(CompetitionsContainerActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> shown(screen) instanceof CompetitionRegisterFragment);
        synchronized (app.backend.state) {
            app.backend.state.competitions.clear();
        }

        AppHarness.tap(screen.findViewById(R.id.acceptCheckBox));
        AppHarness.tap(screen.findViewById(R.id.registerButton));

        AppHarness.waitFor(() -> shown(screen) instanceof CannotJoinCompetitionFragment);
    }

    /**
     * The seed's challenge offer, which the main screen opens modally a second after it starts when
     * the offer is stored by then: the sign-in's main screen may check before the offer's fetch has
     * answered, so the main screen is started again once it is stored.
     */
    private FragmentActivity offer() {
        AppHarness.skipStartUpPrompts(main);
        AppHarness.waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                return ChallengeQueries.findValidOffer(realm) != null;
            }
        });
        Activity home = Robolectric.buildActivity(NavigationActivity.class, new Intent(context, NavigationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity front = AppHarness.follow(home);
        assertTrue(front instanceof ChallengeContainerActivity);
        FragmentActivity screen = (FragmentActivity) front;
        AppHarness.waitFor(() -> shown(screen) instanceof ChallengeOfferedFragment);
        return screen;
    }

    private static Fragment shown(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private JsonObject challenge(String id) {
        for (JsonElement challenge : app.backend.state.accountByIdentifier(USER).getAsJsonArray("challenges")) {
            if (challenge.getAsJsonObject().get("id").getAsString().equals(id)) {
                return challenge.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** A time the given seconds from now, as the server writes it. */
    private static String at(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(seconds));
    }

    private String challengeStatus(String id) {
        return challenge(id).getAsJsonObject("state").get("status").getAsString();
    }
}
