/*
 * Forwards straight to EmailActivity in sign-up mode by setting is_from_register true. It plays a
 * slide-up animation and finishes immediately without showing a layout; no username is passed.
 */
package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;

import io.peltaren.safedriving.R;

public class RegisterActivity extends PortraitBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent emailIntent = new Intent();
        emailIntent.setClass(getApplicationContext(), EmailActivity.class);
        emailIntent.putExtra("is_from_register", true);
        startActivity(emailIntent);
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
        finish();
    }

}
