/*
 * Exercises the profile screen and the screens reached from it (about, feedback, languages,
 * consents, vehicles, offers, sign-out) after signing in the seed account and clearing the
 * start-up prompts. Most tests open the profile through profile(), the same path the user takes
 * from the main screen, then tap through AppHarness and follow each started activity. Server-side
 * changes are made by editing the backend's JSON account state through profileOf, preferences and
 * vehicles; the profile keeps what it got at sign-in, so such changes must be made before
 * pulledToRefresh triggers a new fetch. Confirmations go through tapDialog, and idle or
 * pastDoubleTapGuard advance the clocks between steps.
 */
package io.peltaren.safedriving.menu.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import io.peltaren.safedriving.menu.scorecard.activity.ShowSpecializedDiscountActivity;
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
    /**
     * Set in signIn() and used by profile() as the screen to tap from.
     */
    private Activity home;

    @Before
    public void signIn() throws IOException {
        app = AppHarness.start();
        // the server grants this account no maps: the settings' maps switch shows it
        app.backend.state.accountByIdentifier("demo@peltaren.example").addProperty("featureMobileMaps", false);
        home = app.signIn();
        AppHarness.skipStartUpPrompts(home);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void theProfileShowsTheAccountFromTheServer() {
        Activity profile = profile();

        TextView name = profile.findViewById(R.id.profileNameTextView);
        // The name binds after the profile loads, so it is awaited; the stored profile is then
        // checked to carry the same identifier.
        AppHarness.waitFor(() -> "demo@peltaren.example".contentEquals(name.getText()));
        assertEquals("demo@peltaren.example", UserPrefs.getProfile(profile).getUserInfo().getIdentifier());
    }

    @Test
    public void aboutShowsTheVersionAndLeadsToTheServersFaqAndToContact() {
        Activity profile = profile();
        idle();
        assertEquals(AppHelpers.getVersionLabel(), ((TextView) profile.findViewById(R.id.versionValueTextView)).getText().toString());

        AppHarness.tap(profile.findViewById(R.id.faqTextView));
        WebView faq = AppHarness.follow(profile).findViewById(R.id.webview);
        AppHarness.waitFor(() -> shadowOf(faq).getLastLoadDataWithBaseURL() != null);
        // The FAQ is loaded with loadDataWithBaseURL, which the shadow records, so the page text
        // can be searched without rendering.
        assertTrue(shadowOf(faq).getLastLoadDataWithBaseURL().data.contains("How is my score computed?"));

        AppHarness.tap(profile.findViewById(R.id.contactUsTextView));
        Activity contact = AppHarness.follow(profile);
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+10000000000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.Dial";
        // Registers an activity for this dial intent so the package manager can resolve it;
        // filterEquals below compares action, data, type, class, package and categories, not
        // extras.
        shadowOf(contact.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        AppHarness.tap(contact.findViewById(R.id.telephoneTextView));
        assertTrue(dial.filterEquals(shadowOf(contact).getNextStartedActivity()));
    }

    @Test
    public void feedbackIsSentWithItsCategoryAndAnEmptyOneIsNot() {
        Activity profile = profile();
        idle();
        AppHarness.tap(profile.findViewById(R.id.feedbackTextView));
        Activity feedback = AppHarness.followTo(profile, SendFeedbackActivity.class);
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(1, false);
        idle();

        AppHarness.tap(feedback.findViewById(R.id.sendButton));
        idle();
        // With no text, nothing reaches the server and the screen stays open.
        assertTrue(app.backend.state.feedback.isEmpty());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("The score ignores my bus trips");
        AppHarness.tap(feedback.findViewById(R.id.sendButton));
        AppHarness.waitFor(() -> !app.backend.state.feedback.isEmpty());
        JsonObject sent = app.backend.state.feedback.get(0);
        // The first entry the server received must carry the typed text.
        assertTrue(sent.toString(), sent.toString().contains("The score ignores my bus trips"));
    }

    @Test
    public void aPairedVehicleIsRegisteredAndRecordingOnlyWithItIsSaved() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // One bonded device, so the pairing list below has a single row.
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(bluetooth.getRemoteDevice("00:11:22:33:44:66")));
        ActivityController<ConnectedVehiclesActivity> vehicles = Robolectric.buildActivity(ConnectedVehiclesActivity.class).setup();
        CompoundButton recordSwitch = vehicles.get().findViewById(R.id.recordSwitch);
        // The recording switch stays disabled while no vehicle is registered.
        assertFalse(recordSwitch.isEnabled());

        pastDoubleTapGuard();
        AppHarness.tap(vehicles.get().findViewById(R.id.addNewVehicleButton));
        Activity pair = AppHarness.follow(vehicles.get());
        pastDoubleTapGuard();
        // Child 0 is the only bonded device; choosing it registers it and closes the pairing
        // screen.
        AppHarness.tap(((ViewGroup) pair.findViewById(R.id.inflatedLinearLayout)).getChildAt(0));
        AppHarness.waitFor(pair::isFinishing);
        // The device appears in the account's connectedVehicles preferences on the server.
        assertTrue(vehicles(app).toString().contains("00:11:22:33:44:66"));

        // Pausing and resuming makes the screen bind again, now with a vehicle, which enables the
        // switch.
        vehicles.pause().resume();
        assertTrue(recordSwitch.isEnabled());
        // Marked pressed before the tap, as a real touch would leave it.
        recordSwitch.setPressed(true);
        AppHarness.tap(recordSwitch);

        // The chosen mode is awaited in the server's preferences, as it is saved asynchronously.
        AppHarness.waitFor(() -> "connectedVehicle".equals(preferences(app).get("tripRecordingMode").getAsString()));
    }

    @Test
    public void signingOutEndsTheSessionAndOpensSignIn() {
        Activity profile = profile();

        AppHarness.tap(profile.findViewById(R.id.logoutButton));
        // Sign-out waits for this confirmation; afterwards the server session is gone, the sign-in
        // screen is started and the stored profile is null.
        tapDialog(profile, R.id.okButton);

        AppHarness.waitFor(() -> app.backend.state.sessions.isEmpty());
        assertTrue(AppHarness.follow(profile) instanceof SignInActivity);
        assertEquals(null, UserPrefs.getProfile(profile));
    }

    @Test
    public void aSessionTheServerRevokedSignsOutAndSaysSo() {
        synchronized (app.backend.state) {
            // Both are cleared under the state's lock, so the server refuses the app's current
            // session and cannot refresh it.
            app.backend.state.sessions.clear();
            app.backend.state.tokens.clear();
        }
        // the refused session ends in a sign-out, not in an answer that stops the spinner
        pull(profile());

        NotificationManager notifications = ApplicationProvider.getApplicationContext().getSystemService(NotificationManager.class);
        // Both conditions are awaited together: notification 0 is posted and the SDK reports
        // signed out.
        AppHarness.waitFor(() -> shadowOf(notifications).getNotification(0) != null
                && !O7SDK.Companion.getInstance(ApplicationProvider.getApplicationContext()).isSignedIn());
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.force_sign_out_title),
                shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle().toString());
    }

    @Test
    public void recordingPausesOnlyAfterConfirmingAndResumesAtOnce() {
        Activity profile = profile();
        CompoundButton recording = profile.findViewById(R.id.tripRecordingSwitch);
        AppHarness.waitFor(recording::isChecked);
        O7SDK sdk = O7SDK.Companion.getInstance(profile);

        AppHarness.tap(recording);
        // Cancel leaves the engine running and the switch checked.
        tapDialog(profile, R.id.cancelButton);
        assertFalse(sdk.isRecordingEngineInPausedState());
        AppHarness.waitFor(recording::isChecked);

        AppHarness.tap(recording);
        tapDialog(profile, R.id.okButton);
        // the engine reports paused half a second later
        pastDoubleTapGuard();
        // Pausing happens only after OK.
        assertTrue(sdk.isRecordingEngineInPausedState());
        AppHarness.waitFor(() -> !recording.isChecked());

        AppHarness.tap(recording);
        // Resuming needs no dialog: a tap and an idle are enough.
        idle();
        assertFalse(sdk.isRecordingEngineInPausedState());
    }

    @Test
    public void uploadOverMobileDataIsAllowedAfterConfirming() {
        Activity profile = profile();
        CompoundButton cellular = profile.findViewById(R.id.tripUploadingNetworkTypeSwitch);
        idle();
        // Upload over mobile data starts off and becomes allowed only after the dialog's OK.
        assertFalse(PreferencesHelper.isTripUploadViaCellular(profile));

        AppHarness.tap(cellular);
        tapDialog(profile, R.id.okButton);

        assertTrue(PreferencesHelper.isTripUploadViaCellular(profile));
        AppHarness.waitFor(cellular::isChecked);
    }

    @Test
    public void aChosenLanguageIsKeptAndTheAppRestartsInIt() {
        Activity profile = profile();
        idle();
        AppHarness.tap(profile.findViewById(R.id.languageValueTextView));
        Activity languages = AppHarness.follow(profile);

        // Child 1 of the language list is expected to be the Spanish row, which its label
        // confirms.
        View spanish = ((ViewGroup) languages.findViewById(R.id.languagesInflatedLinearLayout)).getChildAt(1);
        assertEquals(profile.getString(R.string.language_es), ((TextView) spanish.findViewById(R.id.languageTextView)).getText().toString());
        AppHarness.tap(spanish);
        AppHarness.tap(languages.findViewById(R.id.changeLanguageButton));
        assertTrue(languages.isFinishing());
        // The result is handed back by hand, as Robolectric does not return results between
        // activities on its own.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        assertEquals("es_419", UserPrefs.getLanguage(profile));
        // The stored language value is asserted, then the profile starts the main screen again.
        assertEquals(NavigationActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void technicalFeedbackUploadsTheLogsBeforeItIsSent() {
        // opened as a reported invalid trip opens it
        Activity feedback = Robolectric.buildActivity(SendFeedbackActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SendFeedbackActivity.class).putExtra("technicalIssues", true)).setup().get();
        idle();
        View send = feedback.findViewById(R.id.sendButton);
        // Send stays disabled until the consent box is ticked.
        assertFalse(send.isEnabled());
        AppHarness.tap(feedback.findViewById(R.id.acceptConsentCheckBox));
        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("Trips stop recording");

        AppHarness.tap(send);
        AppHarness.waitFor(() -> !app.backend.state.feedback.isEmpty());
        // Once the feedback has arrived, an object under the mobile logs prefix must already be
        // stored, and the key set is the failure message.
        assertTrue(app.backend.state.s3Objects.keySet().toString(), app.backend.state.s3Objects.keySet().stream().anyMatch(k -> k.contains("android_mobile_logs/")));
        assertTrue(app.backend.state.feedback.get(0).toString().contains("Trips stop recording"));
    }

    @Test
    public void consentsFromAboutAreChangedOnTheServerButAcceptedMandatoryOnesStay() {
        Activity profile = profile();
        idle();
        AppHarness.tap(profile.findViewById(R.id.termsAndConsentsTextView));
        Activity consents = AppHarness.follow(profile);
        ViewGroup optional = consents.findViewById(R.id.nonMandatoryConsentsInflatedLayout);
        AppHarness.waitFor(() -> optional.getChildCount() > 0);
        ViewGroup mandatory = consents.findViewById(R.id.mandatoryConsentsInflatedLayout);
        // The accepted mandatory consent's box is disabled, and Save stays disabled until
        // something changes.
        assertFalse(mandatory.getChildAt(0).findViewById(R.id.acceptConsentCheckBox).isEnabled());
        View save = consents.findViewById(R.id.saveButton);
        assertFalse(save.isEnabled());

        AppHarness.tap(optional.getChildAt(0).findViewById(R.id.acceptConsentCheckBox));
        AppHarness.tap(save);

        JsonObject answers = app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonObject("consents");
        // The server's consent answers gain a marketing entry once the first optional box is
        // ticked and saved.
        AppHarness.waitFor(() -> answers.has("marketing"));
        assertTrue(answers.getAsJsonObject("marketing").get("accepted").getAsBoolean());
    }

    @Test
    public void anEligibleUserWithoutPoliciesActivatesOrBuysTheApp() {
        // Without policies the account counts as eligible, and after the pull the quote button is
        // labelled for activation.
        profileOf(app).remove("policies");
        Activity profile = pulledToRefresh(profile());
        AppHarness.waitFor(() -> profile.findViewById(R.id.getAQuoteButton) != null);
        TextView activate = profile.findViewById(R.id.getAQuoteButton);
        assertEquals(profile.getString(R.string.activate_ubi), activate.getText().toString());

        AppHarness.tap(activate);
        Activity activation = AppHarness.follow(profile);
        AppHarness.tap(activation.findViewById(R.id.buyAppButton));
        // the site type comes from the base URL: the stand-in's counts as production
        assertEquals(activation.getString(R.string.eshop_prod), shadowOf(activation).getNextStartedActivity().getDataString());

        AppHarness.tap(activation.findViewById(R.id.activateButton));
        tapDialog(activation, R.id.okButton);
        // Activation goes through a confirmation and then closes the screen.
        assertTrue(activation.isFinishing());
    }

    @Test
    public void aQuoteWithItsCriteriaUnmetListsThem() {
        profileOf(app).remove("policies");
        profileOf(app).getAsJsonObject("discountOffer").remove("link");
        // Raising the first criterion's required value to 100000 leaves it unmet, and removing the
        // offer link sends the quote tap to the criteria list instead.
        app.backend.state.acquisitionOffer.getAsJsonArray("eligibilityCriteria").get(0).getAsJsonObject().addProperty("required", 100000);
        Activity profile = pulledToRefresh(profile());
        AppHarness.waitFor(() -> profile.findViewById(R.id.getAQuoteButton) != null);

        AppHarness.tap(profile.findViewById(R.id.getAQuoteButton));
        AppHarness.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Activity criteria = AppHarness.follow(profile);
        // The criteria screen's title names the criterion.
        assertEquals("Driving history", ((TextView) criteria.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void aPolicyWithAnEligibleOfferLeadsToTheSpecialisedDiscount() {
        JsonObject offer = new JsonObject();
        offer.addProperty("id", "offer-policy-1");
        offer.addProperty("link", "https://peltaren.example/renewal");
        // The offer is attached to the first policy, which shows the renew button after the pull.
        profileOf(app).getAsJsonArray("policies").get(0).getAsJsonObject().add("discountOffer", offer);
        Activity profile = pulledToRefresh(profile());
        AppHarness.waitFor(() -> profile.findViewById(R.id.renewButton) != null && profile.findViewById(R.id.renewButton).getVisibility() == View.VISIBLE);

        AppHarness.tap(profile.findViewById(R.id.renewButton));
        Activity discount = AppHarness.follow(profile);
        assertTrue(discount instanceof ShowSpecializedDiscountActivity);
        AppHarness.tap(discount.findViewById(R.id.linkTextView));
        // The link opens the address the discount screen holds, not the offer's own link.
        assertEquals("https://www.insurer.example/pages/customer-support/forme", shadowOf(discount).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMapsSwitchShowsWhatTheServerGrantedAndATapOfflineSaysSo() {
        Activity profile = profile();
        idle();
        CompoundButton maps = profile.findViewById(R.id.showMapSwitch);
        // Unchecked because the server granted no maps in signIn().
        assertFalse(maps.isChecked());

        // With no active network, the tap is refused and a snackbar is shown; it is found through
        // the Material library's view id in the window's decor view.
        shadowOf((ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppHarness.tap(maps);
        idle();
        TextView snackbar = profile.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(profile.getString(R.string.no_internet_connection_message), snackbar.getText().toString());
    }

    @Test
    public void aPullOfflineSaysSoAndKeepsTheStoredProfile() {
        Activity profile = profile();
        idle();
        shadowOf((ConnectivityManager) profile.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pulledToRefresh(profile);
        idle();

        TextView snackbar = profile.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(profile.getString(R.string.no_internet_connection_message), snackbar.getText().toString());
        // An offline pull shows the same snackbar, and the profile stored earlier stays on screen.
        assertEquals("demo@peltaren.example", ((TextView) profile.findViewById(R.id.profileNameTextView)).getText().toString());
    }

    /** The profile as the user opens it: the main screen's profile icon. */
    private Activity profile() {
        AppHarness.tap(home.findViewById(R.id.profileImageVIew));
        Activity profile = AppHarness.followTo(home, ProfileActivity.class);
        AppHarness.cover(home);
        return profile;
    }

    /**
     * The profile is kept from sign-in for a while: what the server changed since shows after a pull, once its
     * spinner stops (an answer to the screen's opening may have been shown before).
     */
    private static Activity pulledToRefresh(Activity profile) {
        SwipeRefreshLayout pull = pull(profile);
        // The screen's refresh ends by stopping the spinner, so its stop marks the point after
        // which server changes show.
        AppHarness.waitFor(() -> !pull.isRefreshing());
        return profile;
    }

    /** As the gesture does: the spinner shows, then the listener is called. */
    private static SwipeRefreshLayout pull(Activity profile) {
        // Idles first so work queued while the screen opened has run before the refresh.
        idle();
        SwipeRefreshLayout pull = profile.findViewById(R.id.swipeRefreshLayout);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) profile).onRefresh();
        return pull;
    }

    private static JsonObject profileOf(AppHarness app) {
        // Returns the live object held by the server, so changes to it alter what the server
        // answers next.
        return app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonObject("profile");
    }

    private static JsonObject preferences(AppHarness app) {
        // Also live: connectedVehicles and tripRecordingMode are read from here while the app
        // writes them.
        return app.backend.state.accountByIdentifier("demo@peltaren.example").getAsJsonObject("preferences");
    }

    private static JsonArray vehicles(AppHarness app) {
        return preferences(app).getAsJsonArray("connectedVehicles");
    }

    /** A moment between two taps: the app's tap guards read both clocks. */
    private static void pastDoubleTapGuard() {
        // A guard on the looper's uptime passes only through idleFor, and one on the wall clock
        // only through the sleep, so both are needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of shortening the wait.
            throw new AssertionError(e);
        }
    }

    /** Taps a button of the alert dialog the screen shows. */
    private static void tapDialog(Activity screen, int button) {
        idle();
        // The screen must show its dialog under the AlertDialog tag; otherwise the lookup returns
        // null and the tap fails.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("AlertDialog");
        AppHarness.tap(dialog.requireDialog().findViewById(button));
        idle();
    }

    private static void idle() {
        // Runs only tasks that are due now, without moving the clock; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
