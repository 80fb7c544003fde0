/*
 * Wraps a detected activity as an event with source "android_activity"; its values hold the
 * confidence and the activity name, and its message carries the detectedActivities text unchanged.
 */
package io.peltaren.sdk.android.internal.events;

import androidx.annotation.NonNull;

import com.google.android.gms.location.DetectedActivity;

import io.peltaren.sdk.android.util.GenUtil;

public class ActivityEvent extends EventResponse {

    /**
     * trip and timestamp are passed through as given, so the timestamp is not reformatted here.
     */
    public ActivityEvent(String trip, String timestamp, DetectedActivity activity, String detectedActivities) {
        super(trip,
                "android_activity",
                timestamp,
                buildActivityValues(activity),
                detectedActivities);
    }

    /**
     * Maps the type constant to a name; any value not listed here yields "UNKNOWN".
     */
    private static String activityName(int value) {
        switch (value) {
            case DetectedActivity.IN_VEHICLE:
                return "IN_VEHICLE";
            case DetectedActivity.ON_BICYCLE:
                return "ON_BICYCLE";
            case DetectedActivity.ON_FOOT:
                return "ON_FOOT";
            case DetectedActivity.WALKING:
                return "WALKING";
            case DetectedActivity.RUNNING:
                return "RUNNING";
            case DetectedActivity.STILL:
                return "STILL";
            case DetectedActivity.TILTING:
                return "TILTING";
            default:
                return "UNKNOWN";
        }
    }

    @NonNull
    private static String buildActivityValues(DetectedActivity activity) {
        // Both keys and both values go through GenUtil.enclose, so confidence 80 with type WALKING
        // becomes enclose("cf"):enclose("80"),enclose("da"):enclose("WALKING").
        int confidence = activity.getConfidence();
        String activityValue = activityName(activity.getType());

        return GenUtil.enclose("cf") +
         ":" +
         GenUtil.enclose(Integer.toString(confidence)) +
         ","+
         GenUtil.enclose("da")+
         ":"+
                GenUtil.enclose(activityValue);
    }
}
