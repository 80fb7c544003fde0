/*
 * Interface constants: an array of five mode codes and a 30000 ms timeout held as a boxed Long.
 */
package io.peltaren.sdk.android.internal.config;

public interface TripConfig {

    final static int SUPPORTED_MODES[] = new int[]{1, 4, 10, 11, 2};

    final Long TIMEOUT_MS = 30000L;
}
