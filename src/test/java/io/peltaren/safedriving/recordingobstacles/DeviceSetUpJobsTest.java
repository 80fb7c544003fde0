/*
 * Exercises the device set-up checklist and help screens under Robolectric. Each test starts an
 * AppHarness and marks device set-up done and the trip characterization modal shown in UserPrefs
 * before signing in. Most tests reach a screen as a user would: they tap views on the home
 * NavigationActivity and collect the next started activity with AppHarness.follow. Others build an
 * activity from an intent or drive dialogs through the fragment manager. Checks use Robolectric
 * shadows for system state (location provider, power save mode, notifications, WebView URLs,
 * started intents) and the backend's base URL and request log.
 */
package io.peltaren.safedriving.recordingobstacles;

import static io.peltaren.safedriving.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import app.config.UserPrefs;


import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.BatterySettingsActivity;
import io.peltaren.safedriving.activities.RecordingAssistanceActivity;
import io.peltaren.safedriving.batterysettings.BatterySettingsDialog;
import io.peltaren.safedriving.batterysettings.BatterySettingsInitialConfigurationDialog;
import io.peltaren.safedriving.batterysettings.TroubleShootingActivity;
import io.peltaren.safedriving.batterysettings.UserConfigBatterySettingsDialog;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.menu.extramenuitems.activity.RoadAssistanceActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Device set-up checklist, battery guide, recording assistance, troubleshooting and the extra menu's
 * road assistance, signed in against the backend stand-in and opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetUpJobsTest {

    /**
     * Started before and closed after every test; its backend supplies baseUrl, the request log
     * and stop().
     */
    private AppHarness app;
    /**
     * The same application context the app uses, so prefs and shadow settings made through it are
     * what the app reads.
     */
    private final Application context = ApplicationProvider.getApplicationContext();

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        // Set before any sign-in, so the app reads these flags when home opens.
        UserPrefs.setUserHasPerformedDeviceSetUp(context, true);
        // the trip characterisation hint was seen before (it would open over home on a trip sync)
        UserPrefs.setTripCharacterizationModalShown(context, true);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void checklistShowsGpsOffOpensItsSettingsAndFollowsItBackOn() {
        // Grants location and activity recognition permissions so that turning off the GPS
        // provider is the condition under test.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity setUp = openChecklist();
        View gps = setUp.findViewById(R.id.gpsLayout);
        // icon returns the drawable resource the row shows, so R.drawable.failed marks the row as
        // failing.
        assertEquals(R.drawable.failed, icon(gps));

        AppHarness.tap(gps);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(setUp).getNextStartedActivity().getAction());

        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The screen is told through the PROVIDERS_CHANGED broadcast; idling delivers it before
        // the icon is read again.
        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.check_circle_good, icon(gps));
    }

    @Test
    public void powerSavingOnFailsItsRowWhichOpensTheBatterySaverSettings() {
        // Power save mode is set before the checklist opens, so it is read on first display.
        shadowOf(context.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        Activity setUp = openChecklist();
        View powerMode = setUp.findViewById(R.id.powerModeLayout);
        assertEquals(R.drawable.failed, icon(powerMode));

        AppHarness.tap(powerMode);
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(setUp).getNextStartedActivity().getAction());
    }

    @Test
    public void batteryRowOpensTheGuideServedByTheStandIn() {
        Activity setUp = openChecklist();
        // The battery row depends on what the checklist loads, as the stopped-backend test shows,
        // so tapping waits for loading to finish.
        waitFor(() -> setUp.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);

        AppHarness.tap(setUp.findViewById(R.id.batterySettingsLayout));
        // Advances the main looper 100 ms before follow collects the started guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity guide = AppHarness.follow(setUp);

        assertTrue(guide.getClass().getName(), guide instanceof BatterySettingsActivity);
        String url = shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl();
        // The guide must point at the backend's /kb/ page, and the backend must have logged a GET
        // for it.
        assertTrue(url, url.startsWith(app.backend.baseUrl() + "/kb/?"));
        assertTrue(app.backend.state.requests.stream().anyMatch(r -> r.startsWith("GET /kb/?")));
    }

    @Test
    public void firstHomeVisitWalksThroughTheBatteryDialogsToAReminder() {
        // On this first home visit the battery dialogs are shown over home; each is found by its
        // tag.
        FragmentManager dialogs = ((FragmentActivity) home()).getSupportFragmentManager();
        // Show me how is expected to open the battery guide dialog, which is looked up next by its
        // own tag.
        tap(dialogs.findFragmentByTag(BatterySettingsInitialConfigurationDialog.Companion.getTag()), R.id.showMeHowButton);
        Fragment guide = dialogs.findFragmentByTag(BatterySettingsDialog.COMPANION.getTag());
        String url = shadowOf((WebView) guide.requireView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.backend.baseUrl() + "/kb/?"));

        // Device settings, then done, then no in the user configuration dialog: the path that ends
        // in a reminder notification.
        tap(guide, R.id.deviceSettingsButton);
        tap(guide, R.id.doneButton);
        tap(dialogs.findFragmentByTag(UserConfigBatterySettingsDialog.COMPANION.getTag()), R.id.noButton);

        // The reminder is read from the notification manager's shadow by id and identified by its
        // title.
        Notification reminder = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(14);
        assertEquals(context.getString(R.string.adjust_battery_settings_title), shadowOf(reminder).getContentTitle().toString());
    }

    @Test
    public void batteryRowIsHiddenWhenItsGuideCannotBeReached() {
        Activity home = home();
        // Stopping the backend after sign-in makes the checklist's requests fail while the
        // signed-in session stays.
        app.backend.stop();
        AppHarness.tap(home.findViewById(R.id.warningImageView));
        Activity setUp = AppHarness.follow(home);
        waitFor(() -> setUp.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);

        // With the guide unreachable, the battery row is removed from the layout rather than shown
        // as failing.
        assertEquals(View.GONE, setUp.findViewById(R.id.batterySettingsLayout).getVisibility());
    }

    @Test
    public void foregroundNotificationOpensRecordingAssistanceThenNotificationSettings() {
        // Signs in first; the returned activity is dropped and a second home is built from the
        // notification intent.
        home();
        // The action carried by a tap on the foreground notification; home is expected to forward
        // it to recording assistance.
        Intent tap = new Intent(context, NavigationActivity.class).setAction("FOREGROUND_NOTIFICATION_ACTION");
        Activity home = Robolectric.buildActivity(NavigationActivity.class, tap).setup().get();
        // 350 ms of looper time gives home's delayed handling room to start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Activity assistance = AppHarness.follow(home);
        assertTrue(assistance.getClass().getName(), assistance instanceof RecordingAssistanceActivity);

        AppHarness.tap(assistance.findViewById(R.id.tapToConfigureButton));
        Intent settings = shadowOf(assistance).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings intent must name this app's package, and the assistance screen must finish
        // itself after sending the user there.
        assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertTrue(assistance.isFinishing());
    }

    @Test
    public void troubleshootingLoadsItsPageFromTheStandIn() {
        home();
        // Built straight from an explicit intent, without navigating from home.
        Activity page = Robolectric.buildActivity(TroubleShootingActivity.class, new Intent(context, TroubleShootingActivity.class)).setup().get();

        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(app.backend.baseUrl() + "/kb/troubleshoot/?"));
    }

    @Test
    public void extraMenuRoadAssistanceShowsThePhonesAndDialsThem() {
        Activity home = home();
        // roadAssistanceItem opens the more tab and returns the first child of its inflated list.
        View cell = roadAssistanceItem(home);
        assertEquals(home.getString(R.string.road_assistant), ((TextView) cell.findViewById(R.id.nameTextView)).getText().toString());

        AppHarness.tap(cell);
        Activity road = AppHarness.follow(home);
        assertTrue(road.getClass().getName(), road instanceof RoadAssistanceActivity);
        TextView fromAbroad = road.findViewById(R.id.fromAbroadTextView);
        // The number shown must also be what the dial intent carries, as a tel: URI.
        assertEquals("+10000000002", fromAbroad.getText().toString());
        AppHarness.tap(fromAbroad);
        assertEquals("tel:+10000000002", shadowOf(road).getNextStartedActivity().getDataString());
    }

    @Test
    public void aTrialUserGetsTheRoadAssistanceItemsWebPageInstead() {
        // Signs in with the trial account and waits for its profile in UserPrefs, since the item's
        // behaviour differs for this user.
        Activity home = app.signIn("trial@peltaren.example", "Trial-pass1");
        waitFor(() -> UserPrefs.getProfile(context) != null);
        AppHarness.tap(roadAssistanceItem(home));

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // For a trial user the same item opens a web page through ACTION_VIEW instead of the road
        // assistance screen.
        assertEquals("https://www.company.example/road-assistance", opened.getDataString());
    }

    /** The extra menu's road assistance item (from the remote config defaults), its tab opened on home. */
    private static View roadAssistanceItem(Activity home) {
        AppHarness.tap(home.findViewById(R.id.more_destination));
        // Idling completes the navigation, so the primary navigation fragment is the more screen.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.navigationHostFragment);
        // Child 0 of inflatedLayout is taken as the road assistance row; the road assistance test
        // checks its name.
        return ((ViewGroup) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.inflatedLayout)).getChildAt(0);
    }

    /** Signs in with the seed account that has no challenge offer (which would open over home). */
    private Activity home() {
        Activity home = app.signIn("rival@peltaren.example", "Rival-pass1");
        // Fails with the actual class name if sign-in lands on another screen.
        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);
        return home;
    }

    /** Signs in and opens the checklist from the warning sign on the home screen. */
    private Activity openChecklist() {
        Activity home = home();
        View warning = home.findViewById(R.id.warningImageView);
        // The warning icon must be visible before it is tapped, since the checklist is reached
        // only through it here.
        assertEquals(View.VISIBLE, warning.getVisibility());
        AppHarness.tap(warning);
        Activity setUp = AppHarness.follow(home);
        assertTrue(setUp.getClass().getName(), setUp instanceof DeviceSetUpActivity);
        return setUp;
    }

    private static void tap(Fragment dialog, int id) {
        AppHarness.tap(dialog.requireView().findViewById(id));
        // Idles after each tap so the next dialog is in the fragment manager before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int icon(View row) {
        // Reads the resource id the status drawable was created from, so tests can compare it with
        // R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(R.id.checkImageView)).getDrawable()).getCreatedFromResId();
    }
}
