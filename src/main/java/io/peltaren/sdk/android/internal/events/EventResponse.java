/*
 * Base for every event type here. Each subclass computes its values string with a static helper
 * inside its super() call, because no instance method may run before super() returns. After that,
 * all fields are fixed.
 */
package io.peltaren.sdk.android.internal.events;

public abstract class EventResponse {
    private final String timestamp;
    private final String source;
    private final String values;
    private final String trip;
    private final String message;

    protected EventResponse(String trip, String source, String timestamp, String values, String message) {
        this.trip = trip;
        this.source = source;
        this.timestamp = timestamp;
        this.values = values;
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSource() {
        return source;
    }

    public String getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "EventResponse{" +
                "trip='" + trip + '\'' +
                ", source='" + source + '\'' +
                ", timestamp=" + timestamp +
                ", values=" + values +
                ", message='" + message + '\'' +
                '}';
    }
}
