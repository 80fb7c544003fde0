package io.peltaren.sdk.android.enumeration;

/**
 * This enum is used to figure out the reason of recording stopped operation.
 */
public enum O7StopTripDetectionReason {
    /**
     * These constants carry no data; only declaration order gives them their ordinal() values, so
     * reorder with care.
     */
    FROM_USER,
    /**
     * This value is used when the device goes airplane mode.
     */
    AIRPLANE,
    /**
     * Trip is short.
     */
    SHORT_TRIP,
    /**
     * If Android provider gives invalid GPS data, the recording is stopped with this reason.
     */
    GPS_MALFUNCTION
}
