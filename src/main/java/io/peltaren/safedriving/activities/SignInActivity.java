/*
 * Runs the sign-in screen. It picks one of four sign-in UIs from the runtime params: the password
 * form in the layout, or one of three fragments placed in the signInFragment container. It sends a
 * password or a magic token to O7AuthenticationApi, and handleSignInResponse routes the outcome to
 * home, a password-reset screen, a force-update dialog or an error snackbar. onCreate binds views,
 * configures the SDK and goes straight home if a session exists. Each onResume registers with
 * EventBus, reapplies the form config and consumes sticky OpenHomeEvent and FastTrackSignInEvent;
 * onStop unregisters, and dynamic links arrive as sticky StringValueHolder events that feed the
 * magic-token path.
 */
package io.peltaren.safedriving.activities;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import app.remoteconfig.AnalyticsLogger;
import app.sdk.model.DisplayTextProvider;
import app.sdk.model.FastTrackSignInEvent;
import common.app.core.events.NoInternetEvent;
import common.app.core.events.OpenHomeEvent;
import common.app.core.events.SendEmailEvent;
import common.app.core.events.ShowLoadingEvent;
import app.sdk.model.StringValueHolder;
import app.config.AppHelpers;
import app.config.ConfigProvider;
import app.config.DeepLinkParser;
import app.config.DialogHelper;
import app.config.RuntimeParamsLoader;
import app.config.ServiceLocator;
import app.config.UserPrefs;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.SignInType;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.fragments.ForceUpdateDialogFragment;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.models.FastTrackSignInData;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.safedriving.signin.EmailSignInFragment;
import io.peltaren.safedriving.signin.SignInFragment;
import io.peltaren.safedriving.signin.TrialSignInFragment;
import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7AppType;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7SignInResponse;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used for performing the authentication
 */
public class SignInActivity extends GeneralForceLocaleActivity {

    private static final Logger logger = LoggerFactory.getLogger(SignInActivity.class);

    private EditText usernameEditText;

    private AppCompatEditText passwordEditText;

    private Button signInButton;

    private ProgressBar progressBar;

    private TextView forgotPasswordTextView;
    private TextView selectAppTypeTextView;
    private TextView registerTextView;

    /**
     * Filled by ButterKnife.bind in onCreate through SignInActivity_ViewBinding, while the
     * password-form views below are looked up by hand in initViews.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.loadingViewRelativeLayout)
    RelativeLayout loadingViewRelativeLayout;

    private RelativeLayout registerLayout;

    /**
     * Resource strings injected at ButterKnife.bind; they stay null until onCreate has called
     * bind, so only code that runs after that may read them.
     */
    @BindString(R.string.no_internet_connection_message)
    String noInternetConnectionMessage;
    @BindString(R.string.wrong_email_password)
    String invalidUsername;
    @BindString(R.string.invalid_password)
    String errorPassword;
    @BindString(R.string.try_again_later)
    String errorGeneral;
    @BindString(R.string.no_account_text)
    String registerMessage1;
    @BindString(R.string.register_here)
    String registerMessage2;
    @BindString(R.string.no_worries)
    String noWorries;
    @BindString(R.string.mail_alert_message)
    String sendEmailMessage;
    @BindString(R.string.send_email)
    String sendEmail;
    @BindString(R.string.cancel)
    String cancel;
    @BindString(R.string.email_text)
    String emailText;
    @BindString(R.string.switch_to_individual)
    String switchIndividual;
    @BindString(R.string.switch_to_fleet)
    String switchFleet;

    @BindColor(R.color.highlight)
    int colorPrimary;
    /**
     * Tint applied to the password visibility toggle in setupPasswordToggle.
     */
    @BindColor(R.color.secondary1)
    int colorSecondary1;

    private TextInputLayout passwordLayout;

