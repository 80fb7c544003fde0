/*
 * Forwards to EmailActivity in recovery mode. It copies the password-expired flag and the username
 * from its own intent, defaulting to false and an empty string, and forces is_from_register to
 * false. It then starts EmailActivity with a slide-up animation and finishes at once, without
 * showing a layout of its own.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;

import io.peltaren.safedriving.R;

public class ForgotPasswordActivity extends PortraitBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isFromPasswordExpired = getIntent() != null && getIntent().hasExtra("is_from_password_expired") && getIntent().getBooleanExtra("is_from_password_expired", false);
        String username = getIntent() != null && getIntent().hasExtra("username") ? getIntent().getStringExtra("username") : "";

        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), EmailActivity.class);
        intent.putExtra("is_from_register", false);
        intent.putExtra("is_from_password_expired", isFromPasswordExpired);
        intent.putExtra("username", username);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
        finish();
    }


}
