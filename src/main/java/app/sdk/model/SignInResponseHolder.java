/*
 * Holds the O7SignInResponse given at construction and returns it from getSignInResponse. The
 * constructor also accepts an isSignUp flag.
 */
package app.sdk.model;

import io.peltaren.sdk.android.model.O7SignInResponse;

public class SignInResponseHolder {
    private O7SignInResponse signInResponse;

    public SignInResponseHolder(O7SignInResponse o7SignInResponse, boolean isSignUp) {
        this.signInResponse = o7SignInResponse;
    }

    public O7SignInResponse getSignInResponse() {
        return signInResponse;
    }
}
