/*
 * Pairs a Play Services DetectedActivity with a long timestamp; the stored value is an activity
 * result, not a position, and the timestamp unit is whatever the caller passes.
 */
package io.peltaren.sdk.android.trip;

import com.google.android.gms.location.DetectedActivity;

public class TimedLocation {

    private DetectedActivity location;
    private long timestamp;

    public TimedLocation(DetectedActivity location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public DetectedActivity getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
