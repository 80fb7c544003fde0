/*
 * Six plain recording states, compared against by DrivingDetector.
 */
package io.peltaren.sdk.android.internal.recordingengine;

public enum RecordingState {
    standby,
    detecting,
    driving,
    stopping,
    stopped,
    paused
}
