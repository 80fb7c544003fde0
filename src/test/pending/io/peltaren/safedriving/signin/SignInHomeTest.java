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

import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.ResetExpiredPasswordActivity;
import io.peltaren.safedriving.activities.SignInActivity;
import io.peltaren.safedriving.activities.SixDigitChallengeActivity;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in jobs that end on the home screen. Waiting: NavigationActivity fails under Robolectric
 * (NavigationViewModel.registerFcmToken: FirebaseApp not initialised), and a session stays signed in
 * for the next test in the same process.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInHomeTest {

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
    public void passwordSignInOpensHome() {
        Activity screen = signIn("demo@peltaren.example", "Drive-safe1");

        assertTrue(screen.getClass().getName(), screen instanceof NavigationActivity);
        assertEquals(1, app.backend.state.sessions.size());
    }

    @Test
    public void expiredPasswordIsResetThenSignsIn() {
        Activity reset = signIn("expired@peltaren.example", "Old-pass1");
        assertTrue(reset.getClass().getName(), reset instanceof ResetExpiredPasswordActivity);

        ((EditText) reset.findViewById(R.id.passwordEditText)).setText("New-pass22");
        ((EditText) reset.findViewById(R.id.confirmPasswordEditText)).setText("New-pass22");
        reset.findViewById(R.id.signInButton).performClick();
        Activity home = await(reset);

        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);
        assertEquals("New-pass22", app.backend.state.accountByIdentifier("expired@peltaren.example").get("password").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheEmailedCode() {
        Activity signIn = app.launch();
        ((EditText) signIn.findViewById(R.id.clearableAppCompatEditText)).setText("demo@peltaren.example");
        signIn.findViewById(R.id.forgotPasswordTextView).performClick();
        Activity email = AppHarness.follow(signIn);
        email.findViewById(R.id.okButton).performClick();
        Activity code = await(email);
        assertTrue(code.getClass().getName(), code instanceof SixDigitChallengeActivity);

        ((EditText) code.findViewById(R.id.clearableAppCompatEditText)).setText("000000".equals(mailedCode()) ? "111111" : "000000");
        code.findViewById(R.id.okButton).performClick();
        waitFor(() -> code.findViewById(R.id.okButton).isEnabled());
        assertEquals(code.getString(R.string.invalid_code), snackbarText(code));

        ((EditText) code.findViewById(R.id.clearableAppCompatEditText)).setText(mailedCode());
        code.findViewById(R.id.okButton).performClick();
        Activity password = await(code);
        ((EditText) password.findViewById(R.id.passwordEditText)).setText("Brand-new1");
        ((EditText) password.findViewById(R.id.confirmPasswordEditText)).setText("Brand-new1");
        password.findViewById(R.id.signInButton).performClick();
        Activity home = await(password);

        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);
        assertEquals("Brand-new1", app.backend.state.accountByIdentifier("demo@peltaren.example").get("password").getAsString());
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

    private String mailedCode() {
        JsonObject mail = app.backend.state.outbox.get(app.backend.state.outbox.size() - 1);
        return mail.get("code").getAsString();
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
