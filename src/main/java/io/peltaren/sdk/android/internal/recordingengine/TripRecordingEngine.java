/*
 * Runs trip recording as a singleton state machine. Location, activity-recognition, Bluetooth,
 * geofence and pause/resume callbacks move a static RecordingState among standby, detecting,
 * driving, stopping, stopped and paused, and start or stop the Android services that go with each
 * state. DrivingDetector is fed every sample, and its checks decide the transitions. stopDriving
 * enters stopping and schedules a delayed task that either extends the trip, when the RetryLimiter
 * grants it, or ends it by posting a TripRecord on the EventBus and moving to standby or paused. A
 * periodic GPS inactivity timer, started with driving, force-stops a trip that receives no
 * location fixes.
 */
package io.peltaren.sdk.android.internal.recordingengine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.enumeration.O7RecordingMode;
import io.peltaren.sdk.android.internal.analytics.AnalyticsHelper;
import io.peltaren.sdk.android.internal.geofence.GeofenceRegistrar;
import io.peltaren.sdk.android.internal.geofence.LocationScanner;
import io.peltaren.sdk.android.internal.analytics2.AnalyticsTracker;
import io.peltaren.sdk.android.internal.analytics2.LogRecord;
import io.peltaren.sdk.android.internal.network.AnalyticsEvent;
import io.peltaren.sdk.android.internal.parser.LocationProviderCheck;
import io.peltaren.sdk.android.internal.parser.VehicleLookup;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.request.TriggerType;
import io.peltaren.sdk.android.internal.scheduler.TripRecordingScheduler;
import io.peltaren.sdk.android.trip.CarBluetoothEvent;
import io.peltaren.sdk.android.trip.DrivingDetectionTriggerEvent;
import io.peltaren.sdk.android.trip.TripMarker;
import io.peltaren.sdk.android.trip.TripRecord;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripRecordingEngine {
    private static final Logger logger = LoggerFactory.getLogger(TripRecordingEngine.class);
    /**
     * Created lazily by getInstance; the Context passed there is only read to pick the first
     * state.
     */
    private static TripRecordingEngine instance = null;
    /**
     * Read and written only through the static synchronized getState/setState, which lock the
     * class monitor rather than the instance that the synchronized instance methods lock.
     */
    private static RecordingState currentState;

    /**
     * Holds the single pending delayed-stop task; it is cancelled and nulled whenever a stop is
     * restarted, resumed or forced, so an outdated stop never completes.
     */
    private Timer stopDrivingTimer;
    private Timer gpsInactivityTimer;
    /**
     * Created on first use by the stop task; it decides whether an expired stop delay extends the
     * trip instead of ending it.
     */
    private RetryLimiter vehicleConnectionTracker;

    /**
     * Epoch milliseconds of the last non-null location; null until a fix arrives, and reset by
     * cancelGpsInactivityTimer so that a new timer never compares against a stale fix.
     */
    private Long lastLocationTime = null;
    /**
     * Time of the latest stopDriving request; the delayed task reports this value, not the time it
     * fires, as the trip end, and a repeated stopDriving overwrites it.
     */
    private Date stopTime;

    /**
     * Double-checked creation: only the first call reads the stored pause flag and sets paused or
     * standby, and later calls return the existing instance unchanged.
     */
    public static TripRecordingEngine getInstance(Context context) {

        if (instance == null) {
            synchronized (TripRecordingEngine.class) {
                if (instance == null) {

                    instance = new TripRecordingEngine();

                    //SDK ready when it's not paused
                    if (PreferenceStore.Companion.isSdkStatePaused(context)) {
                        setState(RecordingState.paused);
                    } else {
                        setState(RecordingState.standby);
                    }
                }
            }
        }
        return instance;
    }

    public static synchronized RecordingState getState() {
        // Before any setState the state reads as standby.
        if (currentState == null)
            return RecordingState.standby;
        return currentState;
    }

    /**
     * Every call resets DrivingDetector, even when the same state is set again, so chained calls
     * such as stopped followed by standby each reset it.
     */
    public static synchronized void setState(RecordingState recordingState) {
        currentState = recordingState;
        logger.debug("State is: " + getState().name());
        DrivingDetector.getInstance().reset();
    }

    private RetryLimiter getVehicleConnectionTracker() {
        if (this.vehicleConnectionTracker == null) {
            this.vehicleConnectionTracker = new RetryLimiter();
        }

        return this.vehicleConnectionTracker;
    }

    /**
     * A cancelled java.util.Timer rejects new tasks, so the field is nulled here and stopDriving
     * then creates a fresh Timer.
     */
    private void cancelStopDrivingTimer() {
        //canceling of the existing timer
        if (stopDrivingTimer != null) {
            logger.debug("Cancelling stop driving timer.");
            stopDrivingTimer.cancel();
            stopDrivingTimer.purge();
            stopDrivingTimer = null;
        }
    }

    private void cancelGpsInactivityTimer() {
        if (gpsInactivityTimer != null) {
            logger.info("Cancelling gpsInactivity timer.");
            // Clearing the timestamp keeps the next inactivity timer from firing on a fix from an
            // earlier trip.
            lastLocationTime = null;
            gpsInactivityTimer.cancel();
            gpsInactivityTimer.purge();
            gpsInactivityTimer = null;
        }
    }

    private static void markPaused() {
        setState(RecordingState.paused);
    }

    /**
     * From API 26 (O) onward, a service started from the background must go through
     * startForegroundService; older versions use startService.
     */
    private void startDrivingDetectingService(Context context) {

        Intent serviceIntent = new Intent(context, DrivingDetectingService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    private void stopDrivingDetectingService(Context context) {
        Intent detectingServiceIntent = new Intent(context, DrivingDetectingService.class);
        context.stopService(detectingServiceIntent);
    }

    private void startDrivingService(Context context) {
        Intent drivingServiceIntent = new Intent(context, DrivingService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(drivingServiceIntent);
        } else {
            context.startService(drivingServiceIntent);
        }

    }

    /**
     * Re-requests location for geofences and starts the activity-recognition service; failures are
     * only logged, so onSdkResumed goes on to update state and analytics.
     */
    private void startActivityRecognition(Context context) {
        try {
            GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(context);
            geofenceRegistrar.requestLocationForGeofences(context);
            context.startService(new Intent(context, ActivityRecognitionIntentService.class));
        } catch (Exception ex) {
            logger.error(ex.toString());
        }
    }

    private void stopActivityRecognition(Context context) {
        try {
            GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(context);
            geofenceRegistrar.restoreGeofences(context);
            context.stopService(new Intent(context, ActivityRecognitionIntentService.class));
        } catch (Exception ex) {
            logger.error(ex.toString());
        }
    }

    /**
     * Returns true only when location permission, GPS and background location are all granted;
     * only a missing base permission also records the "ls" analytics event.
     */
    private boolean hasLocationAccess(Context context) {
        boolean isLocationPermissionsGranted = PeltaRenHelper.checkIfUserHasGrantedLocationPermission(context);

        if (!isLocationPermissionsGranted) {
            logger.debug("isLocationPermissionsGranted NOT granted");
            AnalyticsEvent event = new AnalyticsEvent(DateUtil.formatISODate(context, new Date()), "ls", 1, true);
            AnalyticsHelper.recordEvent(context, event);
        }

        boolean isGPSEnabled = PeltaRenHelper.isGPSEnabled(context);
        boolean isBackgroundPermissionGranted = PeltaRenHelper.isBackgroundLocationGranted(context);

        if (isLocationPermissionsGranted && isGPSEnabled && isBackgroundPermissionGranted) {
            logger.debug("Starting GPS, all permissions are granted");
            return true;
        } else {
            logger.debug("O7Error: isGPSEnabled = " + isGPSEnabled + " isLocationPermissionsGranted = " + isLocationPermissionsGranted + " isBackgroundPermissionGranted = " + isBackgroundPermissionGranted);
            return false;
        }
    }

    private void startGpsInactivityTimer(Context context) {
        logger.info("Start gpsInactivity timer.");

        if (gpsInactivityTimer == null) {
            this.gpsInactivityTimer = new Timer();
        }

        // Runs immediately and then every 60000 ms. Example: last fix at t=0 and a tick at
        // t=300000 give diff 300000 ≥ 300000, so the trip is force-stopped; a tick at t=240000
        // does nothing.
        gpsInactivityTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Date now = new Date();

                // With no fix since the timer started, the check never stops the trip.
                if (lastLocationTime != null) {
                    long diff = now.getTime() - lastLocationTime;

                    if (diff >= RecordingTimeouts.inactivityTimeout) {
                        logger.info("Stopping trip due to driving inactivity");
                        // forceStopDriving cancels this same timer from inside its own task, which
                        // java.util.Timer permits.
                        forceStopDriving(context);
                    }
                }
            }
        }, 0, RecordingTimeouts.inactivityCheckInterval);
    }

    /**
     * Ignored when the user is signed out or recording is manual. Otherwise the trip enters
     * stopping, and after delay ms the timer thread either extends or ends it; a delay of 0 runs
     * the decision promptly on that thread.
     */
    public synchronized void stopDriving(final Context context, final long delay, final StopReason reason) {
        logger.debug("stopDriving called with SDK state: " + getState().name());

        if (!O7SDK.Companion.getInstance(context).isSignedIn()) {
            logger.debug("Could not stop driving O7SDKState is: " + getState().name() + " and user logged in state: " + O7SDK.Companion.getInstance(context).isSignedIn());
            return;
        }

        if (PreferenceStore.Companion.getRecordingMode(context) == O7RecordingMode.manual) {
            logger.debug("Recording mode is manual, returning...");
            return;
        }

        logger.debug("Stop driving called!!!");
        this.stopTime = new Date();

        // The marker is posted for every accepted stop request, including ones later extended or
        // resumed.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TripMarker());

        setState(RecordingState.stopping);

        // Restarts the countdown: with delay 120000, calls at t=0 and t=60000 leave one task that
        // fires at t=180000.
        cancelStopDrivingTimer();

        if (stopDrivingTimer == null) {
            logger.debug("stopDrivingTimer created with delay: " + delay);
            stopDrivingTimer = new Timer();
        }

        AnalyticsTracker.getInstance(context);
        AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "2300", null));

        stopDrivingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Takes the same lock as the synchronized instance methods. The state check then
                // drops this task if resumeDriving, forceStopDriving or a later pause already
                // moved the state out of stopping.
                synchronized (TripRecordingEngine.this) {
                if (getState() != RecordingState.stopping) {
                    return;
                }
                RetryLimiter tracker = getVehicleConnectionTracker();

                // A granted acquire returns to driving without posting a TripRecord and keeps the
                // GPS inactivity timer running.
                if (tracker.tryAcquire(context)) {
                    logger.info("Connected vehicle extended trip");
                    setState(RecordingState.driving);
                } else {
                    // Resetting after a refusal starts the next trip with a fresh limiter.
                    tracker.reset();
                    AnalyticsTracker.getInstance(context);
                    AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "3400", null));

                    setState(RecordingState.stopped);

                    // Posted only here, after the delay, with the time of the stop request.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TripRecord(stopTime, reason));

                    // Airplane reasons end in paused so detection does not restart; every other
                    // reason ends in standby.
                    if (reason == StopReason.airplane || reason == StopReason.airplaneMode) {
                        //do not go back to standby
                        setState(RecordingState.paused);
                    } else {
                        setState(RecordingState.standby);
                    }

                    // True exactly when the reason was not an airplane one, so "4000" marks a
                    // return to standby.
                    if (getState() == RecordingState.standby) {
                        AnalyticsTracker.getInstance(context);
                        AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "4000", null));
                    }

                    // The inactivity timer is stopped only when the trip really ends, not on an
                    // extension.
                    cancelGpsInactivityTimer();

                    logger.debug("O7Trip recording stopped >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                }
                }
            }
        }, delay);
    }

    /**
     * When signed in and in standby, this records "0105" and posts a sticky carBluetooth trigger.
     * During driving or stopping it instead posts a connected=true CarBluetoothEvent.
     * startDetection is always attempted, and it does nothing unless recording is auto, the user
     * is signed in and the state is standby.
     */
    public void onCarBluetoothConnected(Context context, BluetoothDevice device) {
        logger.debug("onCarBluetoothConnectionDetected called");

        if (O7SDK.Companion.getInstance(context).isSignedIn() && getState() == RecordingState.standby) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0105", null));
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new DrivingDetectionTriggerEvent(TriggerType.carBluetooth, new Date().getTime()));
        } else if (getState() == RecordingState.driving || getState() == RecordingState.stopping) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CarBluetoothEvent(device, new Date().getTime(), true));
        }

        startDetection(context);
    }

    public void onLocationReceived(Context context, Location location) {
        if (location == null) {
            return;
        }

        // Every fix refreshes the timestamp that the GPS inactivity timer checks, whatever the
        // state.
        this.lastLocationTime = new Date().getTime();
        DrivingDetector.getInstance().onLocation(context, location);

        // check if user is in airplane mode
        if (DrivingDetector.getInstance().checkStandbyTransition(context)) {
            logger.info("AirplaneDetected");
            pauseDriving(context, StopReason.airplane, 60000000);
            return;
        }

        switch (getState()) {
            // This case has no break and falls through into detecting. A standby fix may therefore
            // first stop a still-running DrivingService with zero delay and then still start
            // driving.
            case standby:
                logger.debug("User is driving and we are in standby mode !");
                if (PeltaRenHelper.isServiceRunning(context, DrivingService.class)) {
                    logger.debug("Stopping Driving service!");
                    stopDriving(context, 0, StopReason.normal);
                }
            case detecting:
                if (DrivingDetector.getInstance().detectDriving(context, true)) {
                    logger.debug("onLocationReceived : shouldStartOrRestartDriving in detecting mode!!!");
                    // stopDetection sets standby first; startDriving then moves to driving,
                    // because it accepts any state except driving and paused.
                    stopDetection(context);
                    startDriving(context);
                }
                break;
            case driving:
                if (DrivingDetector.getInstance().checkLowSpeed(context)) {
                    logger.debug("onLocationReceived : shouldStopDriving in driving mode!!!");
                    // Uses the configured inactivity delay, so the trip sits in stopping and can
                    // still be resumed by later fixes.
                    stopDriving(context, PreferencesHelper.getDrivingInactivity(context), StopReason.normal);
                }
                break;
            case stopping:
                if (DrivingDetector.getInstance().detectDriving(context, false)) {
                    logger.debug("onLocationReceived : shouldStartOrRestartDriving in stopping mode!!!");
                    // Cancels the pending stop, so the trip continues without a TripRecord being
                    // posted.
                    resumeDriving();
                }
                break;
            default:
                break;
        }
    }

    public void onActivityRecognitionEvent(Context context, com.google.android.gms.location.DetectedActivity event) {
        if (event == null) {
            return;
        }

        // When recording should be paused, a location scan runs only if the still-activity check
        // passes, and all state handling is skipped.
        if (VehicleLookup.shouldPauseRecording(context)) {
            logger.debug("isRecordingModeConnectedVehicleAndNotConnected triggered!");

            if (DrivingDetector.getInstance().checkStillActivities(context)) {
                new LocationScanner(context).startLocationScan();
            }
            return;
        }

        if (getState() == RecordingState.standby) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0011", event));
        } else if (getState() == RecordingState.detecting) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "1102", event));
        } else if (getState() == RecordingState.stopping) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "3302", event));
        }

        // 0 is DetectedActivity.IN_VEHICLE in Play Services.
        if (event.getType() == 0) {
            logger.debug("onActivityRecognitionEventReceived called with activity: " + event.toString());
        }

        DrivingDetector.getInstance().onActivity(context, event);

        // Activity events never act on stopping or paused; stopping is left to location fixes and
        // the stop timer.
        switch (getState()) {
            case standby:
                if (DrivingDetector.getInstance().checkStillActivities(context)) {
                    logger.debug("onActivityRecognitionEventReceived called shouldStartDrivingDetectionBasedOnDA in standby");
                    startDetection(context);
                }
                break;
            case detecting:
                if (DrivingDetector.getInstance().checkActivityTransitions(context)) {
                    logger.debug("onActivityRecognitionEventReceived called shouldStopDrivingDetectionOrDrivingBasedOnDA in detecting");
                    stopDetection(context);
                }
                break;
            case driving:
                if (DrivingDetector.getInstance().checkActivityTransitions(context)) {
                    logger.debug("onActivityRecognitionEventReceived called shouldStopDrivingDetectionOrDrivingBasedOnDA in driving");
                    stopDriving(context, PreferencesHelper.getDrivingInactivity(context), StopReason.normal);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Schedules the later resume with requestCode, stops activity recognition, and ends any active
     * trip with zero delay. The stop happens only when signed in, and stopDriving also ignores it
     * in manual mode, leaving the state unchanged.
     */
    public synchronized void pauseDriving(Context context, StopReason reason, int requestCode) {
        logger.info("SDK paused");
        if (reason != null && reason == StopReason.userActivity) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0501", null));
        }

        TripRecordingScheduler.scheduleRecording(context, requestCode);
        stopActivityRecognition(context);

        if (((getState() == RecordingState.driving) || getState() == RecordingState.stopping) && O7SDK.Companion.getInstance(context).isSignedIn()) {
            stopDriving(context, 0, reason);
        }
        else if (getState() == RecordingState.detecting) {
            stopDetection(context);
        }

        // Setting paused only after 500 ms on the main looper leaves the state at stopping for the
        // zero-delay stop task. That task returns without posting a TripRecord once the state is
        // no longer stopping.
        new Handler(Looper.getMainLooper()).postDelayed(() -> markPaused(), 500);
    }

    /**
     * Neither the current state nor sign-in is checked; callers invoke this only from stopping.
     */
    public synchronized void resumeDriving() {
        logger.debug("resumeDriving called");
        cancelStopDrivingTimer();
        setState(RecordingState.driving);
    }

    public void onGeofenceExit(Context context) {
        logger.debug("onGeoFenceExitEventReceived called");

        // When recording should be paused, a location scan runs instead of trip detection.
        if (VehicleLookup.shouldPauseRecording(context)) {
            logger.debug("isRecordingModeConnectedVehicleAndNotConnected triggered!");
            new LocationScanner(context).startLocationScan();
        } else {
            startDetection(context);
        }
    }

    public void onCarBluetoothDisconnected(Context context, BluetoothDevice device) {
        logger.debug("onCarBluetoothDisconnectionDetected called");

        // A disconnect during driving records "2350" and starts a delayed stop, leaving the state
        // at stopping.
        if (getState() == RecordingState.detecting) {
            stopDetection(context);
        } else if (getState() == RecordingState.driving) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "2350", null));
            stopDriving(context, PreferencesHelper.getDrivingInactivity(context), StopReason.normal);
        }

        // Evaluated after the branch above, so a trip just moved to stopping still receives the
        // connected=false event.
        if (getState() == RecordingState.driving || getState() == RecordingState.stopping) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CarBluetoothEvent(device, new Date().getTime(), false));
        }
    }

    /**
     * Requires auto recording, a signed-in user, standby and full location access. The state is
     * set to detecting before the service starts, and a failure of the location check records
     * "0099".
     */
    public void startDetection(Context context) {
        logger.debug("startDetection called");
        if (PreferenceStore.Companion.getRecordingMode(context) != O7RecordingMode.auto) {
            logger.debug("Recording mode is not fullAuto, returning...");
            return;
        }
        if (O7SDK.Companion.getInstance(context).isSignedIn() && (getState() == RecordingState.standby)) {
            if (hasLocationAccess(context)) {
                logger.debug("Location services enabled!");
                setState(RecordingState.detecting);
                startDrivingDetectingService(context);
            } else {
                logger.debug("Location services NOT enabled, cannot start detection!");
                AnalyticsTracker.getInstance(context);
                AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0099", null));
            }
        } else {
            logger.debug("Cannot start trip detection: o7SDKState is: " + getState().name() + " and user sign in status: " + O7SDK.Companion.getInstance(context).isSignedIn());
        }

    }

    /**
     * Sets standby whatever the prior state is; callers decide when this is valid, for example
     * forceStartDriving then sets driving.
     */
    public void stopDetection(Context context) {
        logger.debug("stopDetection called");
        //this will stop the DrivingDetecting service
        stopDrivingDetectingService(context);
        setState(RecordingState.standby);
    }

    public void startDriving(Context context) {
        logger.debug("startDriving called");
        // Proceeds from standby, detecting, stopping or stopped; refuses when signed out, already
        // driving or paused.
        if (!O7SDK.Companion.getInstance(context).isSignedIn() || getState() == RecordingState.driving || getState() == RecordingState.paused) {
            logger.debug("Could not start driving O7SDKState is: " + getState().name() + " and user logged in state: " + O7SDK.Companion.getInstance(context).isSignedIn());
            return;
        }

        logger.debug("O7Trip recording started >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Started before the state changes, so the check is already scheduled when driving begins.
        startGpsInactivityTimer(context);
        setState(RecordingState.driving);
        startDrivingService(context);
    }

    /**
     * Lombok's SneakyThrows lets the checked SdkException escape without a throws clause.
     */
    @SneakyThrows
    public void forceStartDriving(Context context) {
        // Stricter than startDriving: stopping is rejected too, and rejections throw instead of
        // returning silently.
        if (!O7SDK.Companion.getInstance(context).isSignedIn() || getState() == RecordingState.driving || getState() == RecordingState.stopping || getState() == RecordingState.paused) {
            logger.info("Cannot start force trip start, user is signed out or is driving.");
            throw new SdkException("User is not signed in or is already driving!!!");
        }

        // Only the GPS provider is checked here, not the permissions that hasLocationAccess
        // requires.
        boolean hasGPS = LocationProviderCheck.Helper.isGpsEnabled(context);
        if (!hasGPS) {
            logger.info("Cannot start force trip start, GPS is off.");
            throw new SdkException("Location is not enabled, cannot start the trip!!!");
        }

        if (getState() == RecordingState.standby) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0299", null));
        } else if (getState() == RecordingState.detecting) {
            stopDetection(context);

            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "1299", null));
        }

        logger.debug("O7Trip recording started from forceStartDriving >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        setState(RecordingState.driving);
        startDrivingService(context);

        startGpsInactivityTimer(context);
    }

    public synchronized void forceStopDriving(Context context) {
        // Cancelled before the guard, so even an ignored call stops the inactivity checks.
        cancelGpsInactivityTimer();

        // Acts only on a signed-in driving or stopping trip; every other state returns
        // immediately.
        if (!O7SDK.Companion.getInstance(context).isSignedIn() || getState() == RecordingState.standby || getState() == RecordingState.detecting || getState() == RecordingState.stopped || getState() == RecordingState.paused) {
            return;
        }

        // Drops any pending delayed stop so the trip cannot end a second time; the RetryLimiter is
        // not consulted or reset.
        cancelStopDrivingTimer();
        // Unlike the delayed path, the end time is now rather than an earlier stop request.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TripRecord(new Date(), StopReason.forceStop));

        if (getState() == RecordingState.driving) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "2305", null));
        } else if (getState() == RecordingState.stopping) {
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "3405", null));
        }

        AnalyticsTracker.getInstance(context);
        AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "4000", null));

        logger.debug("O7Trip recording stopped from forceStopDriving >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        setState(RecordingState.standby);
    }

    /**
     * Clears the stored pause flag, cancels the scheduled resume and restarts activity
     * recognition. Only when the state was not already standby is it set to standby and the
     * receiver notified, with receiver failures logged. "5000" is recorded on every call.
     */
    public synchronized void onSdkResumed(Context context) {
        logger.info("SDK resumed");
        PreferenceStore.Companion.setSdkStatePaused(context, false);

        TripRecordingScheduler.cancelScheduler(context);
        startActivityRecognition(context);

        if (getState() != RecordingState.standby) {
            setState(RecordingState.standby);

            try {
                if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                    O7SDK.Companion.getPeltaRenBroadcastReceiver(context).onTripRecordingResumed();
                }
            } catch (Exception ex) {
                logger.error(ex.toString(), ex);
            }
        }

        AnalyticsTracker.getInstance(context);
        AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "5000", null));
    }

}
