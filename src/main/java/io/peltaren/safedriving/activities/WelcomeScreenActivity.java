package io.peltaren.safedriving.activities;

import android.content.Intent;
import android.os.Bundle;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.onboarding.selectdrivertype.SelectDriverTypeActivity;

/**
 * First screen of a device that has not been set up yet: "Get started" opens the onboarding,
 * which ends back on the sign-in screen.
 */
public class WelcomeScreenActivity extends GeneralForceLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_screen);
        findViewById(R.id.getStartedButton).setOnClickListener(v -> {
            startActivity(new Intent(this, SelectDriverTypeActivity.class));
            overridePendingTransition(R.anim.enter_in, R.anim.stay);
        });
    }
}
