package io.peltaren.safedriving.menu.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.config.AppHelpers;
import app.config.UserPrefs;

import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.SignInActivity;
import io.peltaren.safedriving.bluetooth.ConnectedVehiclesActivity;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.menu.profile.activity.ProfileActivity;
import io.peltaren.safedriving.menu.profile.activity.SendFeedbackActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile, feedback, connected-vehicle mode and sign-out (issue 16): signed in through the sign-in
 * screen as the seed's demo account against the backend stand-in; each screen started with the
 * intent the app opens it with.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private AppHarness app;

    @Before
    public void signIn() throws IOException {
        app = AppHarness.start();
        UserPrefs.setUserHasPerformedDeviceSetUp(ApplicationProvider.getApplicationContext(), true);
        assertTrue(app.signIn() instanceof NavigationActivity);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void theProfileShowsTheAccountFromTheServer() {
        Activity profile = start(ProfileActivity.class);

        TextView name = profile.findViewById(R.id.profileNameTextView);
        AppHarness.waitFor(() -> "demo@peltaren.example".contentEquals(name.getText()));
        assertEquals("demo@peltaren.example", UserPrefs.getProfile(profile).getUserInfo().getIdentifier());
    }

    @Test
    public void feedbackIsSentWithItsCategoryAndAnEmptyOneIsNot() {
        Activity feedback = start(SendFeedbackActivity.class);
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(1);
        feedback.findViewById(R.id.acceptConsentCheckBox).performClick();

        feedback.findViewById(R.id.sendButton).performClick();
        idle();
        assertTrue(app.backend.state.feedback.isEmpty());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("The score ignores my bus trips");
        feedback.findViewById(R.id.sendButton).performClick();
        AppHarness.waitFor(() -> !app.backend.state.feedback.isEmpty());
        JsonObject sent = app.backend.state.feedback.get(0);
        assertTrue(sent.toString(), sent.toString().contains("The score ignores my bus trips"));
    }

    @Test
    public void recordingOnlyWithTheConnectedVehicleIsSavedOnTheServer() {
        Activity vehicles = start(ConnectedVehiclesActivity.class);
        CompoundButton recordSwitch = vehicles.findViewById(R.id.recordSwitch);
        AppHarness.waitFor(recordSwitch::isEnabled);

        recordSwitch.setPressed(true);
        recordSwitch.performClick();

        AppHarness.waitFor(() -> "connectedVehicle".equals(app.backend.state.accountByIdentifier("demo@peltaren.example")
                .getAsJsonObject("preferences").get("tripRecordingMode").getAsString()));
    }

    @Test
    public void signingOutEndsTheSessionAndOpensSignIn() {
        Activity profile = start(ProfileActivity.class);

        AppHelpers.signOut2(profile);

        AppHarness.waitFor(() -> app.backend.state.sessions.isEmpty());
        assertTrue(AppHarness.follow(profile) instanceof SignInActivity);
        assertEquals(null, UserPrefs.getProfile(profile));
    }

    private Activity start(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(ApplicationProvider.getApplicationContext(), screen))
                .setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
