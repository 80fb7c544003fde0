package io.peltaren.sdk.android.internal.request2;

/**
 * Thrown before a request when the user is signed in but the check-in did not succeed.
 */
public class AuthenticationException extends Exception {
}
