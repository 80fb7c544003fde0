/*
 * Stores one sensor sample with its source label, values, timestamp and accuracy, built either
 * from an Android SensorEvent or from explicit fields.
 */
package io.peltaren.sdk.android.internal.network;

import android.hardware.SensorEvent;

/**
 * Model holding a single sensor reading.
 */
public class SensorReading {
    private final String source;
    private final float[] values;
    private final long timestamp;
    private final int accuracy;
    /**
     * Only the explicit-field constructor sets status; otherwise it stays 0.
     */
    private int status;

    public SensorReading(String source, SensorEvent event) {
        this.source = source;
        // Cloned so that later changes to the event's array cannot alter this reading.
        this.values = event.values.clone();
        this.timestamp = event.timestamp;
        this.accuracy = event.accuracy;
    }

    public SensorReading(String source, float[] values, long timestamp, int accuracy, int status) {
        this.source = source;
        // Stored as given, so the caller must not change the array afterwards.
        this.values = values;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
        this.status = status;
    }

    public float[] getValues() {
        return values;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSource() {
        return source;
    }

    public int getAccuracy() {
        return accuracy;
    }
}
