package io.peltaren.safedriving.recordingobstacles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.menu.extramenuitems.activity.RoadAssistanceActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Device set-up checklist and road assistance, as the app opens them (no sign-in needed).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetUpJobsTest {

    private AppHarness app;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        app.launch();
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void gpsOffIsCountedAndItsRowOpensLocationSettings() {
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        Activity screen = Robolectric.buildActivity(DeviceSetUpActivity.class, new Intent(context, DeviceSetUpActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RecordingObstaclesHelper.Companion.countRecordingObstacles(context, false) >= 2);
        screen.findViewById(R.id.gpsLayout).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void roadAssistanceShowsTheRuntimePhones() {
        Activity screen = Robolectric.buildActivity(RoadAssistanceActivity.class, new Intent(context, RoadAssistanceActivity.class)).setup().get();

        assertEquals("+10000000002", ((android.widget.TextView) screen.findViewById(R.id.fromAbroadTextView)).getText().toString());
    }
}
