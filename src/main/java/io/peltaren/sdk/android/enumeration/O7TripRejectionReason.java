/*
 * Three trip rejection reasons that carry no data; the trailing comma after the last constant is
 * legal Java.
 */
package io.peltaren.sdk.android.enumeration;

public enum O7TripRejectionReason {
    SHORT_TRIP,
    NOT_IN_ROAD_NETWORK,
    INVALID_DATA,
}