    // setup password toggle icon and its color
    private void setupPasswordToggle() {
        passwordLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        Drawable errorDrawable = ContextCompat.getDrawable(SignInActivity.this, R.drawable.ic_password_visibility_selector);
        if (errorDrawable != null) {
            // SRC_ATOP paints secondary1 over the icon's opaque pixels and keeps its transparency;
            // if the drawable cannot be loaded, the layout keeps the default toggle icon.
            errorDrawable.setColorFilter(colorSecondary1, PorterDuff.Mode.SRC_ATOP);
            passwordLayout.setEndIconDrawable(errorDrawable);
        }
        // Each onResume comes through here, so the runtime config is reapplied every time. The
        // welcome redirect finishes this activity, but the rest of onResume still runs after this
        // call returns.
        updateFormForConfig();
        redirectToWelcomeIfNeeded();
    }

    private void showSignInByType() {
        // Runs from onCreate when no session exists and again on every onResume. The remote and
        // trial branches therefore build a new fragment each time, while the email branch reuses
        // the one already in the container.
        SignInType signInType = RuntimeParamsLoader.loadRuntimeParams(this).getSignInType();
        switch (signInType) {
            case password:
                showOldSignInLayout();
                break;
            case email:
                showEmailSignInFragment();
                break;
            case remote:
                showRemoteSignInFragment();
                break;
            case trial:
                showTrialSignInFragment();
                break;
            // Any other type shows no sign-in UI of its own.
            default:
        }
    }

    /**
     * Shows the full-screen overlay and authenticates with the token from a parsed link. Both
     * callbacks reach handleSignInResponse with fromLink true, which clears the stored fast-track
     * data and hides the overlay. An exception while starting the request clears and hides here
     * instead, so consumeFastTrackSignIn does not pick the same data up again. A null signInData
     * also lands in this catch, because getToken then throws a NullPointerException.
     */
    private void signInWithMagicToken(FastTrackSignInData signInData) {
        showLoading();
        try {
            final String magicToken = signInData.getToken();
            O7AuthenticationApi api = O7AuthenticationApi.Companion.getInstance();
            // Failures also arrive as an O7SignInResponse, so a single handler switches on the
            // status code for both outcomes.
            api.magicTokenAuthentication(getApplicationContext(), magicToken, new OnServerResponded<O7SignInResponse, O7SignInResponse>() {
                @Override
                public void onFailure(O7SignInResponse e) {
                    handleSignInResponse(e, true);
                }

                @Override
                public void onSuccess(O7SignInResponse response) {
                    handleSignInResponse(response, true);
                }
            });
        } catch (Exception e) {
            PeltaRenApplication.getInstance().setFastTrackSignInData(null);
            hideLoading();
        }
    }

