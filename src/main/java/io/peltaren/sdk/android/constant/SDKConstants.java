/*
 * Holds two reason codes as string constants, which are implicitly public, static and final
 * because they are declared in an interface.
 */
package io.peltaren.sdk.android.constant;

public interface SDKConstants {

    String REASON_PASSWORD_EXPIRED = "401.4";
    String REASON_PASSWORD_ALREADY_USED = "420.1";
}
