package io.peltaren.safedriving.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.challenge.ui.ChallengeAcceptedFragment;
import app.challenge.ui.ChallengeOfferedFragment;
import app.competition.outcome.CompetitionRegisterFragment;
import app.competition.outcome.CompetitionRunningFragment;
import app.config.UserPrefs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.challenge.activity.ChallengeContainerActivity;
import io.peltaren.safedriving.menu.competition.activity.CompetitionsContainerActivity;
import io.peltaren.safedriving.menu.play.activity.ChallengeHistoryContainerActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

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
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        signIn();
    }

    @After
    public void stop() {
        app.close();
    }

    /** J-F2: the offer (opened modally, as LaunchCoordinator opens it) is accepted once the terms are ticked. */
    @Test
    public void anOfferedChallengeIsAcceptedOnceTheTermsAreTicked() {
        FragmentActivity screen = open(new Intent(context, ChallengeContainerActivity.class).putExtra("isModal", true));
        waitUntil(() -> shown(screen) instanceof ChallengeOfferedFragment);
        assertFalse(screen.findViewById(R.id.acceptButton).isEnabled());

        screen.findViewById(R.id.acceptCheckBox).performClick();
        screen.findViewById(R.id.acceptButton).performClick();

        waitUntil(() -> shown(screen) instanceof ChallengeAcceptedFragment);
        assertEquals("ACCEPTED", challengeStatus("challenge-weekly"));
    }

    /** J-F3: the driver joins the running competition from its register screen. */
    @Test
    public void theDriverJoinsTheRunningCompetition() {
        FragmentActivity screen = open(new Intent(context, CompetitionsContainerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        waitUntil(() -> shown(screen) instanceof CompetitionRegisterFragment);

        screen.findViewById(R.id.acceptCheckBox).performClick();
        screen.findViewById(R.id.registerButton).performClick();

        waitUntil(() -> shown(screen) instanceof CompetitionRunningFragment);
        assertTrue(app.backend.state.competitions.get(0).getAsJsonArray("_participants").toString()
                .contains(app.backend.state.accountByIdentifier(USER).get("id").getAsString()));
    }

    /** J-F4: the history lists the closed challenge with its outcome. */
    @Test
    public void theHistoryListsTheClosedChallenge() {
        FragmentActivity screen = open(new Intent(context, ChallengeHistoryContainerActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(0).findViewById(R.id.titleTextView);
        TextView state = list.getChildAt(0).findViewById(R.id.stateTextView);
        assertEquals("First long trip", title.getText().toString());
        assertEquals(context.getString(R.string.lost), state.getText().toString());
    }

    /** J-F2, server error: the answer is not taken, the offer stays and the driver is told to try again. */
    @Test
    public void anAnswerTheServerRejectsLeavesTheOffer() {
        FragmentActivity screen = open(new Intent(context, ChallengeContainerActivity.class).putExtra("isModal", true));
        waitUntil(() -> shown(screen) instanceof ChallengeOfferedFragment);
        // The offer expires on the server before the driver answers: the answer gets 409.
        JsonObject execution = challenge("challenge-weekly").getAsJsonObject("execution");
        execution.addProperty("expiration", "2000-01-01T00:00:00Z");

        screen.findViewById(R.id.acceptCheckBox).performClick();
        screen.findViewById(R.id.acceptButton).performClick();

        waitUntil(() -> app.backend.state.requests.contains("POST /v2/challenges")
                && screen.findViewById(R.id.acceptButton).isEnabled());
        assertTrue(shown(screen) instanceof ChallengeOfferedFragment);
        assertEquals("OFFERED", challengeStatus("challenge-weekly"));
    }

    private void signIn() {
        UserPrefs.setUserHasPerformedDeviceSetUp(context, true);
        Activity signIn = app.launch();
        ((EditText) signIn.findViewById(R.id.clearableAppCompatEditText)).setText(USER);
        ((EditText) signIn.findViewById(R.id.passwordEditText)).setText("Drive-safe1");
        signIn.findViewById(R.id.signInButton).performClick();
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
    }

    private static FragmentActivity open(Intent intent) {
        return (FragmentActivity) Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

    private String challengeStatus(String id) {
        return challenge(id).getAsJsonObject("state").get("status").getAsString();
    }

    /** Runs the main looper until the condition holds; the SDK answers on its IO threads. */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
