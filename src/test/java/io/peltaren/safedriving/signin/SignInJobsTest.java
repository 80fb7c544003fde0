package io.peltaren.safedriving.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.SignInActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in jobs from the launcher against the backend stand-in (device set-up already done).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private AppHarness app;

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        UserPrefs.setUserHasPerformedDeviceSetUp(ApplicationProvider.getApplicationContext(), true);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void wrongPasswordStaysOnSignInWithAnError() {
        Activity screen = signIn("demo@peltaren.example", "not-the-password");

        assertTrue(screen instanceof SignInActivity);
        assertEquals(screen.getString(R.string.wrong_email_password), snackbarText(screen));
        assertTrue(app.backend.state.sessions.isEmpty());
    }

    @Test
    public void emailSignInMailsASignInLink() {
        SignInActivity screen = (SignInActivity) app.launch();
        EmailSignInFragment fragment = new EmailSignInFragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.signInFragment, fragment).commitNow();
        ((EditText) fragment.requireView().findViewById(R.id.clearableAppCompatEditText)).setText("demo@peltaren.example");
        fragment.requireView().findViewById(R.id.submitButton).performClick();
        waitFor(() -> snackbarText(screen) != null);

        assertEquals(screen.getString(R.string.email_success, "demo@peltaren.example"), snackbarText(screen));
        assertEquals("magicToken", app.backend.state.outbox.get(0).get("type").getAsString());
    }

    private Activity signIn(String identifier, String password) {
        Activity screen = app.launch();
        assertTrue(screen.getClass().getName(), screen instanceof SignInActivity);
        ((EditText) screen.findViewById(R.id.clearableAppCompatEditText)).setText(identifier);
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
        screen.findViewById(R.id.signInButton).performClick();
        return await(screen);
    }

    /** Lets the screen's request finish, then follows what it opened. */
    private static Activity await(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || snackbarText(screen) != null);
        return AppHarness.follow(screen);
    }

    private static String snackbarText(Activity screen) {
        View text = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
