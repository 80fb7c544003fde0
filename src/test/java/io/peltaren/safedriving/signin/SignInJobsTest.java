/*
 * Drives the app's sign-in, password and onboarding screens end to end under Robolectric, with a
 * fresh harness and backend opened in start and closed in stop for each test. Tests type into
 * fields and tap views through AppHarness, then follow whichever activity the screen starts. They
 * check the outcome on screen (activity class, snackbar text, dialog fragments) and in the
 * backend's recorded state (sessions, outbox, requests, accounts, config). The private helpers
 * bundle the recurring steps: askForLink and requestLink send the e-mail form, mail and mailedCode
 * read the newest outbox entry, and openLink and paste feed its token or code back in. answer and
 * tapInDialog handle permission requests and dialog fragments.
 */
package io.peltaren.safedriving.signin;

import static io.peltaren.safedriving.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import app.config.UserPrefs;

import com.google.gson.JsonObject;

import io.peltaren.safedriving.AppHarness;
import io.peltaren.safedriving.R;
import io.peltaren.safedriving.activities.ConsentsActivity;
import io.peltaren.safedriving.activities.ResetExpiredPasswordActivity;
import io.peltaren.safedriving.activities.SignInActivity;
import io.peltaren.safedriving.activities.SixDigitChallengeActivity;
import io.peltaren.safedriving.activities.WelcomeScreenActivity;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.fragments.ForceUpdateDialogFragment;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.onboarding.blepairing.PairViaBluetoothIntroActivity;
import io.peltaren.safedriving.onboarding.general.OnBoardingFinishedActivity;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAccessActivity;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationAndActivityIntroActivity;
import io.peltaren.safedriving.onboarding.locationandactivity.LocationPermissionActivity;
import io.peltaren.safedriving.onboarding.locationandactivity.PhysicalActivityPermissionActivity;
import io.peltaren.safedriving.recordingobstacles.DeviceSetUpActivity;
import io.peltaren.safedriving.realm.ConsentRealmDao;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.realm.Realm;

import java.io.IOException;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

