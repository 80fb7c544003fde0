package io.peltaren.safedriving.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.sdk.android.util.RunTimeConfiguration;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher started with the QA site link: the app takes the backend stand-in as its site and
 * opens the sign-in screen (on a device that has been set up).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private AppHarness app;

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void theLauncherWithTheSiteLinkOpensSignInAgainstTheStandIn() {
        UserPrefs.setUserHasPerformedDeviceSetUp(ApplicationProvider.getApplicationContext(), true);

        Activity screen = app.launch();

        assertTrue(screen.getClass().getName(), screen instanceof SignInActivity);
        assertFalse(screen.isFinishing());
        assertEquals(app.backend.baseUrl(), RunTimeConfiguration.getBaseUrl(screen));
    }
}
