package io.peltaren.sdk.android.enumeration;

/**
 * This enum is used when tries to sign out. It can be used to distinguish the reason of the request.
 */
public enum O7SignOutReason {
    /**
     * These constants carry no data, so reordering them changes their ordinal() values.
     */
    AUTHENTICATION,
    RECORDING,
    /**
     * When the reason is not specified, this default value can be used.
     */
    UNDEFINED
}
