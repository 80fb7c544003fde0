package io.peltaren.sdk.android;

/**
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }
}
