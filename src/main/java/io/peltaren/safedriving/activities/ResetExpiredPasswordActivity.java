/*
 * Lets a user whose password has expired choose a new one and then signs them in with it. onCreate
 * reads the username, old password and token from the intent, loads runtime params and calls
 * setupViews, which needs those params for the field length limit. A click on the button calls
 * resetPassword, which sends the old and new passwords with the token. On success it chains into
 * signInWithNewPassword, whose result handleResetResponse routes by status code. showLoading and
 * hideLoading bracket each server call by toggling the progress bar and the button.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.config.AppHelpers;
import app.config.RuntimeParamsLoader;
import app.config.ServiceLocator;
import app.config.ViewUtils;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.fragments.ForceUpdateDialogFragment;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7ServiceResponse;
import io.peltaren.sdk.android.model.O7SignInResponse;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResetExpiredPasswordActivity extends GeneralForceLocaleActivity {

    private final static Logger logger = LoggerFactory.getLogger(ResetPasswordOrRegisterActivity.class);

    /**
     * colorSecondary1 tints both password-visibility icons in setupViews.
     */
    @BindColor(R.color.secondary1) int colorSecondary1;
    @BindColor(R.color.highlight) int colorPrimary;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rootRelativeLayout) RelativeLayout rootRelativeLayout;

    @BindView(R.id.passwordInputLayout) TextInputLayout passwordInputLayout;
    @BindView(R.id.passwordEditText) AppCompatEditText passwordEditText;
    @BindView(R.id.confirmPasswordInputLayout) TextInputLayout confirmPasswordInputLayout;
    @BindView(R.id.confirmPasswordEditText) AppCompatEditText confirmPasswordEditText;
    @BindView(R.id.signInButton) Button signInButton;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    /**
     * Texts for the error snackbars; for a 420 status, the reason picks between
     * passwordAlreadyInUse and invalidPasswordError.
     */
    @BindString(R.string.no_internet_connection_message) String noInternetConnectionMessage;
    @BindString(R.string.not_safe_password) String invalidPasswordError;
    @BindString(R.string.not_same_password) String errorDifferentPassword;
    @BindString(R.string.error) String errorTitle;
    @BindString(R.string.not_safe_password_title)  String notSafePasswordTitle;
    @BindString(R.string.try_again_later) String generalErrorMessage;
    @BindString(R.string.wrong_email_password) String errorFailedToSignIn;
    @BindString(R.string.same_password_error) String passwordAlreadyInUse;

    /**
     * Loaded in onCreate before setupViews, which reads the password max length from it.
     */
    private PeltaRenRuntimeParams runtimeParams;
    /**
     * Each value defaults to an empty string, so if its intent extra is absent a non-null value
     * still reaches the API calls.
     */
    private String username = "";
    private String password = "";
    private String token = "";

    public ResetExpiredPasswordActivity() {
    }

    /**
     * Handling the response from the server after submitting a new password sign-in
     */
    private void handleResetResponse(O7ServiceResponse o7SignInResponse) {
        // Runs first so the button and spinner are restored on every outcome, including each error
        // branch.
        hideLoading();
        // Routes by status: 200 signs in, 420 is a rejected password, 460 forces an update, and
        // any other code falls to default.
        switch (o7SignInResponse.getStatusCode()) {
            case 200:
                // signed in successfully
                ServiceLocator.Companion.loadConsents();
                // Consents are requested before leaving, because goToNavigationActivity finishes
                // this activity.
                goToNavigationActivity();
                break;
            case 420:
                // show an error if the new password was rejected
                String errorMessage = (o7SignInResponse.getStatusCode() == 420
                        && "420.1".equals(o7SignInResponse.getPeltaRenError().getReason())) ?
                        passwordAlreadyInUse : invalidPasswordError;
                // For example, reason "420.1" shows passwordAlreadyInUse, while any other reason
                // under 420 shows invalidPasswordError.
                showErrorSnackbar(errorMessage);
                break;
            case 460:
                // if the user is using an obsolete version of the app - show an alert dialog to update the app
                ForceUpdateDialogFragment forceUpdateDialogFragment = new ForceUpdateDialogFragment();
                FragmentManager fm = getSupportFragmentManager();
                // commitAllowingStateLoss lets the dialog be added even if this server callback
                // arrives after the activity state was saved, where a plain commit would throw.
                fm.beginTransaction().add(forceUpdateDialogFragment, "").commitAllowingStateLoss();
                break;
            default:
                // for any other error show a general error snackbar
                showErrorSnackbar(errorFailedToSignIn);
                break;
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the navigation screen
     * cannot return to the password screens; finish() also ends this one.
     */
    private void goToNavigationActivity() {
        Intent intent = new Intent(getBaseContext(), NavigationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("animate", true);
        startActivity(intent);
        finish();
    }

    /**
     * Undoes showLoading: hides the spinner and restores the button's enabled state and full
     * opacity.
     */
    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        signInButton.setEnabled(true);
        signInButton.setAlpha(1f);
    }

    private void setupViews() {
        // set up the toolbar with the up button and without a title
        setSupportActionBar(toolbar);
        ViewUtils.styleHighlightToolbar(this, toolbar, getSupportActionBar(), true);
        // requireNonNull throws if setSupportActionBar left no action bar, instead of failing
        // later with a bare null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

        // The up arrow just finishes, without the slide-down transition that onBackPressed may
        // apply.
        toolbar.setNavigationOnClickListener(v -> finish());
        // LengthFilter stops typing past maxLength in both fields; setFilters replaces any filters
        // the layout had set.
        int maxLength = runtimeParams.getPasswordConfig().getMaxLength();
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        confirmPasswordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // apply the password visibility toggle from android design library
        passwordInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        confirmPasswordInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

        // The icon is loaded twice so each layout gets its own drawable object to tint and hold.
        Drawable toggleIconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_password_visibility_selector);
        Drawable toggleIconDrawableForConfirmPassword = ContextCompat.getDrawable(this, R.drawable.ic_password_visibility_selector);

        // tint the visibility toggle icons
        if (toggleIconDrawable != null) {
            toggleIconDrawable.setColorFilter(colorSecondary1, PorterDuff.Mode.SRC_ATOP);
            passwordInputLayout.setEndIconDrawable(toggleIconDrawable);
            toggleIconDrawableForConfirmPassword.setColorFilter(colorSecondary1, PorterDuff.Mode.SRC_ATOP);
            confirmPasswordInputLayout.setEndIconDrawable(toggleIconDrawableForConfirmPassword);
        }

        // checking the password and confirm password field for changes that will enable/ disable the submit button
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                signInButton.setEnabled(areFieldsFilled());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                signInButton.setEnabled(areFieldsFilled());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The new password is read from the field; the old password and token come from the intent
     * extras stored in onCreate.
     */
    private void resetPassword() {
        final String newPassword = passwordEditText.getText().toString();
        try {
            showLoading();
            O7AuthenticationApi.Companion.getInstance().resetExpiredPassword(
                    getApplicationContext(),
                    this.password,
                    newPassword,
                    token,
                    new OnServerResponded<O7ServiceResponse, O7Error>() {
                        @Override
                        public void onSuccess(O7ServiceResponse o7ServiceResponse) {
                            // Keeps the spinner up and the button disabled across the chained
                            // sign-in call.
                            showLoading();
                            signInWithNewPassword();
                        }

                        @Override
                        public void onFailure(O7Error o7Error) {
                            hideLoading();
                            // if the server responds with a 420 error code
                            if (o7Error.getStatusCode() == 420) {
                                // Same reason mapping as the 420 branch of handleResetResponse,
                                // here applied to the reset call's own failure.
                                String errorMessage = "420.1".equals(o7Error.getReason()) ? passwordAlreadyInUse : invalidPasswordError;
                                showErrorSnackbar(errorMessage);
                            } else {
                                // any other error code
                                Snackbar failedLoginSnackBar = Snackbar.make(rootRelativeLayout, generalErrorMessage, 4000);
                                ViewUtils.styleSnackbar(ResetExpiredPasswordActivity.this, failedLoginSnackBar, SnackBarType.error, 2);
                                failedLoginSnackBar.show();
                            }
                        }
                    });
        } catch (SdkException e) {
            // An SdkException thrown while starting the call never reaches the callbacks, so the
            // loading state is undone here.
            logger.error(e.toString(), e);
            hideLoading();
            showErrorSnackbar(generalErrorMessage);
        }

    }

    /**
     * Re-reads the password field rather than taking it from resetPassword, then signs in with the
     * username from the intent and the user's maps preference.
     */
    private void signInWithNewPassword() {
        try {
            String newPassword = passwordEditText.getText().toString();
            boolean isMapsEnabled = PreferencesHelper.isMapsEnabledByUser(this);
            O7AuthenticationApi.Companion.getInstance().signIn(
                    this.getApplicationContext(),
                    this.username,
                    newPassword,
                    isMapsEnabled,
                    new OnServerResponded<O7SignInResponse, O7SignInResponse>() {
                        @Override
                        public void onSuccess(O7SignInResponse o7SignInResponse) {
                            // Both callbacks carry an O7SignInResponse, so success and failure
                            // share one status-code switch.
                            handleResetResponse(o7SignInResponse);
                        }

                        @Override
                        public void onFailure(O7SignInResponse o7SignInResponse) {
                            handleResetResponse(o7SignInResponse);
                        }
                    }
            );
        } catch (SdkException e) {
            logger.debug(e.toString(), e);
            hideLoading();
            showErrorSnackbar(generalErrorMessage);
        }
    }

    /**
     * Disabling and dimming the button to half opacity blocks repeat submissions while a request
     * is in flight.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setEnabled(false);
        signInButton.setAlpha(.5f);
    }

    /**
     * Shows errorText for 4000 ms over the root layout, styled as an error.
     */
    private void showErrorSnackbar(String errorText) {
        Snackbar errorSnackbar = Snackbar.make(rootRelativeLayout, errorText, 4000);
        ViewUtils.styleSnackbar(this, errorSnackbar, SnackBarType.error, 5);
        errorSnackbar.show();
    }

    /**
     * True only when neither field is empty; it drives both the button state and the click guard.
     */
    private boolean areFieldsFilled() {
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        return !password.isEmpty() && !confirmPassword.isEmpty();
    }


    /**
     * Overriding the back action. It dismiss the activity by sliding down if it is allowed by the
     * state of the UI
     */
    @Override
    public void onBackPressed() {
        // The slide-down exit runs only when the button is enabled; with empty fields or a pending
        // request the default transition is kept.
        super.onBackPressed();
        if (signInButton.isEnabled()) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_expired_password);

        // set status bar color
        ViewUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.widgets));
        // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR - this makes the status bar text dark
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // must precede setupViews, which uses them.
        ButterKnife.bind(this);

        runtimeParams = RuntimeParamsLoader.loadRuntimeParams(this);

        // Each extra is copied only when present; otherwise the field keeps its empty-string
        // default.
        if (getIntent() != null && getIntent().hasExtra("username")) {
            username = getIntent().getStringExtra("username");
        }

        if (getIntent() != null && getIntent().hasExtra("token")) {
            token = getIntent().getStringExtra("token");
        }

        if (getIntent() != null && getIntent().hasExtra("password")) {
            password = getIntent().getStringExtra("password");
        }

        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.signInButton)
    void onOkButtonClicked() {
        // Checked before anything else, so no request is started while offline.
        if (!AppHelpers.isNetworkConnected(this)) {
            showErrorSnackbar(noInternetConnectionMessage);
            return;
        }

        // Rechecked on click because hideLoading re-enables the button whatever the fields
        // contain.
        if (areFieldsFilled()) {
            resetPassword();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