    /**
     * Resolves the raw link string through Firebase Dynamic Links. The success listener is bound
     * to this activity and is dropped once it stops. A null PendingDynamicLinkData means the link
     * resolved to nothing and is reported as an invalid link.
     */
    private void handleDynamicLink(String link) {
        showLoading();

            Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(Uri.parse(link));
            task.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                @Override
                public void onSuccess(PendingDynamicLinkData data) {
                    if (data != null) {
                        Uri deepLink = data.getLink();
                        // The overlay stays visible, because signInWithMagicToken keeps it up
                        // until the response is handled.
                        FastTrackSignInData signInData = DeepLinkParser.companion.parseSignInUri(SignInActivity.this, deepLink);
                        signInWithMagicToken(signInData);
                    } else {
                        hideLoading();
                        showErrorSnackbar(getString(R.string.invalid_link));
                    }
                }
            });
            task.addOnFailureListener(e -> {
                hideLoading();
                showErrorSnackbar(getString(R.string.invalid_link));
            });
    }

    /**
     * Password sign-in dims and disables the form inputs instead of showing the full-screen
     * overlay. Responses reach handleSignInResponse with fromLink false, which re-enables them. An
     * SdkException thrown before the request starts re-enables them here.
     */
    private void performSignIn(String userName, String password, boolean remember) {
        disableInputs();
        try {
            O7AuthenticationApi api = O7AuthenticationApi.Companion.getInstance();
            api.signIn(getApplicationContext(), userName, password, remember, new OnServerResponded<O7SignInResponse, O7SignInResponse>() {
                @Override
                public void onFailure(O7SignInResponse e) {
                    handleSignInResponse(e, false);
                }

                @Override
                public void onSuccess(O7SignInResponse response) {
                    handleSignInResponse(response, false);
                }
            });
        } catch (SdkException e) {
            enableInputs();
        }
    }

    /**
     * Removes the notification posted with id 1, if any; getSystemService may return null, hence
     * the check.
     */
    private void cancelNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) this.getSystemService(ns);
        if (nMgr != null) {
            nMgr.cancel(1);
        }
    }

    private void showEmailSignInFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses the fragment in the container only when it is an EmailSignInFragment, so repeated
        // onResume calls do not rebuild it; any other fragment there is replaced.
        EmailSignInFragment emailSignInFragment = (EmailSignInFragment) (fragmentManager.findFragmentById(R.id.signInFragment) instanceof EmailSignInFragment ? getSupportFragmentManager().findFragmentById(R.id.signInFragment) : null);
        if (emailSignInFragment == null) {
            emailSignInFragment = new EmailSignInFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.signInFragment, emailSignInFragment);
            transaction.commit();
        }
    }

    /**
     * The password form is part of the activity layout rather than a fragment, so showing it only
     * changes visibility.
     */
    private void showOldSignInLayout() {
        oldSignInLayout.setVisibility(View.VISIBLE);
    }

    private void showRemoteSignInFragment() {
        // A new fragment replaces the container content on every call, so its state starts fresh
        // each time showSignInByType runs.
        SignInFragment signInFragment = new SignInFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.signInFragment, signInFragment);
        transaction.commit();
    }

    private void showTrialSignInFragment() {
        // Same replace-on-every-call pattern as the remote fragment.
        TrialSignInFragment trialSignInFragment = new TrialSignInFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.signInFragment, trialSignInFragment);
        transaction.commit();
    }

    private void updateFormForConfig() {
        // set length validations based on config
        PeltaRenRuntimeParams params = RuntimeParamsLoader.loadRuntimeParams(this);
        int maxLength = params.getPasswordConfig().getMaxLength();
        // setFilters replaces any filters already on the field. With a max length of 20, for
        // example, a 21st typed or pasted character is cut off.
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        if (params.hasRegister()) {
            registerLayout.setVisibility(View.VISIBLE);
        } else {
            registerLayout.setVisibility(View.GONE);
        }

        // The label offers the opposite of the current app type: an individual app shows the
        // switch-to-fleet text and a fleet app the switch-to-individual text. Any other type keeps
        // the text from the layout.
        if (params.getAppTypes().size() >= 2) {
            selectAppTypeTextView.setVisibility(View.VISIBLE);

            O7AppType applicationType = O7Settings.Companion.getApplicationType(SignInActivity.this);
            switch (applicationType) {
                case individual:
                    selectAppTypeTextView.setText(switchFleet);
                    break;
                case fleet:
                    selectAppTypeTextView.setText(switchIndividual);
                    break;
            }
        } else {
            selectAppTypeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Full-screen overlay used by link sign-in and ShowLoadingEvent; password sign-in uses the
     * progress bar instead.
     */
    private void showLoading() {
        loadingViewRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void showErrorSnackbar(String text) {
        // Anchored to the content root so the snackbar shows over whichever sign-in UI is active.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, 3000);
        ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 3);
        snackbar.show();
    }

    private void showNoInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), noInternetConnectionMessage, 3000);
        ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 3);
        snackbar.show();
    }

    /**
     * Shows the progress bar and sets the sign-in button, forgot-password link and register link
     * to half opacity and disabled, so no second request can start while one is running.
     * enableInputs reverses each of these steps.
     */
    private void disableInputs() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setEnabled(false);
        signInButton.setAlpha(.5f);
        forgotPasswordTextView.setAlpha(.5f);
        forgotPasswordTextView.setEnabled(false);
        registerTextView.setAlpha(0.5f);
        registerTextView.setEnabled(false);
    }

    // go back to the welcome screen when the device setup has not been performed yet
    private void redirectToWelcomeIfNeeded() {
        // consumeFastTrackSignIn checks the same flag, so a pending link sign-in waits until
        // device setup is done.
        boolean hasUserPerformedSetup = UserPrefs.getUserHasPerformedDeviceSetUp(SignInActivity.this);
        if (!hasUserPerformedSetup) {
            Intent startIntent = new Intent();
            startIntent.setClass(SignInActivity.this, WelcomeScreenActivity.class);
            startActivity(startIntent);
            finish();
        }
    }

    /**
     * Both fields must be non-empty. Whitespace alone counts as filled, although the username is
     * trimmed when it is sent.
     */
    private boolean isFormFilled() {
        return !usernameEditText.getText().toString().isEmpty() && !passwordEditText.getText().toString().isEmpty();
    }

    /**
     * Container of the password form, made visible only for the password sign-in type.
     */
    private ScrollView oldSignInLayout;

    /**
     * Looks up the password-form views and wires their listeners. It must run in onCreate before
     * onResume, because setupPasswordToggle and updateFormForConfig read these fields.
     */
    private void initViews() {
        oldSignInLayout = (ScrollView) findViewById(R.id.oldSignInLayout);

        TextInputLayout clearableTextInputLayout = (TextInputLayout) findViewById(R.id.clearableTextInputLayout);
        usernameEditText = (EditText) findViewById(R.id.clearableAppCompatEditText);
        passwordLayout = (TextInputLayout) findViewById(R.id.passwordTextInputLayout);
        passwordEditText = (AppCompatEditText) findViewById(R.id.passwordEditText);
        signInButton = (Button) findViewById(R.id.signInButton);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);
        selectAppTypeTextView = (TextView) findViewById(R.id.selectAppTypeTextView);
        registerLayout = (RelativeLayout) findViewById(R.id.registerLayout);
        registerTextView = (TextView) findViewById(R.id.registerTextView);

        usernameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every change to either field, so the button follows whether both
                // fields hold text.
                signInButton.setEnabled(isFormFilled());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                signInButton.setEnabled(isFormFilled());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        signInButton.setOnClickListener(v -> {
            // Connectivity is checked before the form contents, so the offline snackbar shows even
            // when the fields are empty.
            if (!AppHelpers.isNetworkConnected(SignInActivity.this)) {
                showNoInternetSnackbar();
            } else {
                if (isFormFilled()) {
                    // The third argument, which performSignIn passes on as the remember flag, is
                    // the stored maps-enabled preference. The username is trimmed, but the
                    // password is sent exactly as typed.
                    performSignIn(usernameEditText.getText().toString().trim(), passwordEditText.getText().toString(), PreferencesHelper.isMapsEnabledByUser(this));
                }
            }
        });

        // Opens forgot-password with is_from_register false and the typed username prefilled; the
        // register link below sends the same extras with true.
        forgotPasswordTextView.setOnClickListener(v -> {
            Intent startIntent = new Intent();
            startIntent.setClass(getApplicationContext(), ForgotPasswordActivity.class);
            startIntent.putExtra("is_from_register", false);
            startIntent.putExtra("username", usernameEditText.getText().toString());
            startActivity(startIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.stay);
        });

        // The app-type switch goes through ConsentsActivity with the changeAppType extra set.
        selectAppTypeTextView.setOnClickListener(v -> openAppTypeSwitch());

        registerTextView.setOnClickListener(v -> {
            Intent startIntent = new Intent();
            startIntent.setClass(getApplicationContext(), RegisterActivity.class);
            startIntent.putExtra("is_from_register", true);
            startIntent.putExtra("username", usernameEditText.getText().toString());
            startActivity(startIntent);
            overridePendingTransition(R.anim.slide_up, R.anim.stay);
        });
    }

    /**
     * Returns true only when Play services report SUCCESS. A resolvable problem shows Google's
     * error dialog with request code 124, whose result onActivityResult handles; an unresolvable
     * one finishes the activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 124).show();
            } else {
                logger.debug("Google play services not installed!!!");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 124 is the request code given to the Play services error dialog. A resultCode of 0 is
        // RESULT_CANCELED, after which the activity shows a snackbar and finishes.
        switch (requestCode) {
            case 124:
                if (resultCode == 0) {
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.google_play_services_error_message, 2000);
                    ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
                    snackbar.show();
                    finish();
                }
                break;
            // A result carrying an account name under AccountManager.KEY_ACCOUNT_NAME; a non-empty
            // name is copied into the username field.
            case 321:
                if (resultCode == RESULT_OK) {
                    String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (email != null && !email.equals("")) {
                        usernameEditText.setText(email);
                    }
                }
                break;
        }
    }

    /**
     * Called only when onResume found a sticky FastTrackSignInEvent. The token comes from the
     * application-wide fast-track data, not from the event. Nothing happens before device setup is
     * done or when no data is stored.
     */
    private void consumeFastTrackSignIn() {
        boolean hasUserPerformedSetup = UserPrefs.getUserHasPerformedDeviceSetUp(SignInActivity.this);
        if (!hasUserPerformedSetup) {
            return;
        }
        FastTrackSignInData signInData = PeltaRenApplication.getInstance().getFastTrackSignInData();
        if (signInData != null) {
            signInWithMagicToken(signInData);
        }
    }

    /**
     * Shared outcome handler for password and link sign-in. For a link, the stored fast-track data
     * is cleared and the overlay hides 1000 ms later on the main looper; for a password, the
     * inputs are re-enabled at once. The status code then picks the route: 200 goes home, 401
     * branches on the error reason, 460 shows the force-update dialog and any other code shows the
     * general error snackbar.
     */
    private void handleSignInResponse(O7SignInResponse response, boolean fromLink) {
        if (fromLink) {
            PeltaRenApplication.getInstance().setFastTrackSignInData(null);
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(this::hideLoading, 1000);
        } else {
            enableInputs();
        }
        switch (response.getStatusCode()) {
            case 200: // success
                // On success, a screen_view analytics event with screen_name login is logged
                // first.
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "login");
                AnalyticsLogger.logEvent(SignInActivity.this, "screen_view", bundle);
                // The consents load is queued before the new maps and log settings are stored and
                // home opens.
                ServiceLocator.Companion.loadConsents();
                // The server response sets whether maps are enabled and which log level is stored,
                // before home opens.
                PreferencesHelper.setMapsEnabled(getApplicationContext(), response.shouldShowMaps());
                UserPrefs.setLogsLevel(this, response.getLogLevel());

                // navigateToHome finishes this activity, so the sign-in screen does not stay
                // behind home.
                navigateToHome(true);
                break;
            case 401: //Authentication Error
                O7Error authenticationError = response.getPeltaRenError();
                // Reason 401.2 opens ForgotPasswordActivity for password sign-in with the URL from
                // the response data, or an empty URL when that data is missing. A link sign-in
                // only reports an invalid link.
                if (authenticationError != null && authenticationError.getReason() != null && authenticationError.getReason().equals("401.2")) {
                    if (!fromLink) {
                        String passwordResetPageUrl = "";
                        if (response.getO7Data() != null) {
                            passwordResetPageUrl = response.getO7Data().getUrl();
                        }

                        Intent startIntent = new Intent();
                        startIntent.setClass(getApplicationContext(), ForgotPasswordActivity.class);
                        startIntent.putExtra("is_from_register", false);
                        startIntent.putExtra("is_from_password_expired", false);
                        startIntent.putExtra("url", passwordResetPageUrl);
                        startIntent.putExtra("username", usernameEditText.getText().toString());
                        startActivity(startIntent);
                    } else {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.invalid_link), 3000);
                        ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 3);
                        snackbar.show();
                    }
                } else if (authenticationError != null && authenticationError.getReason() != null && authenticationError.getReason().equals("401.4")) {
                    // Reason 401.4 opens ResetExpiredPasswordActivity with the response token and
                    // the typed password. The identifier is the typed username unless the sign-in
                    // metadata carries a non-empty one, which then takes its place.
                    String identifier = usernameEditText.getText().toString();
                    if (response.getO7MetadataSignIn() != null && !AppHelpers.isNullOrEmpty(response.getO7MetadataSignIn().getIdentifier())) {
                        identifier = response.getO7MetadataSignIn().getIdentifier();
                    }
                    String token = response.getToken();
                    Intent startIntent = new Intent();
                    startIntent.setClass(getApplicationContext(), ResetExpiredPasswordActivity.class);
                    startIntent.putExtra("username", identifier);
                    startIntent.putExtra("token", token);
                    startIntent.putExtra("password", Objects.requireNonNull(passwordEditText.getText()).toString());
                    startActivity(startIntent);
                } else {
                    Snackbar snackbar;
                    // Any other 401 reason, or a missing error or reason, is reported as an
                    // invalid link or as wrong credentials, depending on the source.
                    if (fromLink) {
                        snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.invalid_link), 3000);
                    } else {
                        snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.wrong_email_password), 3000);
                    }
                    ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 3);
                    snackbar.show();
                }
                break;
            case 460:
                FragmentManager manager = getSupportFragmentManager();
                DialogFragment dialog = new ForceUpdateDialogFragment();
                // commitAllowingStateLoss lets the dialog be added even when the response arrives
                // after the activity has saved its state, where commit would throw.
                manager.beginTransaction().add(dialog, "").commitAllowingStateLoss();
                break;
            default:
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), errorGeneral, 3000);
                ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 3);
                snackbar.show();
                break;
        }
    }

    /**
     * Reads the notification_type extra of the launching intent; the value sign_out_user shows the
     * force-update dialog, and an intent without extras is ignored.
     */
    private void handleNotificationIntent(@NonNull Intent intent) {
        if (intent.getExtras() != null) {
            String notificationType = intent.getStringExtra("notification_type");
            if (notificationType != null && notificationType.equals("sign_out_user")) {
                FragmentManager manager = getSupportFragmentManager();
                DialogFragment dialog = new ForceUpdateDialogFragment();
                dialog.show(manager, "");
            }
        }
    }

    private void openAppTypeSwitch() {
        Intent nextIntent = new Intent();
        nextIntent.putExtra("changeAppType", true);
        nextIntent.setClass(getApplicationContext(), ConsentsActivity.class);
        startActivity(nextIntent);
        overridePendingTransition(R.anim.enter_in, R.anim.stay);
    }

    /**
     * Starts NavigationActivity with the animate extra and finishes this activity;
     * overridePendingTransition(0, 0) after finish also suppresses the exit transition. onCreate
     * passes false for an existing session, while sign-in success and OpenHomeEvent pass true.
     */
    private void navigateToHome(boolean shouldAnimate) {
        Intent nextIntent = new Intent(getBaseContext(), NavigationActivity.class);
        // setFlags replaces any earlier flags before NEW_TASK is added.
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        nextIntent.putExtra("animate", shouldAnimate);
        startActivity(nextIntent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void hideLoading() {
        loadingViewRelativeLayout.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_sign_in);
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets));
        // Requests dark status-bar icons over the widgets-colored status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Fills the bound strings, colors and loading view through SignInActivity_ViewBinding;
        // later calls such as setupPasswordToggle and the snackbars read them.
        ButterKnife.bind(this);

        initViews();

        LottieAnimationView carLottie = findViewById(R.id.carLoader);
        ViewUtils.applyLottieColor(carLottie, getColor(R.color.highlight));

        // The SDK is configured before the isSignedIn check, and setupSdk logs and swallows its
        // own errors, so the check still runs.
        setupSdk();
        try {
            O7SDK o7SDK = O7SDK.Companion.getInstance(PeltaRenApplication.getInstance().getApplicationContext());
            // An existing session skips every sign-in step. Any exception from the SDK here is
            // only logged, leaving no sign-in UI until onResume calls showSignInByType.
            if (o7SDK.isSignedIn()) {
                navigateToHome(false); // Already signed in
            } else {
                logger.debug("User is not signed in, stay in Sign in activity");

                handleNotificationIntent(getIntent());
                cancelNotification();
                AppHelpers.saveScreenSize(this);
                // The result is not used here; a failure has already shown a dialog or finished
                // the activity.
                checkPlayServices();
                showSignInByType();
            }
        } catch (Exception e) {
            logger.debug(e.toString(), e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the progress bar, button and links to their enabled state as the activity goes
        // away.
        enableInputs();
    }

    @Subscribe(sticky = true)
    public void onEvent(StringValueHolder link) {
        // Removing the sticky event first means the link is handled once, even though the
        // registration on each onResume would otherwise deliver it again.
        EventBus.getDefault().removeStickyEvent(link); // remove
        handleDynamicLink(link.getValue());
    }

    @Subscribe
    public void onEvent(NoInternetEvent type) {
        showNoInternetSnackbar();
    }

    @Subscribe // show external sign in/register page
    public void onEvent(DisplayTextProvider displayTextProvider) { // use this model for passing url
        // The display text carries a URL here; a null or empty one shows the general error instead
        // of opening the external page.
        String url = displayTextProvider.getDisplayText();
        if (!AppHelpers.isNullOrEmpty(url)) {
            Intent startIntent = new Intent(getBaseContext(), RegisterOrForgotPasswordExternalActivity.class);
            startIntent.putExtra("url", url);
            startActivity(startIntent);
            overridePendingTransition(R.anim.enter_in, R.anim.stay);
        } else {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), errorGeneral, 3000);
            ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 3);
            snackbar.show();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(SendEmailEvent feedback) { // Send email alert
        DialogHelper.showAlertDialog(this,
                null,
                noWorries,
                sendEmailMessage,
                false,
                false,
                sendEmail,
                (dialog) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // emailText is parsed as the URI of an ACTION_VIEW intent, so the string
                    // resource must hold a URI that some installed app can open.
                    intent.setData(Uri.parse(emailText));
                    startActivity(intent);
                    return null;
                }, cancel, (dialog) -> {
                    dialog.dismiss();
                    return null;
                });
    }

    @Subscribe
    public void onEvent(ShowLoadingEvent event) {
        // The same overlay as showLoading; only hideLoading hides it again.
        loadingViewRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after an onPause that was not followed by onStop, while the earlier
        // registration is still active, and EventBus throws when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs before showSignInByType, so a pending redirect to the welcome screen is started
        // first.
        setupPasswordToggle();

        showSignInByType();

        // A sticky OpenHomeEvent is consumed once and opens home with animation.
        OpenHomeEvent openHomeActivity = EventBus.getDefault().getStickyEvent(OpenHomeEvent.class);
        if (openHomeActivity != null) {
            EventBus.getDefault().removeStickyEvent(openHomeActivity);
            navigateToHome(true);
        }

        // The event only signals that link data is waiting; consumeFastTrackSignIn reads the data
        // itself.
        FastTrackSignInEvent fastTrackSignInEvent = EventBus.getDefault().getStickyEvent(FastTrackSignInEvent.class);
        if (fastTrackSignInEvent != null) {
            EventBus.getDefault().removeStickyEvent(fastTrackSignInEvent);
            consumeFastTrackSignIn();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume; sticky events posted while the activity is
        // stopped are delivered on the next resume.
        EventBus.getDefault().unregister(this);
    }

    private void enableInputs() {
        progressBar.setVisibility(View.GONE);
        signInButton.setAlpha(1f);
        signInButton.setEnabled(true);
        forgotPasswordTextView.setAlpha(1f);
        forgotPasswordTextView.setEnabled(true);
        registerTextView.setAlpha(1f);
        registerTextView.setEnabled(true);
    }

    /**
     * Configures the O7SDK singleton with the configuration built by ConfigProvider; errors are
     * logged at debug level and otherwise ignored.
     */
    private void setupSdk() {
        try {
            O7SDK o7sdk = O7SDK.Companion.getInstance(PeltaRenApplication.getInstance().getApplicationContext());
            o7sdk.setupWith(ConfigProvider.Companion.createConfiguration(PeltaRenApplication.getInstance().getApplicationContext()));

        } catch (Exception e) {
            logger.debug(e.toString(), e);
        }
    }
}
