/*
 * Holds timing constants; the inactivity timeout is five check intervals: 60000 ms × 5 = 300000
 * ms.
 */
package io.peltaren.sdk.android.internal.recordingengine;

public interface RecordingTimeouts {
    public static final Long maxTripDuration = 8600 * 10000L;

    public static final Long inactivityCheckInterval = 60 * 1000L;
    public static final Long inactivityTimeout = inactivityCheckInterval * 5;
}
