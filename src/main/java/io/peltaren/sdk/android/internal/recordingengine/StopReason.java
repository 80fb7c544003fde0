/*
 * A plain enum of nine stop reasons, with no fields or behaviour.
 */
package io.peltaren.sdk.android.internal.recordingengine;

public enum StopReason {
    normal,
    forceStop,
    airplane,
    airplaneMode,
    userActivity,
    unexpected,
    gpsError,
    locationSettingsUnavailable,
    gpsInactivity
}
