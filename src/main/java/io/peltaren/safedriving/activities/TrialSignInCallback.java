/*
 * Continues the trial flow after sign-up by signing in with the same generated username and
 * password. It passes the user's maps preference and a SignInCallback that holds this object,
 * giving it the activity and the password.
 */
package io.peltaren.safedriving.activities;

import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.restapi.O7AuthenticationApi;
import io.peltaren.sdk.android.util.PreferencesHelper;

import org.greenrobot.eventbus.EventBus;

class TrialSignInCallback implements OnServerResponded<Boolean, Boolean> {
    final AnonymousTrialActivity activity;
    final String username;
    final String password;

    TrialSignInCallback(AnonymousTrialActivity activity, String username, String password) {
        this.activity= activity;
        this.username= username;
        this.password= password;
    }

    @Override
    public void onSuccess(Boolean responseBody) {
        // The Boolean body is not checked, so any successful reply leads to the sign-in.
        try {
            O7AuthenticationApi.Companion.getInstance().signIn(
                    activity,
                    username,
                    password,
                    PreferencesHelper.isMapsEnabledByUser(activity),
                    new SignInCallback(
                            this
                    )
            );
        }
        catch(SdkException ignore) {
            // An SdkException from starting sign-in is reported like a sign-up failure, so the
            // activity receives false.
            onFailure(false);
        }
    }

    @Override
    public void onFailure(Boolean responseBody) {
        // A failure goes out as false on the default bus, which AnonymousTrialActivity acts on.
        EventBus.getDefault().post(Boolean.FALSE);
    }
}
