/*
 * Lets a user set a new password and then signs in with it, either after a forgot-password
 * challenge or, when the intent flag is set, in a registration flow. onCreate reads the register
 * flag, case id, challenge and username from the intent and then calls setupViews, which switches
 * the button text and terms section by mode. On click, arePasswordsValid checks the two fields
 * inline. submitPasswordReset then sends caseId, challenge and the new password. If that succeeds,
 * it signs in with the username and the same password. handleSignInResponse routes the result by
 * status code.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import app.config.ViewUtils;

import garlalin.nativeforgotpassword.NativeForgotPasswordAuthentication;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.safedriving.fragments.ForceUpdateDialogFragment;
import io.peltaren.safedriving.menu.bottomnavigation.NavigationActivity;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7ServiceResponse;
import io.peltaren.sdk.android.model.O7SignInResponse;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.util.PreferencesHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The UI for choosing a new password (forgot password or registration flow) and signing in with it
 */
@Deprecated
public class ResetPasswordOrRegisterActivity extends GeneralForceLocaleActivity {

    private final static Logger logger = LoggerFactory.getLogger(ResetPasswordOrRegisterActivity.class);

    @BindColor(R.color.secondary1) int colorSecondary1;
    @BindColor(R.color.highlight) int colorPrimary;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.termsAndConditionsCheckbox) AppCompatCheckBox termsAndConditionsCheckbox;
    @BindView(R.id.rootRelativeLayout) RelativeLayout rootRelativeLayout;

    @BindView(R.id.passwordInputLayout) TextInputLayout passwordInputLayout;
    @BindView(R.id.passwordEditText) AppCompatEditText passwordEditText;
    @BindView(R.id.confirmPasswordInputLayout) TextInputLayout confirmPasswordInputLayout;
    @BindView(R.id.confirmPasswordEditText) AppCompatEditText confirmPasswordEditText;
    @BindView(R.id.signInButton) Button signInButton;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.termsAndConditionsLayout) RelativeLayout termsAndConditionsLayout;
    @BindView(R.id.termsAndConditionsTextView) TextView termsAndConditionsTextView;

    @BindString(R.string.no_internet_connection_message) String noInternetConnectionMessage;
    @BindString(R.string.not_safe_password) String invalidPasswordError;
    @BindString(R.string.not_same_password) String errorDifferentPassword;
    @BindString(R.string.error) String errorTitle;
    @BindString(R.string.password_reset_title_caution) String invalidPasswordErrorTitle;
    @BindString(R.string.try_again_later) String resetPwdGeneralError;
    @BindString(R.string.title_sign_in) String titleSignIn;
    @BindString(R.string.title_forgot_password) String titleForgotPassword;
    @BindString(R.string.title_register) String titleRegister;
    @BindString(R.string.wrong_email_password) String errorFailedToSignIn;
    @BindString(R.string.title_caution) String titleCaution;
    @BindString(R.string.same_password_error) String passwordAlreadyInUse;

    /**
     * caseId and challenge stay null if their extras are absent and are passed that way to
     * resetPassword.
     */
    private String username = "";
    /**
     * Defaults to false, selecting the sign-in wording and hiding the terms section.
     */
    private boolean isFromRegister;
    private String caseId;
    private String challenge;

    public ResetPasswordOrRegisterActivity() {
    }


    /**
     * Handling the response from the server after submitting a new password sign-in
     */
    private void handleSignInResponse(O7SignInResponse o7SignInResponse) {
        // Restores the button first, so each branch below starts from a usable screen.
        hideLoading();
        // There is no 420 branch here, so a rejected password reaches the default
        // wrong-email-or-password snackbar.
        switch (o7SignInResponse.getStatusCode()) {
            case 200:
                // signed in successfully
                goToNavigationActivity();
                break;

            case 460:
                // if the user is using an obsolete version of the app - show an alert dialog to update the app
                ForceUpdateDialogFragment forceUpdateDialogFragment = new ForceUpdateDialogFragment();
                FragmentManager fm = getSupportFragmentManager();
                // Allows adding the dialog even after the activity state was saved, which a server
                // callback can run into.
                fm.beginTransaction().add(forceUpdateDialogFragment, "").commitAllowingStateLoss();
                break;

            default:
                // for any other error show a general error snackbar
                showErrorSnackbar(errorFailedToSignIn);
                break;
        }
    }

    /**
     * Clears the task so Back cannot return here, passes an "animate" extra to NavigationActivity
     * and finishes this activity.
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

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        signInButton.setEnabled(true);
        signInButton.setAlpha(1f);
    }

    /**
     * Must run after onCreate has read the extras, because the layout depends on isFromRegister.
     */
    private void setupViews() {
        // set up the toolbar with the up button and without a title
        setSupportActionBar(toolbar);
        ViewUtils.styleToolbar(this, toolbar, getSupportActionBar(), true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Register mode shows the terms section and the register label; otherwise the section is
        // hidden and the button reads sign-in.
        if (isFromRegister) {
            setupRegistration();
            termsAndConditionsLayout.setVisibility(View.VISIBLE);
            signInButton.setText(titleRegister);
        } else {
            termsAndConditionsLayout.setVisibility(View.GONE);
            signInButton.setText(titleSignIn);
        }

        // apply the password visibility toggle from android design library
        passwordInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        confirmPasswordInputLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);

        // Two separate drawable objects, one per layout, each tinted with colorSecondary1.
        Drawable toggleIconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_password_visibility_selector);
        Drawable toggleIconDrawableForConfirmPassword = ContextCompat.getDrawable(this, R.drawable.ic_password_visibility_selector);

        // tint the visibility toggle icons
        if (toggleIconDrawable != null) {
            toggleIconDrawable.setColorFilter(colorSecondary1, PorterDuff.Mode.SRC_ATOP);
            passwordInputLayout.setEndIconDrawable(toggleIconDrawable);
            toggleIconDrawableForConfirmPassword.setColorFilter(colorSecondary1, PorterDuff.Mode.SRC_ATOP);
            confirmPasswordInputLayout.setEndIconDrawable(toggleIconDrawableForConfirmPassword);
        }
    }

    /**
     * Sending the new password to the server
     */
    private void submitPasswordReset() {
        // Shown before the try so every failure path below can undo it with hideLoading.
        showLoading();
        try {
            NativeForgotPasswordAuthentication nativeForgotPasswordAuthentication = new NativeForgotPasswordAuthentication();

            // The new password is read from the field at call time; caseId and challenge identify
            // the forgot-password case from the intent.
            nativeForgotPasswordAuthentication.resetPassword(getApplicationContext(),
                    caseId, challenge, passwordEditText.getText().toString(),
                    new OnServerResponded<O7ServiceResponse, O7Error>() {
                @Override
                public void onSuccess(O7ServiceResponse o7ServiceResponse) {

                    try {
                        // Keeps the loading state across the chained sign-in request.
                        showLoading();
                        // sign in with the new password
                        boolean isMapsEnabled = PreferencesHelper.isMapsEnabledByUser(ResetPasswordOrRegisterActivity.this);
                        // Both sign-in callbacks go to handleSignInResponse, which decides by
                        // status code.
                        O7AuthenticationApi.Companion.getInstance().signIn(
                                ResetPasswordOrRegisterActivity.this.getApplicationContext(),
                                ResetPasswordOrRegisterActivity.this.username,
                                passwordEditText.getText().toString(),
                                isMapsEnabled,
                                new OnServerResponded<O7SignInResponse, O7SignInResponse>() {
                                    @Override
                                    public void onSuccess(O7SignInResponse o7SignInResponse) {
                                        handleSignInResponse(o7SignInResponse);
                                    }

                                    @Override
                                    public void onFailure(O7SignInResponse o7SignInResponse) {
                                        handleSignInResponse(o7SignInResponse);
                                    }
                                }
                        );
                    } catch (SdkException e) {
                        // A sign-in exception shows the wrong-email-or-password text, whereas
                        // reset failures show the general try-again text.
                        logger.debug(e.toString(), e);
                        hideLoading();
                        showErrorSnackbar(errorFailedToSignIn);
                    }
                }

                @Override
                public void onFailure(O7Error o7Error) {
                    // Every reset failure, whatever its code, gets the same general message.
                    hideLoading();
                    showErrorSnackbar(resetPwdGeneralError);
                }
            });
        } catch (SdkException e) {
            e.printStackTrace();
            // Covers an SdkException thrown while starting the reset call, which the callbacks
            // never see.
            hideLoading();
            showErrorSnackbar(resetPwdGeneralError);
        }
    }

    private void setupRegistration() {

    }

    /**
     * Disables and dims the button so the reset cannot be submitted twice while a request is
     * pending.
     */
    private void showLoading() {
        progressBar.setVisibility(android.view.View.VISIBLE);
        signInButton.setEnabled(false);
        signInButton.setAlpha(.5f);
    }

    /**
     * Error snackbar shown for 3000 ms over the root layout.
     */
    private void showErrorSnackbar(String errorText) {
        Snackbar errorSnackbar = Snackbar.make(rootRelativeLayout, errorText, 3000);
        ViewUtils.styleSnackbar(this, errorSnackbar, SnackBarType.error, 5);
        errorSnackbar.show();
    }

    /**
     * Sets inline errors on the two fields, all using errorDifferentPassword's text, and returns
     * true only when both are non-empty and equal.
     */
    private boolean arePasswordsValid() {
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        boolean valid = true;

        // The single | evaluates all three tests; equals is safe because toString() never yields
        // null here.
        if (AppHelpers.isNullOrEmpty(password) | AppHelpers.isNullOrEmpty(confirmPassword) | !password.equals(confirmPassword)) {
            valid = false;

            // With password "abc" and confirm "", the password error is cleared, and the confirm
            // field gets an error from both the empty check and the mismatch check.
            if (AppHelpers.isNullOrEmpty(password)) {
                passwordInputLayout.setErrorEnabled(true);
                passwordInputLayout.setError(errorDifferentPassword);
            } else {
                passwordInputLayout.setErrorEnabled(false);
                passwordInputLayout.setError(null);
            }

            if (AppHelpers.isNullOrEmpty(confirmPassword)) {
                confirmPasswordInputLayout.setErrorEnabled(true);
                confirmPasswordInputLayout.setError(errorDifferentPassword);
            } else {
                confirmPasswordInputLayout.setErrorEnabled(false);
                confirmPasswordInputLayout.setError(null);
            }

            // Runs after the empty check so a mismatch overrides a cleared confirm field; e.g.
            // "abc" against "abd" ends with the confirm error set. The else-if guard keeps an
            // empty confirm field's error when both fields are "".
            if (!password.equals(confirmPassword)) {
                confirmPasswordInputLayout.setErrorEnabled(true);
                confirmPasswordInputLayout.setError(errorDifferentPassword);
            } else if (!AppHelpers.isNullOrEmpty(confirmPassword)) {
                confirmPasswordInputLayout.setErrorEnabled(false);
                confirmPasswordInputLayout.setError(null);
            }
        } else {
            // Both valid: any errors left from an earlier attempt are removed.
            passwordInputLayout.setErrorEnabled(false);
            passwordInputLayout.setError(null);
            confirmPasswordInputLayout.setErrorEnabled(false);
            confirmPasswordInputLayout.setError(null);
        }

        return valid;
    }


    /**
     * Overriding the back action. It dismiss the activity by sliding down if it is allowed by the
     * state of the UI
     */
    @Override
    public void onBackPressed() {
        // The slide-down exit is applied only while the button is enabled, so not during a pending
        // request.
        super.onBackPressed();
        if (signInButton.isEnabled()) {
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Binds the views after setContentView has inflated the layout and before any code touches
        // them.
        ButterKnife.bind(this);

        // lock portrait mode for phones
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // read the extras from the intent
        if (getIntent() != null) {
            // Each extra is read only when present; isFromRegister otherwise stays false and
            // caseId and challenge stay null.
            if (getIntent().hasExtra("is_from_register")) {
                isFromRegister = getIntent().getBooleanExtra("is_from_register", false);
            }

            if (getIntent().hasExtra("caseId")) {
                caseId = getIntent().getStringExtra("caseId");
            }

            if (getIntent().hasExtra("challenge")) {
                challenge = getIntent().getStringExtra("challenge");
            }

            if (getIntent().hasExtra("username")) {
                username = getIntent().getStringExtra("username");
            }
        }

        // Called after the extras are read, since it branches on isFromRegister.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.signInButton)
    void onOkButtonClicked() {
        // The offline check comes first and returns before validation or any request.
        if (!AppHelpers.isNetworkConnected(this)) {
            Snackbar errorSnackbar = Snackbar.make(rootRelativeLayout, noInternetConnectionMessage, 3000);
            ViewUtils.styleSnackbar(this, errorSnackbar, SnackBarType.error, 2);
            errorSnackbar.show();
            return;
        }

        // Validation also shows the field errors, so an invalid input gets feedback without a
        // server call.
        if (arePasswordsValid()) {
            submitPasswordReset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, with the title chosen by isFromRegister.
        toolbar.setTitle(isFromRegister ? titleRegister : titleForgotPassword);
    }

    @OnClick(R.id.termsAndConditionsTextView)
    void onTermsAndConditionsTextViewClicked() {
        // Opens the terms screen with a slide-up transition while this screen stays in place.
        Intent termsAndConditionsIntent = new Intent();
        termsAndConditionsIntent.setClass(getApplicationContext(), TermsActivity.class);
        startActivity(termsAndConditionsIntent);
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

}
