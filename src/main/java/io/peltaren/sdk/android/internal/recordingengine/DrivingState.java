/*
 * Two values telling whether the device is currently driving or not.
 */
package io.peltaren.sdk.android.internal.recordingengine;

public enum DrivingState
{
    driving,
    notDriving,
}
