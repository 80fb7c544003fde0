package io.peltaren.sdk.android.internal.crash

/**
 * Only reset() leads back to accelAndHighSpeedsDetection. Once in crashDetected, location and
 * sensor events no longer change the state.
 */
internal enum class CrashState {
    /*
     Acceleration must be >= 4 m/s^2.
     One of the last 5 locations must have a speed of at least 30 km/h.
     If both of these conditions occur then continue onto low speed evaluation
     */

    /// Detection of a hard acceleration while driving at a high speed.
    accelAndHighSpeedsDetection,

    /* Low speed conditions: The last 3 recorded locations stay at or below 10 km/h.
     If this occurs it will switch to the verification state - if this does not occur within 30 seconds it will go back to detection state */
    /// Low speeds are evaluated for the previous 3 locations.
    lowSpeedsEvaluation,

    /// Low speeds are verified for 30 seconds: if at least 10 locations were recorded and no location
    /// reached 10 km/h - this will move to the completed state. Any faster location goes back to detection.
    lowSpeedsVerification,

    /// Crash has been detected
    crashDetected
}
