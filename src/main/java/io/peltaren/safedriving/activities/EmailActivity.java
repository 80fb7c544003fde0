/*
 * Collects an email address for either sign-up or password recovery, then sends the user to
 * SixDigitChallengeActivity. onCreate reads the "username", "is_from_password_expired" and
 * "is_from_register" extras. A password-expired launch skips the form and forwards the prefilled
 * username at once. Otherwise the fromRegister flag drives the toolbar title, the logo-or-title
 * header and the mode passed to NativeForgotPasswordAuthentication. Pressing OK checks
 * connectivity and the email format and disables the button while the request runs;
 * handleServerResponse re-enables it and either opens the challenge screen with the returned case
 * id or shows an error snackbar.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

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
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Data;
import io.peltaren.sdk.android.model.O7ServiceResponse;

@Deprecated
public class EmailActivity extends GeneralForceLocaleActivity {

    /**
     * False unless the launching intent carries "is_from_register". It is read by setupToolbar,
     * onResume, the verify call and the forwarded intent, so onCreate must set it before calling
     * setupToolbar.
     */
    private boolean fromRegister;

    //Binding
    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    @BindView(R.id.rootRelativeLayout)
    RelativeLayout rootRelativeLayout;
    @BindView(R.id.clearableTextInputLayout)
    TextInputLayout clearableTextInputLayout;
    @BindView(R.id.clearableAppCompatEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.okButton)
    Button okButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.logoImageView)
    ImageView logoImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    //Binding strings
    @BindString(R.string.ok)
    String titleButtonOK;
    @BindString(R.string.next)
    String titleButtonNext;
    @BindString(R.string.try_again_later)
    String generalErrorMessage;
    @BindString(R.string.register)
    String titleRegister;
    @BindString(R.string.forgot_password)
    String forgotPassword;
    @BindString(R.string.no_internet_connection_message)
    String noInternetConnectionMessage;

    /*---------------------------------------------- LIFECYCLE ------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        ButterKnife.bind(this);

        // The username is written into the field before the password-expired check because that
        // branch reads it back from the field to forward it.
        if (getIntent() != null && getIntent().hasExtra("username")) {
            String userName = getIntent().getStringExtra("username");
            emailEditText.setText(userName);
        }

        // Password-expired launches go straight to the challenge with showCheckEmail false and no
        // caseId. finish plus return keeps this screen out of the back stack and skips toolbar
        // setup.
        if (getIntent() != null && getIntent().hasExtra("is_from_password_expired") && getIntent().getBooleanExtra("is_from_password_expired", false)) {
            Intent sixDigitChallengeIntent = new Intent(getBaseContext(), SixDigitChallengeActivity.class);
            sixDigitChallengeIntent.putExtra("is_from_password_expired", true);
            sixDigitChallengeIntent.putExtra("is_from_register", false);
            sixDigitChallengeIntent.putExtra("showCheckEmail", false);
            sixDigitChallengeIntent.putExtra("username", emailEditText.getText().toString());
            startActivity(sixDigitChallengeIntent);
            finish();
            return;
        }

        // Reached only after the early return, so fromRegister stays false on the password-expired
        // path.
        if (getIntent() != null && getIntent().hasExtra("is_from_register")) {
            fromRegister = getIntent().getBooleanExtra("is_from_register", false);
        }
        setupToolbar();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume: true selects the register string, false the forgot-password
        // string.
        toolbar.setTitle(fromRegister ? titleRegister : forgotPassword);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down exit animation is used only when okButton is enabled, which per
        // showLoading means no request is in flight; while loading, the default transition
        // applies.
        if (okButton.isEnabled())
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    /*------------------------------------------------ BINDING LISTENERS ------------------------------------------------*/

    @OnClick(R.id.okButton)
    void onOkButtonClicked() {
        // The network check comes first, so an offline tap leaves validation and the loading state
        // untouched and only shows a 4000 ms error snackbar.
        if (!AppHelpers.isNetworkConnected(this)) {
            Snackbar snackbar = Snackbar.make(rootRelativeLayout, noInternetConnectionMessage, 4000);
            ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
            snackbar.show();
            return;
        }
        // validateEmail also switches the input layout's error state, so an invalid address
        // changes nothing else on screen.
        if (validateEmail()) {
            String email = emailEditText.getText().toString();
            // Disabling okButton here blocks repeat submits until handleServerResponse or the
            // catch block calls hideLoading.
            showLoading();
            try {
                    // Both callbacks go to handleServerResponse, which decides by status code
                    // rather than by which callback fired.
                    new NativeForgotPasswordAuthentication().verifyEmailOrSignUp(getApplicationContext(), fromRegister, email, new OnServerResponded<O7ServiceResponse, O7ServiceResponse>() {
                        @Override
                        public void onSuccess(O7ServiceResponse o7ServiceResponse) {
                            handleServerResponse(o7ServiceResponse);
                        }

                        @Override
                        public void onFailure(O7ServiceResponse o7ServiceResponse) {
                            handleServerResponse(o7ServiceResponse);
                        }
                    });
            } catch (SdkException e) {
                // A synchronous SdkException means no callback will run, so the loading state must
                // be cleared here or the button would stay disabled and dimmed.
                e.printStackTrace();
                hideLoading();
                Snackbar snackbar = Snackbar.make(rootRelativeLayout, generalErrorMessage, 4000);
                ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
                snackbar.show();
            }
        }
    }

    /*------------------------------------------------ PRIVATE/PROTECTED METHODS ------------------------------------------------*/

    private void showLoading() {
        // Shows the spinner and dims okButton to half alpha while disabling it; hideLoading
        // restores both.
        progressBar.setVisibility(View.VISIBLE);
        okButton.setEnabled(false);
        okButton.setAlpha(0.5f);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        okButton.setAlpha(1f);
        okButton.setEnabled(true);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ViewUtils.styleToolbar(this, toolbar, getSupportActionBar(), true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The up arrow always uses the slide-down animation, without the enabled check that
        // onBackPressed makes.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_down);
        });
        // Register mode shows the logo header; recovery mode shows the title text instead.
        if (fromRegister) {
            logoImageView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
        } else {
            logoImageView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    private boolean validateEmail() {
        boolean isValid = false;
        // An invalid address only turns on the error state and sets no message text; a valid one
        // clears both the state and any message.
        boolean isue = AppHelpers.isValidEmail(emailEditText.getText().toString());
        if (!isue) {
            clearableTextInputLayout.setErrorEnabled(true);
        } else {
            isValid = true;
            clearableTextInputLayout.setErrorEnabled(false);
            clearableTextInputLayout.setError(null);
        }
        return isValid;
    }

    /**
     * Clears the loading state first in every case. Status 200 with non-null data opens the
     * challenge with the case id, showCheckEmail true and the typed email; this activity is not
     * finished, so back returns here. 409 and 404 return with no message. Any other status, and a
     * 200 whose data is null, fall through to the generic snackbar; for example, status 500 shows
     * "try again later".
     */
    public void handleServerResponse(O7ServiceResponse serviceResponse) {
        hideLoading();

        if (serviceResponse.getStatusCode() == 200) {
            O7Data o7Data = serviceResponse.getO7Data();
            if (o7Data != null) {
                String caseId = o7Data.getCaseId();
                Intent sixDigitChallengeIntent = new Intent(getBaseContext(), SixDigitChallengeActivity.class);
                sixDigitChallengeIntent.putExtra("is_from_register", fromRegister);
                sixDigitChallengeIntent.putExtra("caseId", caseId);
                sixDigitChallengeIntent.putExtra("showCheckEmail", true);
                sixDigitChallengeIntent.putExtra("username", emailEditText.getText().toString());
                startActivity(sixDigitChallengeIntent);
                return;
            }
        } else if (serviceResponse.getStatusCode() == 409) {
            return;
        } else if (serviceResponse.getStatusCode() == 404) {
            return;
        }
        Snackbar snackbar = Snackbar.make(rootRelativeLayout, generalErrorMessage, 4000);
        ViewUtils.styleSnackbar(this, snackbar, SnackBarType.error, 2);
        snackbar.show();
    }
}
