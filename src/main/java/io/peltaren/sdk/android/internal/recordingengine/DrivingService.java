package io.peltaren.sdk.android.internal.recordingengine;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.internal.analytics2.AnalyticsTracker;
import io.peltaren.sdk.android.internal.analytics2.LogRecord;
import io.peltaren.sdk.android.internal.config.TripConfig;
import io.peltaren.sdk.android.internal.crash.CrashDetector;
import io.peltaren.sdk.android.internal.events.StateEvent;
import io.peltaren.sdk.android.internal.geofence.GeofenceRegistrar;
import io.peltaren.sdk.android.internal.gnss.GnssRecorder;
import io.peltaren.sdk.android.internal.gnss.GnssSupport;
import io.peltaren.sdk.android.internal.modelrealm.TripSDK;
import io.peltaren.sdk.android.internal.parser.FileUtils;
import io.peltaren.sdk.android.internal.parser.LocalisationTextsProvider;
import io.peltaren.sdk.android.internal.preferences.PreferenceStore;
import io.peltaren.sdk.android.internal.realm.GnssStore;
import io.peltaren.sdk.android.internal.realm.HighFrequencyDataStore;
import io.peltaren.sdk.android.internal.realm.TripManager;
import io.peltaren.sdk.android.internal.request.LocationProvider;
import io.peltaren.sdk.android.listener.Action;
import io.peltaren.sdk.android.model.O7LocalisationTexts;
import io.peltaren.sdk.android.service.TripUploadingJobIntentService;
import io.peltaren.sdk.android.trip.CrashStateChangedEvent;
import io.peltaren.sdk.android.trip.TripMarker;
import io.peltaren.sdk.android.trip.TripRecord;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.PeltaRenHelper;
import io.peltaren.sdk.android.util.PreferencesHelper;
import io.peltaren.sdk.android.util.SDKHelper;
import io.realm.Realm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

/**
 * Foreground service that records a single trip. onCreate starts the trip and its listeners, and
 * the TripRecord handler either ends or discards that trip and then stops the service.
 */
public class DrivingService extends Service implements TripConfig {

    private final Logger log = LoggerFactory.getLogger(DrivingService.class);

    public static Action tripListener = null;
    private final Map<Sensor, SensorRecorder> sensorListeners = new HashMap<>();

    private LocationManager locationManager;
    private LocationListener locationListener;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationProvider locationProvider;

    private Location lastLocation, savedLocation;
    private HandlerThread handlerThread;

    private boolean highFrequencyEnabled;

    public RecordingEngine tripRecorder;
    public RecordingEngine highFrequencyRecorder;
    private Date tripStartTime;
    private String tripId = null;
    private ServiceHandler handler;
    private GnssRecorder gpsTracker;

    @Override
    public void onCreate() {
        // The notification is posted first, so the service is already in the foreground before the
        // slower Realm work and listener registration run.
        showForegroundNotification();
        log.debug("thread id: " + Thread.currentThread().getId());
        log.debug("DrivingService created");
        EventBus.getDefault().register(this);

        highFrequencyEnabled = PreferenceStore.Companion.isHighFrequencyEnabled(getBaseContext());
        // Sensor callbacks are delivered on this thread's looper through the handler given to
        // registerListener, which keeps them off the main thread. onDestroy quits it.
        handlerThread = new HandlerThread("DrivingService", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new ServiceHandler(handlerThread.getLooper());

        locationProvider = PreferenceStore.Companion.getLocationProvider(getBaseContext());
        // This is the start time that the TripRecord handler compares against TIMEOUT_MS to decide
        // whether a trip was too short.
        tripStartTime = new Date();
        // tripId must exist before the recorders, the GnssRecorder and the listeners are created,
        // because all of them are keyed by it. The Realm instance is closed when this block exits.
        try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(getBaseContext()))) {
            tripId = TripManager.startTrip(getBaseContext(), realm);
            tripRecorder = new RecordingEngine(getBaseContext(), tripId, RecordingType.Trip);
            // High-frequency data exists for a trip only when this branch ran. Later code uses
            // highFrequencyRecorder != null as the test for that.
            if (PreferenceStore.Companion.isHighFrequencyDataEnabled(getBaseContext())) {
                HighFrequencyDataStore.Companion.createHfd(realm, tripId);
                highFrequencyRecorder = new RecordingEngine(getBaseContext(), tripId, RecordingType.HighFrequencyData);
                EventBus.getDefault().post(new CrashStateChangedEvent(new StateEvent(DateUtil.formatISODate(getBaseContext(), new Date()), CrashDetector.Companion.getInstance(getBaseContext()).getState())));
            }
        }

