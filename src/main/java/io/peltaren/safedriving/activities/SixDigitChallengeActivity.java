/*
 * Reads the case id, username and sign-up flag from the launching intent, enables the next button
 * only for a six-digit entry, and on tap sends the code to the server. A success forwards the same
 * case id, code, username and flag to ResetPasswordOrRegisterActivity and closes this screen; a
 * failure re-enables the button and shows an invalid-code message.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.config.AppHelpers;
import app.config.ViewUtils;
import garlalin.nativeforgotpassword.NativeForgotPasswordAuthentication;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.enums.SnackBarType;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7ServiceResponse;

/**
 * The code step of native sign-up and password reset: the six-digit code e-mailed for the case is
 * checked with the server, then ResetPasswordOrRegisterActivity sets the password with it.
 */
@Deprecated
public class SixDigitChallengeActivity extends GeneralForceLocaleActivity {

    /**
     * These three are copied from the intent in onCreate and only passed on; missing extras leave
     * false or null.
     */
    private boolean fromRegister;
    private String caseId;
    private String username;

    private AppCompatEditText codeEditText;
    private Button okButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The e-mail entry layout is reused; its hint, input type and button text are changed
        // below for the code.
        setContentView(R.layout.activity_email);

        fromRegister = getIntent().getBooleanExtra("is_from_register", false);
        caseId = getIntent().getStringExtra("caseId");
        username = getIntent().getStringExtra("username");

        TextInputLayout codeInputLayout = findViewById(R.id.clearableTextInputLayout);
        codeInputLayout.setHint(getString(R.string.six_digit_code));
        codeEditText = findViewById(R.id.clearableAppCompatEditText);
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        okButton = findViewById(R.id.okButton);
        okButton.setText(R.string.next);
        // Stays disabled until the watcher sees exactly six digits.
        okButton.setEnabled(false);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text must be exactly six digits: " 123456 " enables the button,
                // while "12345" or "1234567" disables it. Runs on every edit.
                okButton.setEnabled(s.toString().trim().matches("\\d{6}"));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        okButton.setOnClickListener(v -> verifyCode());

        // Set by the launching screen when a code e-mail was just sent; the message names the
        // username.
        if (getIntent().getBooleanExtra("showCheckEmail", false)) {
            showMessage(getString(R.string.email_success, username), SnackBarType.message);
        }
    }

    private void verifyCode() {
        // Checked before the button is disabled, so with no network the button stays enabled and
        // nothing is sent.
        if (!AppHelpers.isNetworkConnected(this)) {
            showMessage(getString(R.string.no_internet_connection_message), SnackBarType.error);
            return;
        }
        String code = codeEditText.getText().toString().trim();
        // Disabled for the whole request so a second tap cannot send another check.
        okButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new NativeForgotPasswordAuthentication().verifyCode(this, caseId, code, new OnServerResponded<O7ServiceResponse, O7ServiceResponse>() {
            @Override
            public void onSuccess(O7ServiceResponse response) {
                progressBar.setVisibility(View.GONE);
                // The checked code goes on as the challenge extra, together with the same case id.
                Intent intent = new Intent(SixDigitChallengeActivity.this, ResetPasswordOrRegisterActivity.class);
                intent.putExtra("is_from_register", fromRegister);
                intent.putExtra("caseId", caseId);
                intent.putExtra("challenge", code);
                intent.putExtra("username", username);
                startActivity(intent);
                // Closed so Back from the password screen does not return to this step.
                finish();
            }

            @Override
            public void onFailure(O7ServiceResponse response) {
                progressBar.setVisibility(View.GONE);
                // Re-enabled regardless of the current text; the watcher corrects it on the next
                // edit.
                okButton.setEnabled(true);
                showMessage(getString(R.string.invalid_code), SnackBarType.error);
            }
        });
    }

    private void showMessage(String message, SnackBarType type) {
        // Shown for 4000 ms on the root layout.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.rootRelativeLayout), message, 4000);
        ViewUtils.styleSnackbar(this, snackbar, type, 2);
        snackbar.show();
    }
}
