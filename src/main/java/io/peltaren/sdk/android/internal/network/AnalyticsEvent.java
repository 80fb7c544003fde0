package io.peltaren.sdk.android.internal.network;

/**
 * One SDK analytics record, e.g. ("2021-05-01T10:00:00.000+0000", "gps", 0, true).
 */
public class AnalyticsEvent {
    private final String timestamp;
    private final String name;
    private final int state;
    private final boolean blocking;

    public AnalyticsEvent(String timestamp, String name, int state, boolean blocking) {
        this.timestamp = timestamp;
        this.name = name;
        this.state = state;
        this.blocking = blocking;
    }

    public String timestamp() {
        return timestamp;
    }

    public String name() {
        return name;
    }

    public int state() {
        return state;
    }

    /**
     * No event carries extra data, so the record leaves the "extra" key out.
     */
    public String extra() {
        return null;
    }

    public boolean blocking() {
        return blocking;
    }
}
