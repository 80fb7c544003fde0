/*
 * Receives the result of the trial sign-in and reports it on the default EventBus as a
 * SignInResponseHolder, which AnonymousTrialActivity handles. Both success and failure post the
 * response. Only a success carrying status 200 first loads consents and stores the trial password,
 * the maps setting and the log level.
 */
package io.peltaren.safedriving.activities;

import app.config.ServiceLocator;
import app.config.UserPrefs;
import app.sdk.model.SignInResponseHolder;

import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7SignInResponse;
import io.peltaren.sdk.android.util.PreferencesHelper;

import org.greenrobot.eventbus.EventBus;

class SignInCallback implements OnServerResponded<O7SignInResponse, O7SignInResponse> {
    final TrialSignInCallback callback;

    SignInCallback(TrialSignInCallback callback) {
        this.callback= callback;
    }

    @Override
    public void onSuccess(O7SignInResponse responseBody) {
        // onSuccess can still carry a non-200 status; then nothing is stored and only the holder
        // is posted.
        if(responseBody.getStatusCode() == 200) {
            ServiceLocator.Companion
                    .loadConsents();

            UserPrefs.setAnonymousTrialPassword(callback.activity, callback.password);
            boolean showMapsRequest= responseBody.shouldShowMaps();
            PreferencesHelper.setMapsEnabled(callback.activity, showMapsRequest);
            UserPrefs.setLogsLevel(callback.activity, responseBody.getLogLevel());
        }
        EventBus.getDefault().post(
                new SignInResponseHolder(
                        responseBody, true
                )
        );
    }

    @Override
    public void onFailure(O7SignInResponse responseBody) {
        EventBus.getDefault().post(
                new SignInResponseHolder(
                        responseBody, true
                )
        );
    }
}
