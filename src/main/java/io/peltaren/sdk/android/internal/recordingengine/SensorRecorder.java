/*
 * Listens to one sensor, rewrites each event timestamp to wall-clock milliseconds and batches the
 * readings for the owning DrivingService. On the first event it pairs the wall clock with the
 * event clock and resolves a time-reference mode, read from preferences or detected and then
 * saved. Recent readings collect into roughly one-second batches handed to service.tripRecorder.
 * For a signed-in user with crash detection allowed, processEvent feeds accelerometer readings to
 * CrashDetector at most every 100 ms and hands all readings in 100 ms batches to
 * service.highFrequencyRecorder.
 */
package io.peltaren.sdk.android.internal.recordingengine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.internal.crash.CrashDetector;
import io.peltaren.sdk.android.internal.events.EventFreshness;
import io.peltaren.sdk.android.internal.network.SensorReading;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.request.SensorType;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SensorRecorder implements SensorEventListener {
    private static final Logger logger = LoggerFactory.getLogger(SensorRecorder.class);

    private final DrivingService service;
    private String sensorName;
    /**
     * Readings waiting for the next one-second batch; after each hand-off the list is replaced,
     * not cleared.
     */
    private List<SensorReading> pendingSamples;
    /**
     * Readings waiting for the next 100 ms batch.
     */
    private List<SensorReading> pendingEvents;

    private long lastBatchTime;
    private long lastSendTime;
    /**
     * Timestamp of the last accelerometer reading checked for CrashDetector; it starts at 0, so
     * the first reading qualifies.
     */
    private long lastAccelTime;

    /**
     * Wall-clock ms and event-clock ns captured together on the first event; they map later event
     * times onto wall-clock time.
     */
    private long timeReferenceMillis;
    private long registrationNanos;
    /**
     * Mode string that decides how timestamps are converted; null until the first event.
     */
    private String timeReference;

    SensorRecorder(DrivingService service, Sensor sensor) {
        pendingSamples = new ArrayList<>();
        pendingEvents = new ArrayList<>();
        this.service = service;
        this.sensorName = SensorType.Companion.fromSensor(sensor);
    }

    /**
     * Component-wise mean of the first three values, plus an integer mean accuracy, the last
     * event's timestamp, the first event's source and the count; null for an empty list. For
     * example, accuracies 3, 3 and 2 average to 8 / 3 = 2.
     */
    static SensorReading averageEvents(List<SensorReading> events) {
        int count = events.size();
        if (count == 0) return null;
        float[] averageValues = new float[3];
        int averageAccuracy = 0;
        for (SensorReading event : events) {
            float[] value = event.getValues();
            averageValues[0] += value[0];
            averageValues[1] += value[1];
            averageValues[2] += value[2];
            averageAccuracy += event.getAccuracy();
        }
        averageValues[0] = averageValues[0] / count;
        averageValues[1] = averageValues[1] / count;
        averageValues[2] = averageValues[2] / count;
        averageAccuracy = averageAccuracy / Float.valueOf(count).intValue();
        long timestamp = events.get(events.size() - 1).getTimestamp();
        return new SensorReading(events.get(0).getSource(), averageValues.clone(), timestamp, averageAccuracy, Float.valueOf(count).intValue());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void initTimeReference(SensorEvent event) {
        // Runs only until timeReference is set, so once per recorder in practice.
        if (timeReference == null) {
            timeReferenceMillis = System.currentTimeMillis();
            logger.debug("current time for sensor " + sensorName + " is " + DateUtil.formatISODate(service, timeReferenceMillis));
            registrationNanos = event.timestamp;
            long t = PeltaRenHelper.truncateMillis(timeReferenceMillis);
            // truncateMillis rounds the wall clock down, and registrationNanos moves back by 1000000
            // per millisecond removed. Removing 250 ms lowers it by 250000000.
            registrationNanos -= 1000000L * (timeReferenceMillis - t);
            timeReferenceMillis = t;
            // The first batch interval is measured from the truncated registration time.
            lastBatchTime = timeReferenceMillis;
            logger.debug("registrationNanos for sensor " + sensorName + " is " + DateUtil.formatISODate(service, timeReferenceMillis));

            logger.info("timeReference == null on sensor :" + event.sensor.getName());
            timeReference = PreferencesHelper.getSensorTimeReference(service.getBaseContext(), event.sensor, null);
            if (timeReference == null) {
                timeReference = PeltaRenHelper.findSensorTimeReference(event);
                PreferencesHelper.saveSensorTimeReference(service.getBaseContext(), event.sensor, timeReference);
                logger.info("timeReference used and saved = " + timeReference);

            } else {
                logger.info("using saved timeReference " + timeReference + " for sensor " + event.sensor.getName());
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        initTimeReference(event);

        assert timeReference != null;

        long eventTimestamp = event.timestamp;

        switch (timeReference) {
            case "elapsed_real_time_millis":
                // Adds the offset from registration in ms: an event 2500000000 ns after
                // registration becomes timeReferenceMillis + 2500.
                event.timestamp = timeReferenceMillis + (eventTimestamp - registrationNanos) / 1000000;
                break;
            case "current_time_millis":
                event.timestamp = eventTimestamp / 1000000;
                break;
            default:
                // For an unknown mode, falls back to the time the event is handled.
                event.timestamp = System.currentTimeMillis();
                break;
        }
        // event.timestamp now holds milliseconds, so this reading and all later interval tests
        // work in ms.
        SensorReading e = new SensorReading(sensorName, event);
        // Once 1000 ms have passed since the last boundary, a copy of the pending samples goes to
        // the trip recorder and a fresh list starts; the current reading joins the new batch. If
        // tripRecorder is null, that batch is discarded.
        if (isIntervalElapsed(e, lastBatchTime, 1000)) {
            lastBatchTime = PeltaRenHelper.truncateMillis(e.getTimestamp());
            RecordingEngine tripEngine = service.tripRecorder;
            if (tripEngine != null) {
                tripEngine.enqueue(new ArrayList<>(pendingSamples));
            }
            pendingSamples = new ArrayList<>();
        }
        // Stale readings are kept out of the trip batch but still reach processEvent.
        if (EventFreshness.Companion.isRecent(e))
            pendingSamples.add(e);

        processEvent(service, e);
    }

    private void processEvent(DrivingService service, SensorReading e) {
        // Nothing is forwarded unless the user is signed in and crash detection is allowed.
        if (!O7SDK.Companion.getInstance(service).isSignedIn())
            return;
        if (!PreferenceStore.Companion.isAllowCrash(service))
            return;

        if (SensorType.ACCEL.getSensorName().equals(e.getSource())) {
            long elapsed = e.getTimestamp() - lastAccelTime;
            // Passes at most one accelerometer reading per 100 ms; a stale reading still advances
            // lastAccelTime.
            if (elapsed >= 100) {
                lastAccelTime = e.getTimestamp();
                if (EventFreshness.Companion.isRecent(e))
                    CrashDetector.Companion.getInstance(service).handleEvent(e);
            }
        }

        // Same hand-off pattern as the one-second batch, but every 100 ms and without the
        // freshness filter.
        if (isIntervalElapsed(e, lastSendTime, 100)) {
            lastSendTime = e.getTimestamp();

            RecordingEngine eventEngine = service.highFrequencyRecorder;
            if (eventEngine != null) {
                eventEngine.enqueue(new ArrayList<>(pendingEvents));
            }
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(e);
    }

    /**
     * Inclusive: a reading exactly interval ms after lastEventTime counts as elapsed.
     */
    private static boolean isIntervalElapsed(SensorReading event, long lastEventTime, int interval) {
        return event.getTimestamp() - lastEventTime >= interval;
    }
}