        // Failures while looking up the host receiver are logged, and trip start continues.
        try {
            if (tripListener != null) {
                tripListener.execute();
            }
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()).onTripStart(tripId);
            }
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException ex) {
            log.error(ex.toString());
        }

        // This must come before registerSensors, because startGpsLocationUpdates calls
        // gpsTracker.setUp.
        gpsTracker = new GnssRecorder(this, tripId);
        registerSensors();
    }

    private void showForegroundNotification() {
        O7LocalisationTexts texts = LocalisationTextsProvider.Helper.getLocalisedTexts(getApplicationContext());
        // This channel id must match NOTIFICATION_CHANNEL_ID below, since the notification refers
        // to its channel only by id.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "TripRecordingServiceId1")
                .setContentTitle(texts.getTripRecording())
                .setContentText(texts.getTripInProgress())
                .setWhen(0);

        // Any failure reading the configured icon or color falls back to the transparent icon, so
        // startForeground still gets a notification. Color.parseColor throws on a malformed hex
        // string.
        try {
            if (PeltaRenHelper.isResource(getBaseContext(),
                    PreferencesHelper.getNotificationIcon(getBaseContext()))) {
                mBuilder.setSmallIcon(PreferencesHelper.getNotificationIcon(getBaseContext()));
                mBuilder.setColor(Color.parseColor(
                        PreferencesHelper.getNotificationBackgroundColorInHex(getBaseContext())));
            } else {
                mBuilder.setSmallIcon(R.drawable.transparent);
            }
        } catch (Exception e) {
            log.debug("Notification crash: " + e.toString());
            mBuilder.setSmallIcon(R.drawable.transparent);
        }

        Notification notification = mBuilder.build();

        // As of API 26, NotificationChannels must be created and assigned to all Notifications
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String NOTIFICATION_CHANNEL_ID = "TripRecordingServiceId1";
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    texts.getTripRecording(), NotificationManager.IMPORTANCE_HIGH);
            // A null sound keeps the high-importance channel silent.
            channel.setSound(null, null);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        // The id must be nonzero, because startForeground rejects 0.
        startForeground(1, notification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        throw new UnsupportedOperationException();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it recreates it, and the recreated service's onCreate
        // starts a new trip.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        log.debug("DrivingService destroyed");
        // stopAllListeners also runs at trip end, so each of its steps must tolerate being
        // repeated.
        stopAllListeners();
        EventBus.getDefault().unregister(this);
        if (handlerThread.isAlive()) {
            handlerThread.quit();
        }
    }

    /**
     * There are three outcomes. An airplane stop discards the trip. A trip lasting no longer than
     * TIMEOUT_MS is discarded and reported as short. Any other trip is closed and queued for
     * upload.
     */
    @Subscribe
    public void onEvent(TripRecord event) {
        log.debug("Stop Recording event received");

        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()).onTripStop(tripId);
            }
        } catch (Exception ex) {
            log.error(ex.toString(), ex);
        }

        try {
            // Listeners stop before the trip is closed or deleted, so no further samples are
            // written to it.
            stopAllListeners();
            if (event.getRecording() == StopReason.airplane) {
                log.debug("StopRecordingEvent isFromAirplane !!!");
                finishTripData();
            } else {
                if (tripStartTime != null &&
                        (event.getDate().getTime() - tripStartTime.getTime()) <= TIMEOUT_MS) {
                    log.debug("Short trip detected!!!");
                    finishTripData();
                    AnalyticsTracker.trackEvent(getBaseContext(), new LogRecord(new Date(), "4499", null));
                    try {
                        O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()).shortTripDetected();
                    } catch (Exception ex) {
                        log.error(ex.toString(), ex);
                    }
                } else {
                    try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(getBaseContext()))) {
                        TripManager.endTrip(getBaseContext(), tripId, event.getDate(), realm);
                        if (highFrequencyRecorder != null) {
                            HighFrequencyDataStore.Companion.closeTrip(realm, tripId, event.getDate());
                        }
                        // The pending-trip broadcast is sent only when the trip recorded at least
                        // one packet.
                        TripSDK trip = TripManager.findTripById(realm, tripId);
                        if (trip != null) {
                            if (!trip.getPackets().isEmpty()) {
                                SDKHelper.sendPendingTripBroadcast(getBaseContext(), trip);
                            }
                        }
                    }

                    // Upload is enqueued only when the uploading service is not already running.
                    if (!PeltaRenHelper.isServiceRunning(getBaseContext(), TripUploadingJobIntentService.class)) {
                        TripUploadingJobIntentService.enqueueUpload(getBaseContext(), new Intent());
                    }
                }
            }
            CrashDetector.Companion.getInstance(getBaseContext()).reset();
        } catch (Exception ex) {
            log.error("Failed to end trip", ex);
        } finally {
            log.debug("Finally in end trip called!");
            tripId = null;
            stopSelf();
            CrashDetector.Companion.cancelTimer();
        }
    }

    @Subscribe
    public void onEvent(TripMarker event) {
        // Snapshot used as the geofence anchor when location updates stop. It stays null until a
        // TripMarker arrives after a first fix.
        savedLocation = lastLocation;
    }

    /**
     * Returns false when the device has no sensor of this type; nothing is registered in that
     * case.
     */
    private boolean registerSensor(int sensorType) {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        assert sensorManager != null;
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            int sensorDelay = PreferencesHelper.getSensorDelay(getBaseContext());
            log.debug("Sensor delay is: " + sensorDelay + " at sensor: " + sensor.getName());

            // The exact listener instance is kept, so stopAllListeners can unregister it per
            // sensor.
            sensorListeners.put(sensor, new SensorRecorder(this, sensor));
            return sensorManager.registerListener(sensorListeners.get(sensor), sensor, sensorDelay, handler);
        } else {
            return false;
        }
    }

    private void startLocationUpdates() {
        if (locationProvider == LocationProvider.FUSED) {
            startFusedLocationRequest();
        } else {
            startGpsLocationUpdates();
        }
    }

    /**
     * Both are stopped whatever the configured provider, because the fused path can fall back to
     * the GPS provider.
     */
    private void stopLocationUpdates() {
        stopFusedLocationUpdates();
        stopGpsLocationUpdates();
    }

    private void handleLocation(Location location) {
        // A fix whose time differs from the system clock by more than 5000 ms in either direction
        // gets the current time. For example, a fix 7 s old is re-stamped, while one 4 s old keeps
        // its own time.
        long currentTime = System.currentTimeMillis();
        // Expect timestamp difference in milliseconds.
        if (Math.abs(currentTime - location.getTime()) > 5000) {
            // Handle the case where location timestamp
            // and system time differ too much.
            location.setTime(currentTime);
        }

        // lastLocation is set before dispatch, so a TripMarker arriving meanwhile snapshots this
        // fix.
        lastLocation = location;
        try {
            if (O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()) != null) {
                O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()).onLocationChanged(getApplicationContext(), location);
            }
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException ex) {
            log.error(ex.toString());
        }

        TripRecordingEngine.getInstance(getBaseContext()).onLocationReceived(getBaseContext(), location);
        // Crash evaluation depends on the preference read once in onCreate, not its current value.
        if (highFrequencyEnabled) {
            CrashDetector.Companion.getInstance(getBaseContext()).evaluateLocation(location);
        }

        if (tripRecorder != null) {
            tripRecorder.recordLocation(location);
        }
        if (highFrequencyRecorder != null) {
            highFrequencyRecorder.recordLocation(location);
        }
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the newest fix of a batch is handled; earlier fixes in the same result are
                // dropped.
                if (locationResult.getLastLocation() != null) {
                    handleLocation(locationResult.getLastLocation());
                }
            }
        };
    }

    private void startFusedLocationRequest() {
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(1000L);
        request.setFastestInterval(1000L);
        locationRequest = request;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Updates start only in the completion callback, after location settings have been
        // checked.
        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(getBaseContext()).checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> startFusedUpdates(task));
    }

    private void startFusedUpdates(Task<LocationSettingsResponse> task) {
        try {
            // Rethrows a failed settings check as ApiException, which routes it to the switch
            // below.
            task.getResult(ApiException.class);
            createLocationCallback();
            // All location settings are satisfied. The client can initialize
            // location requests here
            if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                log.error("ACCESS FINE LOCATION not granted");
                return;
            }

            // Reached when at least one of fine or coarse location permission is granted.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getBaseContext());
            // Callbacks arrive on the looper of the thread that runs this completion listener.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
        } catch (ApiException apiException) {
            switch (apiException.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    log.info("LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
                    try {
                        if (O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()) != null) {
                            O7SDK.Companion.getPeltaRenBroadcastReceiver(getBaseContext()).onEventReceived(getBaseContext(), new O7Event.LocationSettingsResolutionRequired(apiException));
                        }
                    } catch (Exception ex) {
                        log.debug(ex.toString(), ex);
                    }
                    log.debug("Starting native GPS");
                    // The GPS fallback itself ends driving if GPS is off or permission is missing.
                    startGpsLocationUpdates();
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    log.debug("LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                    // These settings cannot be fixed by the user, so driving is stopped.
                    TripRecordingEngine.getInstance(getBaseContext()).stopDriving(getBaseContext(), 0, StopReason.locationSettingsUnavailable);
                    break;
                default:
                    log.debug("Default case: ", apiException);
                    break;
            }
        }
    }

    private void startGpsLocationUpdates() {
        log.debug("Requested Location Updates entered");
        locationListener = location -> handleLocation(location);
        locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationPermissionsGranted = PeltaRenHelper.checkIfUserHasGrantedLocationPermission(getBaseContext());
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (isLocationPermissionsGranted && isGPSEnabled) {
            log.debug("Starting GPS, all permissions are granted");
            // Updates are requested at most every 1000 ms and 1 m apart.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
            // GNSS recording is set up only on this success path; stopAllListeners tears it down.
            gpsTracker.setUp(locationManager);
        } else {
            TripRecordingEngine.getInstance(getBaseContext()).stopDriving(getBaseContext(), 0, StopReason.gpsError);
            log.debug("O7Error: isGPSEnabled = " + isGPSEnabled + " isLocationPermissionsGranted = " + isLocationPermissionsGranted);
        }
    }

    private void stopFusedLocationUpdates() {
        log.debug("stopFusedLocationUpdates");
        GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(getBaseContext());
        // The geofences are re-anchored on savedLocation, which may be null.
        geofenceRegistrar.refreshGeofences(getBaseContext(), savedLocation, true);
        if (fusedLocationClient != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    private void stopGpsLocationUpdates() {
        log.debug("stopGPSLocationUpdates");

        GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(getBaseContext());
        geofenceRegistrar.refreshGeofences(getBaseContext(), savedLocation, true);

        // locationManager is non-null only after startGpsLocationUpdates has run.
        if (locationManager != null) //registered
        {
            if (ContextCompat.checkSelfPermission(DrivingService.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                log.debug("Location permissions was not granted, no need to stop");
            } else {
                log.debug("Removing GPS location manager");
                locationManager.removeUpdates(locationListener);
            }
        }
    }

    private void registerSensors() {
        try {
            startLocationUpdates();
            for (int mode : SUPPORTED_MODES) {
                if (registerSensor(mode)) {
                    log.info("Successfully registered sensor " + mode);
                } else {
                    log.error("Failed to register sensor " + mode);
                }
            }
        } catch (Exception ex) {
            log.debug(ex.toString(), ex);
        }
    }

    /**
     * Synchronized, so a call from the event handler and one from onDestroy do not interleave.
     */
    private synchronized void stopAllListeners() {
        log.debug("Stopping cpu wake lock, location and sensor listeners");

        stopLocationUpdates();

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        for (Sensor sensor : sensorListeners.keySet()) {
            assert sensorManager != null;
            sensorManager.unregisterListener(sensorListeners.get(sensor), sensor);
        }
        sensorListeners.clear();

        if (tripRecorder != null) {
            tripRecorder.shutdown();
        }

        if (highFrequencyRecorder != null) {
            highFrequencyRecorder.shutdown();
        }

        if (gpsTracker != null) {
            gpsTracker.tearDown();
        }
    }

    /**
     * Deletes every stored row for the trip, then its cached files. It needs tripId, which is
     * still set here and cleared only in the finally block.
     */
    private void finishTripData() {
        try (Realm realm = Realm.getInstance(SDKHelper.getRealmConfiguration(getBaseContext()))) {
            TripManager.deleteTrip(realm, tripId);
            if (highFrequencyRecorder != null) {
                HighFrequencyDataStore.Companion.deleteHfd(realm, tripId);
            }
            if (GnssSupport.INSTANCE.isGnssSupported(getBaseContext())) {
                GnssStore.Companion.deleteGnss(realm, tripId);
            }
        }
        clearCachedData();
    }

    private void clearCachedData() {
        // Removes both groups of cached files that match this tripId.
        FileUtils.deleteMatchingFiles(getBaseContext(), "PeltaRen", tripId);
        FileUtils.deleteMatchingFiles(getBaseContext(), "PeltaRen_hfd", tripId);
    }

    /**
     * Exists only to give registerListener the background looper; it handles no messages.
     */
    private final class ServiceHandler extends Handler {
        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Sensor events are delivered on this handler's thread; no messages are handled here.
        }
    }
}