/**
 * Onboarding and sign-in jobs from the launcher against the backend stand-in (device set-up done,
 * except for the onboarding).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Created in start and closed in stop, so each test gets its own; the assertions read its
     * backend.state.
     */
    private AppHarness app;

    @Before
    public void start() throws IOException {
        app = AppHarness.start();
        // With device set-up marked done, launch opens the sign-in screen rather than the welcome
        // screen; the onboarding test turns this back off to start from the welcome screen.
        UserPrefs.setUserHasPerformedDeviceSetUp(ApplicationProvider.getApplicationContext(), true);
        // the trip characterisation hint was seen before (it would open over home on a trip sync)
        UserPrefs.setTripCharacterizationModalShown(ApplicationProvider.getApplicationContext(), true);
    }

    @After
    public void stop() {
        app.close();
    }

    @Test
    public void passwordSignInOpensHome() {
        // The harness's own signIn returns the screen reached; exactly one backend session must
        // exist afterwards.
        Activity screen = app.signIn("rival@peltaren.example", "Rival-pass1");

        assertTrue(screen.getClass().getName(), screen instanceof NavigationActivity);
        assertEquals(1, app.backend.state.sessions.size());
    }

    @Test
    public void wrongPasswordStaysOnSignInWithAnError() {
        // The local signIn helper waits for either a started activity or a snackbar, so a rejected
        // password still returns the sign-in screen to check.
        Activity screen = signIn("demo@peltaren.example", "not-the-password");

        assertTrue(screen instanceof SignInActivity);
        assertNull(ShadowDialog.getLatestDialog()); // no Play services error dialog: the phone has them
        assertEquals(screen.getString(R.string.wrong_email_password), snackbarText(screen));
        assertTrue(app.backend.state.sessions.isEmpty());
    }

    @Test
    public void theEmailedSignInLinkSignsIn() {
        requestLink();
        // The mail's expiresAt text is parsed with a millisecond, numeric-offset pattern and
        // turned into epoch milliseconds, the unit openLink puts in the link's expiresAt
        // parameter.
        Activity screen = openLink(mail().get("token").getAsString(), OffsetDateTime.parse(mail().get("expiresAt").getAsString(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).toInstant().toEpochMilli());
        // The link screen may already be home or may still be about to start the next screen; both
        // count as done before following it.
        waitFor(() -> screen instanceof NavigationActivity || shadowOf(screen).peekNextStartedActivity() != null);
        Activity home = AppHarness.follow(screen);

        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);
        assertEquals(1, app.backend.state.sessions.size());
    }

    @Test
    public void aPastedSignInLinkSignsIn() {
        SignInActivity signIn = requestLink();
        // The same https form openLink builds on the easy sign-in host, but with only the token
        // and no expiresAt.
        paste(signIn, "https://" + signIn.getString(R.string.easy_sign_in_host) + "/?token=" + mail().get("token").getAsString());
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        assertTrue(AppHarness.follow(signIn) instanceof NavigationActivity);
        assertEquals(1, app.backend.state.sessions.size());
    }

    @Test
    public void aTypedSignInCodeSignsIn() {
        SignInActivity signIn = requestLink();
        // The mailed code instead of a link goes into the same paste screen.
        paste(signIn, mailedCode());
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);

        assertTrue(AppHarness.follow(signIn) instanceof NavigationActivity);
        assertEquals(1, app.backend.state.sessions.size());
    }

    @Test
    public void anUnknownSignInCodeIsAnInvalidLink() {
        SignInActivity signIn = requestLink();
        // Prefixing "x" gives a code the backend does not know; the app still calls
        // reopenAttribution, shows invalid_link and no session is created.
        paste(signIn, "x" + mailedCode());
        waitFor(() -> signIn.getString(R.string.invalid_link).equals(snackbarText(signIn)));

        assertTrue(app.backend.state.requests.contains("POST /v1/reopenAttribution"));
        assertTrue(app.backend.state.sessions.isEmpty());
    }

    @Test
    public void offlineNoSignInLinkIsAskedFor() {
        // askForLink(false) clears the active network before the form is sent.
        SignInActivity screen = askForLink(false);

        assertEquals(screen.getString(R.string.no_internet_connection_message), snackbarText(screen));
        // An empty outbox shows the backend sent no mail.
        assertTrue(app.backend.state.outbox.isEmpty());
    }

    @Test
    public void anExpiredSignInLinkIsIgnored() {
        requestLink();
        // An expiresAt one minute (60_000 ms) in the past keeps the link screen on sign-in and
        // leaves no fast-track sign-in data stored.
        Activity screen = openLink(mail().get("token").getAsString(), System.currentTimeMillis() - 60_000);

        assertTrue(screen.getClass().getName(), screen instanceof SignInActivity);
        assertNull(PeltaRenApplication.getInstance().getFastTrackSignInData());
        assertTrue(app.backend.state.sessions.isEmpty());
    }

    @Test
    public void expiredPasswordIsResetThenSignsIn() {
        // This account's password is expired, so signing in opens the reset screen instead of
        // home.
        Activity reset = signIn("expired@peltaren.example", "Old-pass1");
        assertTrue(reset.getClass().getName(), reset instanceof ResetExpiredPasswordActivity);

        ((EditText) reset.findViewById(R.id.passwordEditText)).setText("New-pass22");
        ((EditText) reset.findViewById(R.id.confirmPasswordEditText)).setText("New-pass22");
        AppHarness.tap(reset.findViewById(R.id.signInButton));
        // Follows the reset screen on to the home screen.
        Activity home = AppHarness.followTo(reset, NavigationActivity.class);

        // The account has accepted no mandatory consent, so the consents screen opens over the main screen.
        Activity consents = next(home);
        assertTrue(consents.getClass().getName(), consents instanceof ConsentsActivity);
        // The backend account now holds the password typed on the reset screen.
        assertEquals("New-pass22", app.backend.state.accountByIdentifier("expired@peltaren.example").get("password").getAsString());
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheEmailedCode() {
        Activity signIn = app.launch();
        ((EditText) signIn.findViewById(R.id.clearableAppCompatEditText)).setText("rival@peltaren.example");
        // The e-mail screen opened next is confirmed without typing, so the flow relies on the
        // address entered here.
        AppHarness.tap(signIn.findViewById(R.id.forgotPasswordTextView));
        Activity email = AppHarness.follow(signIn);
        AppHarness.tap(email.findViewById(R.id.okButton));
        Activity code = next(email);
        assertTrue(code.getClass().getName(), code instanceof SixDigitChallengeActivity);

        ((EditText) code.findViewById(R.id.clearableAppCompatEditText)).setText("000000".equals(mailedCode()) ? "111111" : "000000");
        // The code typed above is chosen to differ from the mailed one: 111111 when the mail holds
        // 000000, otherwise 000000, so this first try is always wrong.
        AppHarness.tap(code.findViewById(R.id.okButton));
        // OK becomes enabled again once the failed check has finished, so the snackbar is read
        // only after it.
        waitFor(() -> code.findViewById(R.id.okButton).isEnabled());
        assertEquals(code.getString(R.string.invalid_code), snackbarText(code));

        ((EditText) code.findViewById(R.id.clearableAppCompatEditText)).setText(mailedCode());
        AppHarness.tap(code.findViewById(R.id.okButton));
        Activity password = next(code);
        ((EditText) password.findViewById(R.id.passwordEditText)).setText("Brand-new1");
        ((EditText) password.findViewById(R.id.confirmPasswordEditText)).setText("Brand-new1");
        // Sets the password on the account that received the code.
        AppHarness.tap(password.findViewById(R.id.signInButton));
        Activity home = AppHarness.followTo(password, NavigationActivity.class);

        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);
        assertEquals("Brand-new1", app.backend.state.accountByIdentifier("rival@peltaren.example").get("password").getAsString());
    }

    @Test
    public void registeringSetsTheNewAccountsPasswordWithTheEmailedCode() {
        // The register link on the sign-in screen opens the e-mail form for a new account.
        Activity email = tap(app.launch(), R.id.registerTextView);
        ((EditText) email.findViewById(R.id.clearableAppCompatEditText)).setText("new@peltaren.example");
        AppHarness.tap(email.findViewById(R.id.okButton));
        Activity code = next(email);
        ((EditText) code.findViewById(R.id.clearableAppCompatEditText)).setText(mailedCode());
        AppHarness.tap(code.findViewById(R.id.okButton));
        Activity password = next(code);
        ((EditText) password.findViewById(R.id.passwordEditText)).setText("First-pass1");
        ((EditText) password.findViewById(R.id.confirmPasswordEditText)).setText("First-pass1");
        // Of the flows here, only registration ticks the terms checkbox before signing in.
        AppHarness.tap(password.findViewById(R.id.termsAndConditionsCheckbox));
        AppHarness.tap(password.findViewById(R.id.signInButton));
        Activity home = AppHarness.followTo(password, NavigationActivity.class);

        assertTrue(home.getClass().getName(), home instanceof NavigationActivity);
        assertEquals("First-pass1", app.backend.state.accountByIdentifier("new@peltaren.example").get("password").getAsString());
    }

    @Test
    public void aScreenOpenedWithoutASessionGoesToSignIn() {
        app.launch();
        // Built directly after launch, with no one signed in.
        Activity screen = Robolectric.buildActivity(DeviceSetUpActivity.class).setup().get();

        assertTrue(screen.isFinishing());
        // The screen finishes itself and starts the sign-in screen.
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPasswordKeepsSignInDisabled() {
        Activity screen = app.launch();
        ((EditText) screen.findViewById(R.id.clearableAppCompatEditText)).setText("demo@peltaren.example");

        // An e-mail alone, with the password left empty, keeps the button disabled.
        assertFalse(screen.findViewById(R.id.signInButton).isEnabled());
    }

    @Test
    public void anUnsupportedAppVersionIsToldToUpdate() {
        // Raises the backend config's minAppVersion to 999, so a sign-in with valid credentials
        // shows ForceUpdateDialogFragment and creates no session.
        app.backend.state.config.addProperty("minAppVersion", "999");
        SignInActivity screen = (SignInActivity) app.launch();
        ((EditText) screen.findViewById(R.id.clearableAppCompatEditText)).setText("demo@peltaren.example");
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText("Drive-safe1");
        AppHarness.tap(screen.findViewById(R.id.signInButton));
        // The dialog is found among the screen's fragments rather than as a started activity.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ForceUpdateDialogFragment));

        assertTrue(app.backend.state.sessions.isEmpty());
    }

    @Test
    public void switchingToFleetTakesTheFleetConsentsAndItsWebSignIn() {
        SignInActivity signIn = (SignInActivity) app.launch();
        // The app type link opens the consents screen for the other app type.
        Activity consents = tap(signIn, R.id.selectAppTypeTextView);
        ViewGroup mandatory = consents.findViewById(R.id.mandatoryConsentsInflatedLayout);
        // The consent rows are filled in asynchronously, so the test waits for the first mandatory
        // one.
        waitFor(() -> mandatory.getChildCount() > 0);
        // the fleet's consents: no offers
        assertEquals(1, ((ViewGroup) consents.findViewById(R.id.nonMandatoryConsentsInflatedLayout)).getChildCount());
        // Ticks every mandatory row, however many there are.
        for (int i = 0; i < mandatory.getChildCount(); i++) {
            AppHarness.tap(mandatory.getChildAt(i).findViewById(R.id.acceptConsentCheckBox));
        }
        // the screen asked with the other type for 100 ms, then set the current one back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Next must finish the consents screen.
        AppHarness.tap(consents.findViewById(R.id.nextButton));
        assertTrue(consents.isFinishing());
        // back on the sign-in screen
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(signIn);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(O7AppType.fleet, O7Settings.Companion.getApplicationType(signIn));
        // The sign-in fragment slot now holds SignInFragment, the web sign-in form.
        assertTrue(signIn.getSupportFragmentManager().findFragmentById(R.id.signInFragment) instanceof SignInFragment);
    }

    @Test
    public void aFleetDriverSignsInOnTheWebPage() {
        // Sets the fleet app type before launching.
        SignInActivity screen = launchAsFleet();
        AppHarness.tap(webSignIn(screen).findViewById(R.id.signInButton));
        Activity web = next(screen);

        // the page runs in a browser engine Robolectric lacks; it comes back through the sign-in link (J-A5)
        assertEquals(app.backend.baseUrl() + "/web/sign-in", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void noWebSignInPageIsToldToTryLater() {
        // Removes the web sign-in page from the backend config.
        app.backend.state.config.getAsJsonObject("webPages").remove("signIn");
        SignInActivity screen = launchAsFleet();
        AppHarness.tap(webSignIn(screen).findViewById(R.id.signInButton));
        waitFor(() -> snackbarText(screen) != null);

        assertEquals(screen.getString(R.string.try_again_later), snackbarText(screen));
        // The screen only shows try_again_later and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void onboardingTakesTheConsentsAndPermissionsPairsThenOpensSignIn() {
        Application context = ApplicationProvider.getApplicationContext();
        // Device set-up is undone so launch starts at the welcome screen.
        UserPrefs.setUserHasPerformedDeviceSetUp(context, false);
        // With GPS on, the location step goes to the permission screen; the location-off test
        // below reaches the access screen instead.
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // One bonded device whose address must later be stored as the first connected vehicle.
        BluetoothDevice obd = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(obd));
        Activity screen = app.launch();
        assertTrue(screen.getClass().getName(), screen instanceof WelcomeScreenActivity);
        // Picks the driver type, vehicle type and pairing support in turn; the last choice opens
        // the consents screen.
        screen = tap(screen, R.id.getStartedButton);
        screen = tap(screen, R.id.individualDriverContainer);
        screen = tap(screen, R.id.carContainer);
        Activity consents = tap(screen, R.id.supportsPairingContainer);
        assertTrue(consents.getClass().getName(), consents instanceof ConsentsActivity);
        ViewGroup mandatory = consents.findViewById(R.id.mandatoryConsentsInflatedLayout);
        waitFor(() -> mandatory.getChildCount() > 0);
        // Next stays disabled while mandatory consents are unticked.
        assertFalse(consents.findViewById(R.id.nextButton).isEnabled());

        for (int i = 0; i < mandatory.getChildCount(); i++) {
            AppHarness.tap(mandatory.getChildAt(i).findViewById(R.id.acceptConsentCheckBox));
        }
        screen = tap(consents, R.id.nextButton);
        Activity location = tap(screen, R.id.proceedToLocationActivitiesSettingsButton);
        assertTrue(location.getClass().getName(), location instanceof LocationPermissionActivity);
        // The order is the background-location dialog, the fine location request, the caution
        // dialog, then the background location request.
        AppHarness.tap(location.findViewById(R.id.allowButton));
        tapInDialog(location, "LocationServiceInBackgroundDialog", R.id.continueButton);
        answer(location, Manifest.permission.ACCESS_FINE_LOCATION, true);
        tapInDialog(location, "LocationPermissionCautionDialog", R.id.changePermissionButton);
        answer(location, Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
        Activity activity = next(location);
        assertTrue(activity.getClass().getName(), activity instanceof PhysicalActivityPermissionActivity);
        AppHarness.tap(activity.findViewById(R.id.allowButton));
        answer(activity, Manifest.permission.ACTIVITY_RECOGNITION, true);
        Activity pairing = next(activity);
        assertTrue(pairing.getClass().getName(), pairing instanceof PairViaBluetoothIntroActivity);
        Activity pair = tap(pairing, R.id.pairNowButton);
        // Taps the first row of the device list, the single bonded device.
        AppHarness.tap(((ViewGroup) pair.findViewById(R.id.inflatedLinearLayout)).getChildAt(0));
        waitFor(pair::isFinishing);
        assertEquals(obd.getAddress(), O7Settings.Companion.getConnectedVehicles(context).get(0).getIdentifier());
        // Back on the pairing intro, remind me later moves on to the finished screen.
        screen = tap(pairing, R.id.remindMeLaterTextView);
        assertTrue(screen.getClass().getName(), screen instanceof OnBoardingFinishedActivity);
        screen = tap(screen, R.id.proceedToSignInButton);

        assertTrue(screen.getClass().getName(), screen instanceof SignInActivity);
        assertTrue(UserPrefs.getUserHasPerformedDeviceSetUp(context));
        // The Realm instance is closed by try-with-resources after the consent check.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertTrue(ConsentRealmDao.areMandatoryConsentsAccepted(realm));
        }
    }

    @Test
    public void aLocationPermissionRefusedForGoodLeavesOnboardingToGoOnWithoutIt() {
        Application context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Opens the permission screen directly, outside the onboarding flow.
        Activity location = Robolectric.buildActivity(LocationPermissionActivity.class).setup().get();
        AppHarness.tap(location.findViewById(R.id.allowButton));
        tapInDialog(location, "LocationServiceInBackgroundDialog", R.id.continueButton);
        // "don't ask again": no rationale is asked for
        answer(location, Manifest.permission.ACCESS_FINE_LOCATION, false);

        // A refusal still moves on to the physical activity screen, and the permission stays
        // denied.
        assertTrue(next(location) instanceof PhysicalActivityPermissionActivity);
        assertEquals(PackageManager.PERMISSION_DENIED, context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void withLocationOffOnboardingOpensTheLocationSettingsAndThePermissionScreen() {
        Application context = ApplicationProvider.getApplicationContext();
        // Location is switched off, so the intro leads to the location access screen.
        shadowOf(context.getSystemService(LocationManager.class)).setLocationEnabled(false);
        Activity intro = Robolectric.buildActivity(LocationAndActivityIntroActivity.class).setup().get();
        Activity access = tap(intro, R.id.proceedToLocationActivitiesSettingsButton);
        assertTrue(access.getClass().getName(), access instanceof LocationAccessActivity);
        AppHarness.tap(access.findViewById(R.id.openSettingsButton));
        // the system location settings and the next onboarding screen, in the order the main thread takes them
        Set<String> started = new java.util.HashSet<>();
        // Each pass drains all started intents, recording component class names or, for intents
        // without a component, the action; both targets must appear, in either order.
        waitFor(() -> {
            for (Intent next; (next = shadowOf(access).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
            }
            return started.contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    && started.contains(LocationPermissionActivity.class.getName());
        });
    }

    /** The sign-in screen of a device set up for a fleet driver (its driver type in onboarding). */
    private SignInActivity launchAsFleet() {
        // The app type must be set before launch for the fleet sign-in form to show.
        O7Settings.Companion.setApplicationType(ApplicationProvider.getApplicationContext(), O7AppType.fleet);
        return (SignInActivity) app.launch();
    }

    private static View webSignIn(SignInActivity screen) {
        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.signInFragment);
        // The failure message carries the fragment found, or null.
        assertTrue(String.valueOf(form), form instanceof SignInFragment);
        return form.requireView();
    }

    /** Waits for the system's permission dialog the screen opens and answers it there. */
    private static void answer(Activity screen, String permission, boolean allow) {
        // The permission request shows up as a started activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(screen).getNextStartedActivity();
        // Only the first requested permission name is checked.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
        assertEquals(permission, dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        if (allow) {
            // Granting before the result arrives makes later permission checks agree with the
            // answer.
            shadowOf(screen.getApplication()).grantPermissions(permission);
        }
        // The result carries parallel name and result arrays, one entry each.
        shadowOf(screen).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
    }

    private static void tapInDialog(Activity screen, String tag, int id) {
        FragmentManager fragments = ((AppCompatActivity) screen).getSupportFragmentManager();
        // Dialog fragments are added asynchronously, so the tag is waited for before tapping
        // inside the dialog's view.
        waitFor(() -> fragments.findFragmentByTag(tag) != null);
        AppHarness.tap(fragments.findFragmentByTag(tag).requireView().findViewById(id));
    }

    private static Activity tap(Activity screen, int id) {
        AppHarness.tap(screen.findViewById(id));
        // Returns the activity the tapped view started.
        return AppHarness.follow(screen);
    }

    /** Asks for a sign-in link on the e-mail form of the sign-in screen (returned). */
    private SignInActivity requestLink() {
        SignInActivity screen = askForLink(true);
        // Success shows email_success for the address, and the newest mail must be of the
        // magicToken type.
        assertEquals(screen.getString(R.string.email_success, "rival@peltaren.example"), snackbarText(screen));
        assertEquals("magicToken", mail().get("type").getAsString());
        return screen;
    }

    /** Sends the e-mail form of the sign-in screen (returned) with or without a network; waits for its message. */
    private SignInActivity askForLink(boolean online) {
        SignInActivity screen = (SignInActivity) app.launch();
        // Swaps in the e-mail form with commitNow so its view exists at once.
        EmailSignInFragment fragment = new EmailSignInFragment();
        screen.getSupportFragmentManager().beginTransaction().replace(R.id.signInFragment, fragment).commitNow();
        ((EditText) fragment.requireView().findViewById(R.id.clearableAppCompatEditText)).setText("rival@peltaren.example");
        if (!online) {
            // A null active network makes the app see no connection.
            shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        AppHarness.tap(fragment.requireView().findViewById(R.id.submitButton));
        // Waits for any snackbar, success or error.
        waitFor(() -> snackbarText(screen) != null);
        return screen;
    }

    /** Enters a link or code on the "trouble signing in" screen of the sign-in screen and sends it. */
    private static void paste(SignInActivity signIn, String text) {
        AppHarness.tap(signIn.findViewById(R.id.troubleSignInTextView));
        Activity paste = AppHarness.follow(signIn);
        ((EditText) paste.findViewById(R.id.editText)).setText(text);
        AppHarness.tap(paste.findViewById(R.id.signInButton));
        // The paste screen finishes as soon as it is submitted.
        assertTrue(paste.isFinishing());
    }

    /** Opens the sign-in link as the system does (the sign-in screen's link filter), then what it opens. */
    private Activity openLink(String token, long expiresAt) {
        // Builds the https link on the easy sign-in host with the token and the expiry in epoch
        // milliseconds.
        Uri link = Uri.parse("https://" + ApplicationProvider.getApplicationContext().getString(R.string.easy_sign_in_host)
                + "/?token=" + token + "&expiresAt=" + expiresAt);
        Activity opened = Robolectric.buildActivity(SignInActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Runs main-thread work posted up to 350 ms ahead before following the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        return AppHarness.follow(opened);
    }

    private Activity signIn(String identifier, String password) {
        Activity screen = app.launch();
        ((EditText) screen.findViewById(R.id.clearableAppCompatEditText)).setText(identifier);
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
        AppHarness.tap(screen.findViewById(R.id.signInButton));
        // Either a started screen or a snackbar ends the wait, covering success and failure.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || snackbarText(screen) != null);
        return AppHarness.follow(screen);
    }

    /** Lets the screen's request finish and returns the screen it opened. */
    private static Activity next(Activity screen) {
        // Waits until the screen has started another activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return AppHarness.follow(screen);
    }

    private JsonObject mail() {
        // The newest mail is the last outbox entry, so call this only after the step that sends
        // it.
        return app.backend.state.outbox.get(app.backend.state.outbox.size() - 1);
    }

    private String mailedCode() {
        return mail().get("code").getAsString();
    }

    private static String snackbarText(Activity screen) {
        // Looks up the snackbar text view in the window; no snackbar shown means null.
        View text = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
