package io.peltaren.safedriving.menu.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.config.AppHelpers;
import app.config.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.SignInActivity;
import io.peltaren.safedriving.bluetooth.ConnectedVehiclesActivity;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.menu.profile.activity.ProfileActivity;
import io.peltaren.safedriving.menu.profile.activity.SendFeedbackActivity;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Profile, settings, language, connected vehicles, about, feedback and sign-out (issue 16): signed in through the sign-in
 * screen as the seed's demo account against the backend stand-in; each screen started with the
 * intent the app opens it with.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private AppHarness app;

    @Before
    public void signIn() throws IOException {
        app = AppHarness.start();
        AppHarness.skipStartUpPrompts(app.signIn());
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
    public void aboutShowsTheVersionAndLeadsToTheServersFaqAndToContact() {
        Activity profile = start(ProfileActivity.class);
        idle();
        assertEquals(AppHelpers.getVersionLabel(), ((TextView) profile.findViewById(R.id.versionValueTextView)).getText().toString());

        profile.findViewById(R.id.faqTextView).performClick();
        WebView faq = AppHarness.follow(profile).findViewById(R.id.webview);
        AppHarness.waitFor(() -> shadowOf(faq).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(faq).getLastLoadDataWithBaseURL().data.contains("How is my score computed?"));

        profile.findViewById(R.id.contactUsTextView).performClick();
        Activity contact = AppHarness.follow(profile);
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+10000000000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        shadowOf(contact.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        contact.findViewById(R.id.telephoneTextView).performClick();
        assertTrue(dial.filterEquals(shadowOf(contact).getNextStartedActivity()));
    }

    @Test
    public void feedbackIsSentWithItsCategoryAndAnEmptyOneIsNot() {
        Activity feedback = start(SendFeedbackActivity.class);
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(1, false);
        idle();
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
    public void aPairedVehicleIsRegisteredAndRecordingOnlyWithItIsSaved() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(bluetooth.getRemoteDevice("00:11:22:33:44:66")));
        ActivityController<ConnectedVehiclesActivity> vehicles = Robolectric.buildActivity(ConnectedVehiclesActivity.class).setup();
        CompoundButton recordSwitch = vehicles.get().findViewById(R.id.recordSwitch);
        assertFalse(recordSwitch.isEnabled());

        pastDoubleTapGuard();
        vehicles.get().findViewById(R.id.addNewVehicleButton).performClick();
        Activity pair = AppHarness.follow(vehicles.get());
        pastDoubleTapGuard();
        ((ViewGroup) pair.findViewById(R.id.inflatedLinearLayout)).getChildAt(0).performClick();
        AppHarness.waitFor(pair::isFinishing);
        assertTrue(vehicles(app).toString().contains("00:11:22:33:44:66"));

        vehicles.pause().resume();
        assertTrue(recordSwitch.isEnabled());
        recordSwitch.setPressed(true);
        recordSwitch.performClick();

        AppHarness.waitFor(() -> "connectedVehicle".equals(preferences(app).get("tripRecordingMode").getAsString()));
    }

    @Test
    public void signingOutEndsTheSessionAndOpensSignIn() {
        Activity profile = start(ProfileActivity.class);

        profile.findViewById(R.id.logoutButton).performClick();
        tapDialog(profile, R.id.okButton);

        AppHarness.waitFor(() -> app.backend.state.sessions.isEmpty());
        assertTrue(AppHarness.follow(profile) instanceof SignInActivity);
        assertEquals(null, UserPrefs.getProfile(profile));
    }

    @Test
    public void recordingPausesOnlyAfterConfirmingAndResumesAtOnce() {
        Activity profile = start(ProfileActivity.class);
        CompoundButton recording = profile.findViewById(R.id.tripRecordingSwitch);
        AppHarness.waitFor(recording::isChecked);
        O7SDK sdk = O7SDK.Companion.getInstance(profile);

        recording.performClick();
        tapDialog(profile, R.id.cancelButton);
        assertFalse(sdk.isRecordingEngineInPausedState());
        AppHarness.waitFor(recording::isChecked);

        recording.performClick();
        tapDialog(profile, R.id.okButton);
        // the engine reports paused half a second later
        pastDoubleTapGuard();
        assertTrue(sdk.isRecordingEngineInPausedState());
        AppHarness.waitFor(() -> !recording.isChecked());

        recording.performClick();
        idle();
        assertFalse(sdk.isRecordingEngineInPausedState());
    }

    @Test
    public void uploadOverMobileDataIsAllowedAfterConfirming() {
        Activity profile = start(ProfileActivity.class);
        CompoundButton cellular = profile.findViewById(R.id.tripUploadingNetworkTypeSwitch);
        idle();
        assertFalse(PreferencesHelper.isTripUploadViaCellular(profile));

        cellular.performClick();
        tapDialog(profile, R.id.okButton);

        assertTrue(PreferencesHelper.isTripUploadViaCellular(profile));
        AppHarness.waitFor(cellular::isChecked);
    }

    @Test
    public void aChosenLanguageIsKeptAndTheAppRestartsInIt() {
        Activity profile = start(ProfileActivity.class);
        idle();
        profile.findViewById(R.id.languageValueTextView).performClick();
        Activity languages = AppHarness.follow(profile);

        ((ViewGroup) languages.findViewById(R.id.languagesInflatedLinearLayout)).getChildAt(1).performClick();
        languages.findViewById(R.id.changeLanguageButton).performClick();
        assertTrue(languages.isFinishing());
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        assertEquals("es", UserPrefs.getLanguage(profile));
        assertEquals(NavigationActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity start(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, new Intent(ApplicationProvider.getApplicationContext(), screen))
                .setup().get();
    }

    private static JsonObject preferences(AppHarness app) {
        return app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonObject("preferences");
    }

    private static JsonArray vehicles(AppHarness app) {
        return preferences(app).getAsJsonArray("connectedVehicles");
    }

    /** A moment between two taps: the app's tap guards read both clocks. */
    private static void pastDoubleTapGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a button of the alert dialog the screen shows. */
    private static void tapDialog(Activity screen, int button) {
        idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("AlertDialog");
        dialog.requireDialog().findViewById(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
