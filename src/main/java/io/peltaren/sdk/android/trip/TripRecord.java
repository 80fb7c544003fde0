/*
 * Pairs a Date with a StopReason and has no setters; the Date is stored and returned as given, so
 * a caller that shares it can still mutate it.
 */
package io.peltaren.sdk.android.trip;

import io.peltaren.sdk.android.internal.recordingengine.StopReason;

import java.util.Date;

public class TripRecord {
    private final Date date;
    private StopReason recording;

    public TripRecord(Date date, StopReason recording) {
        this.date = date;
        this.recording = recording;
    }

    public Date getDate() {
        return date;
    }

    public StopReason getRecording() {
        return recording;
    }
}
