/*
 * Keeps short rolling histories of recent locations and recognised activities in one shared
 * instance, and answers yes/no checks over them. onLocation sorts each location into a high-speed
 * or a low-speed list, each holding up to 5 entries. onActivity keeps the 10 latest confident
 * activities. The package-level check methods then read the newest two, three or five entries. On
 * a true result, each check that reads these lists logs the inspected window to AnalyticsTracker,
 * some choosing the code from the TripRecordingEngine state. The state lives until reset() swaps
 * in empty lists.
 */
package io.peltaren.sdk.android.internal.recordingengine;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.internal.analytics2.AnalyticsTracker;
import io.peltaren.sdk.android.internal.analytics2.LogRecord;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;

import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrivingDetector {

    private static final Logger logger = LoggerFactory.getLogger(DrivingDetector.class);

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DrivingDetector instance = null;

    /**
     * Up to 10 activities with confidence of at least 75, oldest first; created on demand by
     * getActivities.
     */
    private ArrayList<DetectedActivity> activities;
    /**
     * Locations slower than 84 m/s, oldest first; the checks read the newest 3 or all 5.
     */
    private ArrayList<Location> lowSpeedLocations;
    /**
     * Locations at or above 84 m/s, capped at 5; checkStandbyTransition fires once it is full.
     */
    private ArrayList<Location> highSpeedLocations;
    /**
     * Wall-clock ms when the last activity was accepted; currentDrivingState treats anything older
     * than 60000 ms as stale, and reset() leaves it untouched.
     */
    private long lastActivityTime = 0L;

    /**
     * Double-checked lazy creation that locks on TripRecordingEngine.class rather than on this
     * class.
     */
    public static DrivingDetector getInstance() {
        if (instance == null) {
            synchronized (TripRecordingEngine.class) {
                if (instance == null) {
                    instance = new DrivingDetector();
                }
            }
        }
        return instance;
    }

    private void handleLocation(@NonNull Location location) {
        // Location.getSpeed is in metres per second, so readings split at 84 m/s; a location with
        // no speed reports 0 and lands in the low-speed list.
        if (location.getSpeed() >= 84.0f) {
            addHighSpeedLocation(location);
        } else {
            addLowSpeedLocation(location);
        }
    }

    private void addActivity(DetectedActivity activity) {
        lastActivityTime = (new Date()).getTime();
        // Drops the oldest entry before adding, so the list stays at 10 at most as long as only
        // this method adds to it.
        if (getActivities().size() == 10) {
            activities.remove(0);
        }
        activities.add(activity);
    }

    private void addHighSpeedLocation(Location location) {
        // Same drop-oldest cap of 5 as the low-speed list.
        if (getHighSpeedLocations().size() >= 5) {
            getHighSpeedLocations().remove(0);
        }
        getHighSpeedLocations().add(location);
        logger.debug("Location added with accuracy: " + location.getAccuracy() + " and speed = "
                + location.getSpeed() + " lng: " + location.getLongitude() + " lat: "
                + location.getLatitude() + " at: " + location.getTime());
    }

    /**
     * True when each of the newest three low-speed readings is at least 4.72 m/s with an accuracy
     * radius of at most 33 m; for example, 5.0, 4.8 and 6.1 pass, but a single 4.7 fails.
     */
    private boolean checkSustainedSpeed(Context context, boolean is_warm_location) {
        if (getLowSpeedLocations().size() < 3) {
            return false;
        }
        ArrayList<Location> window = new ArrayList<>();
        // The early return stops the scan at the first failing reading, so nothing is logged then.
        for (int i = getLowSpeedLocations().size() - 3; i < getLowSpeedLocations().size(); i++) {
            Location l = getLowSpeedLocations().get(i);
            window.add(l);
            if (l.getSpeed() < 4.72f || l.getAccuracy() > 33.0f) {
                return false;
            }
        }
        // Only the detecting and stopping states log; in any other state the check still returns
        // true, without logging.
        if (TripRecordingEngine.getInstance(context).getState() ==
                RecordingState.detecting) {
            LogRecord log_record = new LogRecord(new Date(), "1211", window);
            AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        } else if (TripRecordingEngine.getInstance(context).getState() ==
                RecordingState.stopping) {
            LogRecord log_record = new LogRecord(new Date(), "3211", window);
            AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        }
        return true;
    }

    /**
     * True only for the IN_VEHICLE type; currentDrivingState and checkStillActivities rely on
     * this.
     */
    private boolean isStillActivity(@NonNull DetectedActivity activity) {
        return (activity.getType() == DetectedActivity.IN_VEHICLE);
    }

    private boolean isNullOrEmpty(ArrayList<Location> locations) {
        return (locations == null || locations.size() == 0);
    }

    private void addLowSpeedLocation(Location location) {
        // Capped at 5 entries, the largest window any check reads.
        if (getLowSpeedLocations().size() >= 5) {
            getLowSpeedLocations().remove(0);
        }
        getLowSpeedLocations().add(location);
    }

    /**
     * Averages the newest three low-speed readings: true when the mean exceeds 4.72, the smallest
     * is at least 4.2 and at least one reaches 5.5, with every accuracy at most 33 m. For example,
     * 4.5, 5.0 and 5.6 give a mean of 5.03, a min of 4.5 and a max of 5.6, so the result is true.
     */
    private boolean checkAverageSpeed(Context context, boolean is_warm_location) {
        if (getLowSpeedLocations().size() < 3) {
            return false;
        }
        float sum = 0;
        // min starts at the 84 m/s cutoff, so any low-speed reading replaces it.
        float min = 84.0f;
        float max = 0.0f;
        boolean result = false;
        ArrayList<Location> window = new ArrayList<>();
        for (int i = getLowSpeedLocations().size() - 3; i < getLowSpeedLocations().size(); i++) {
            Location l = getLowSpeedLocations().get(i);
            window.add(l);
            if (l.getAccuracy() > 33.0f) {
                return false;
            }
            sum += l.getSpeed();
            if (l.getSpeed() <= min) {
                min = l.getSpeed();
            }
            // max only takes speeds of 5.5 or more, so it ends as the last such speed, or 0 if
            // there is none; the later test therefore asks whether any reading reached 5.5.
            if (l.getSpeed() >= 5.5f) {
                max = l.getSpeed();
            }
        }
        if (sum / 3.0f > 4.72f && min >= 4.2f && max >= 5.5f) {
            result = true;
        }
        if (result) {
            if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.detecting) {
                LogRecord log_record = new LogRecord(new Date(), "1212", window);
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            } else if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.stopping) {
                LogRecord log_record = new LogRecord(new Date(), "3212", window);
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            }
        }
        return result;
    }

    /**
     * Returns driving only when the newest stored activity is IN_VEHICLE and an activity was
     * accepted within the last 60000 ms; an empty history or a stale activity gives notDriving.
     */
    private DrivingState currentDrivingState() {
        DetectedActivity activity = null;
        if (getActivities().size() > 0) {
            activity = getActivities().get(getActivities().size() - 1);
        }
        if (activity == null || !isStillActivity(activity) ||
                ((new Date()).getTime() - lastActivityTime) > 1 * 60 * 1000) {
            return DrivingState.notDriving;
        } else {
            return DrivingState.driving;
        }
    }

    /**
     * True for the bicycle, on-foot, walking and running types.
     */
    private boolean isDrivingActivity(@NonNull DetectedActivity activity) {
        return (activity.getType() == DetectedActivity.ON_BICYCLE
                || activity.getType() == DetectedActivity.ON_FOOT
                || activity.getType() == DetectedActivity.WALKING
                || activity.getType() == DetectedActivity.RUNNING);
    }

    /**
     * True when no speed is positive; an empty list counts as stationary, but isPoorSignal tests
     * for emptiness first.
     */
    private boolean allStationary(ArrayList<Location> locations) {
        for (Location location : locations) {
            if (location.getSpeed() > 0 ) {
                return false;
            }
        }
        return true;
    }

    private ArrayList<Location> getLowSpeedLocations() {
        if (lowSpeedLocations == null) {
            lowSpeedLocations = new ArrayList<>(5);
        }
        return lowSpeedLocations;
    }

    /**
     * Like checkSustainedSpeed, except the minimum speed is 5.5 m/s for a warm location and 4.72
     * otherwise; all three newest readings must reach it with an accuracy of at most 33 m.
     */
    private boolean checkSpeedThreshold(Context context, boolean is_warm_location) {
        if (getLowSpeedLocations().size() < 3) {
            return false;
        }
        ArrayList<Location> window = new ArrayList<>();
        float threshold = ((is_warm_location) ? 5.5f : 4.72f);
        for (int i = getLowSpeedLocations().size() - 3; i < getLowSpeedLocations().size(); i++) {
            Location l = getLowSpeedLocations().get(i);
            window.add(l);
            if (l.getSpeed() < threshold || l.getAccuracy() > 33.0f) {
                return false;
            }
        }
        if (TripRecordingEngine.getInstance(context).getState() == RecordingState.detecting) {
            LogRecord log_record = new LogRecord(new Date(), "1221", window);
            AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        } else if (TripRecordingEngine.getInstance(context).getState() == RecordingState.stopping) {
            LogRecord log_record = new LogRecord(new Date(), "3221", window);
            AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        }
        return true;
    }

    /**
     * True when every accuracy radius exceeds 33 m; an empty list gives true.
     */
    private boolean allInaccurate(ArrayList<Location> locations) {
        for (Location location : locations) {
            if (location.getAccuracy() <= 33.0f) {
                return false;
            }
        }
        return true;
    }

    private ArrayList<Location> getHighSpeedLocations() {
        if (highSpeedLocations == null) {
            highSpeedLocations = new ArrayList<>(5);
        }
        return highSpeedLocations;
    }

    /**
     * Needs a full five-entry low-speed list with every speed below 5.27 m/s; accuracy is not
     * examined, and the logged code does not depend on engine state.
     */
    private boolean checkLowSpeedWindowSlow(Context context) {
        if (getLowSpeedLocations().size() < 5) {
            return false;
        }
        ArrayList<Location> window = new ArrayList<>();
        for (int i = getLowSpeedLocations().size() - 5; i < getLowSpeedLocations().size(); i++) {
            Location l = getLowSpeedLocations().get(i);
            window.add(l);
            if (l.getSpeed() >= 5.27f) {
                return false;
            }
        }
        LogRecord log_record = new LogRecord(new Date(), "2302", window);
        AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        return true;
    }

    /**
     * A stricter average test: mean at least 5.5, min at least 4.5, and at least one reading of
     * 6.5 or more, with accuracy at most 33 m. For example, 5.0, 5.2 and 6.6 give a mean of 5.6,
     * which is true; 4.4, 6.0 and 7.0 fail on the min.
     */
    private boolean checkHighAverageSpeed(Context context, boolean is_warm_location) {
        if (getLowSpeedLocations().size() < 3) {
            return false;
        }
        float sum = 0;
        float min = 84.0f;
        float max = 0.0f;
        boolean result = false;
        ArrayList<Location> window = new ArrayList<>();
        for (int i = getLowSpeedLocations().size() - 3; i < getLowSpeedLocations().size(); i++) {
            Location l = getLowSpeedLocations().get(i);
            window.add(l);
            if (l.getAccuracy() > 33.0f) {
                return false;
            }
            sum += l.getSpeed();
            if (l.getSpeed() <= min) {
                min = l.getSpeed();
            }
            if (l.getSpeed() >= 6.5f) {
                max = l.getSpeed();
            }
        }
        if (sum / 3.0f >= 5.5f && min >= 4.5f && max >= 6.5f) {
            result = true;
        }
        if (result) {
            if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.detecting) {
                LogRecord log_record = new LogRecord(new Date(), "1222", window);
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            } else if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.stopping) {
                LogRecord log_record = new LogRecord(new Date(), "3222", window);
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            }
        }
        return result;
    }

    /**
     * Same five-entry scan as checkLowSpeedWindowSlow, but with the tighter bound of 4.72 m/s.
     */
    private boolean checkLowSpeedWindowSlower(Context context) {
        if (getLowSpeedLocations().size() < 5) {
            return false;
        }
        ArrayList<Location> window = new ArrayList<>();
        for (int i = getLowSpeedLocations().size() - 5; i < getLowSpeedLocations().size(); i++) {
            Location l = getLowSpeedLocations().get(i);
            window.add(l);
            if (l.getSpeed() >= 4.72f) {
                return false;
            }
        }
        LogRecord log_record = new LogRecord(new Date(), "2301", window);
        AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        return true;
    }

    /**
     * Locations are stored only while the engine state is detecting, stopping or driving; in any
     * other state they are dropped.
     */
    public void onLocation(Context context, Location location) {
        switch (TripRecordingEngine.getState()) {
            case detecting:
            case stopping:
            case driving:
                handleLocation(location);
                break;
        }
    }

    public void onActivity(Context context, DetectedActivity activity) {
        // Activities below 75 confidence are ignored and do not refresh lastActivityTime.
        if (activity.getConfidence() >= 75) {
            addActivity(activity);
        }
    }

    public void checkPoorGps(Context context, ArrayList<Location> locations) {
        Date now = new Date();
        // Does nothing unless an in-vehicle activity was recognised within the last 60000 ms.
        if (now.getTime() - PreferenceStore.Companion.getLastDrivingActivityTimestamp(context) > 60 * 1000) {
            return;
        }
        // The counter lives in PreferenceStore, so a run of poor results persists beyond this
        // object; a single good result resets it to 0.
        if (isPoorSignal(locations)) {
            PreferenceStore.Companion.setConsecutiveGpsProblems(
                    context,
                    PreferenceStore.Companion.getConsecutiveGpsProblems(context)+1);
        } else {
            PreferenceStore.Companion.setConsecutiveGpsProblems(context, 0);
        }
        // The third poor result in a row resets the counter and raises PoorGPSDetected once; a
        // failure in the receiver is logged, not thrown.
        if (PreferenceStore.Companion.getConsecutiveGpsProblems(context) >= 3) {
            PreferenceStore.Companion.setConsecutiveGpsProblems(context, 0);
            try {
                logger.info("PoorGPSDetected Event!");
                O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onEventReceived(context, O7Event.PoorGPSDetected.INSTANCE);
            } catch (Exception e) {
                logger.error(e.toString(), e);
            }
        }
    }

    boolean checkLowSpeed(Context context) {
        // Picks the five-entry test by currentDrivingState: all speeds below 5.27 m/s when
        // notDriving, below 4.72 m/s when driving.
        switch (currentDrivingState()) {
            case notDriving:
                return checkLowSpeedWindowSlow(context);
            case driving:
                return checkLowSpeedWindowSlower(context);
            default:
                return false;
        }
    }

    boolean checkStandbyTransition(Context context) {
        // The list is capped at 5, so this is true once five readings of 84 m/s or more have been
        // stored since reset; they need not be consecutive among all readings.
        boolean result = (getHighSpeedLocations().size() >= 5);
        if (result) {
            if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.standby) {
                LogRecord log_record = new LogRecord(new Date(), "1599", getHighSpeedLocations());
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            } else if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.driving) {
                LogRecord log_record = new LogRecord(new Date(), "3599", getHighSpeedLocations());
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            }
        }
        return result;
    }

    /**
     * notDriving tries the threshold test, then the high-average test; driving tries the 4.72 m/s
     * sustained test, then the looser average test. || stops at the first true, so only that check
     * logs.
     */
    boolean detectDriving(Context context, boolean is_warm_location) {
        switch (currentDrivingState()) {
            case notDriving:
                return checkSpeedThreshold(context, is_warm_location) ||
                        checkHighAverageSpeed(context, is_warm_location);
            case driving:
                return checkSustainedSpeed(context, is_warm_location) ||
                        checkAverageSpeed(context, is_warm_location);
            default:
                return false;
        }
    }

    /**
     * Poor when there are no readings, none is moving, or none has an accuracy within 33 m.
     */
    public boolean isPoorSignal(ArrayList<Location> locations) {
        return isNullOrEmpty(locations) || allStationary(locations) || allInaccurate(locations);
    }

    public ArrayList<DetectedActivity> getActivities() {
        if (activities == null) {
            activities = new ArrayList<>(10);
        }
        return activities;
    }

    /**
     * Replaces all three histories with empty lists; lastActivityTime keeps its value.
     */
    void reset() {
        activities = new ArrayList<>(10);
        lowSpeedLocations = new ArrayList<>(5);
        highSpeedLocations = new ArrayList<>(5);
    }

    /**
     * True when the two newest activities are both IN_VEHICLE; that pair is logged.
     */
    boolean checkStillActivities(Context context) {
        if (getActivities().size() < 2) {
            return false;
        }
        ArrayList<DetectedActivity> window = new ArrayList<>(2);
        for (int i = getActivities().size() - 2; i < getActivities().size(); i++) {
            window.add(getActivities().get(i));
        }
        int facility = 0;
        for (DetectedActivity activity : window) {
            if (isStillActivity(activity)) {
                facility += 1;
            }
        }
        boolean result = (facility == 2);
        if (result) {
            LogRecord log_record = new LogRecord(new Date(), "0104", window);
            AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
        }
        return result;
    }

    /**
     * True when the two newest activities are both bicycle, foot, walking or running; they are
     * logged only in the detecting or driving state.
     */
    boolean checkActivityTransitions(Context context) {
        if (getActivities().size() < 2) {
            return false;
        }
        ArrayList<DetectedActivity> window = new ArrayList<>(2);
        for (int i = getActivities().size() - 2; i < getActivities().size(); i++) {
            window.add(getActivities().get(i));
        }
        int facility = 0;
        for (DetectedActivity activity : window) {
            if (isDrivingActivity(activity)) {
                facility += 1;
            }
        }
        boolean result = (facility == 2);
        if (result) {
            if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.detecting) {
                LogRecord log_record = new LogRecord(new Date(), "1010", window);
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            } else if (TripRecordingEngine.getInstance(context).getState() ==
                    RecordingState.driving) {
                LogRecord log_record = new LogRecord(new Date(), "2310", window);
                AnalyticsTracker.getInstance(context).trackEvent(context, log_record);
            }
        }
        return result;
    }


}
