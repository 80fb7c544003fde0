package io.peltaren.sdk.android.trip;

import com.google.android.gms.location.c_2;

/**
 * Holds a location together with the timestamp given at construction; there are no setters.
 */
public class TimedLocation {

    private c_2 location;
    private long timestamp;

    public TimedLocation(c_2 location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public c_2 getLocation() {
        return location;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
