package io.peltaren.sdk.android;

/**
 * Exception that carries only a message. Unchecked, as the SDK's Kotlin API (@Throws) leaves catching to callers.
 */
public class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }
}
