/*
 * Obtains one fresh high-accuracy location and uses it to refresh the geofences through
 * GeofenceRegistrar. startLocationScan must run first: it checks GPS, builds the location request,
 * callback and fused client kept in fields, then asks the settings client whether the request can
 * be met. If it can, updates are requested and the first non-null fix refreshes the fences and
 * stops updates; otherwise a 30 second timer stops them. If the settings check fails, the last
 * known location is used instead, and a resolution-required status is forwarded to the SDK's
 * broadcast receiver.
 */
package io.peltaren.sdk.android.internal.geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;

import io.peltaren.sdk.android.O7SDK;
import io.peltaren.sdk.android.events.O7Event;
import io.peltaren.sdk.android.util.PeltaRenHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationScanner {

    private final Logger logger = LoggerFactory.getLogger(LocationScanner.class);
    private Context context;

    /**
     * Replaced on each startTimeoutTimer call; cancelled either by the first location result or by
     * its own task.
     */
    private Timer timeoutTimer;

    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    public LocationScanner(Context context) {
        this.context = context;
    }

    private void handleLocation(Location location) {
        // A null last known location is only logged, and nothing is registered.
        if (location != null) {
            logger.debug("Geofence location: " + location.toString());
            GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(context);
            // A non-forced refresh, so fences change only while the recording engine is in
            // standby.
            geofenceRegistrar.refreshGeofences(context, location, false);
        } else logger.debug("Geofence location is null.");
    }

    @SuppressLint("MissingPermission")
    private void onLocationSettingsComplete(com.google.android.gms.tasks.Task<LocationSettingsResponse> task) {
        try {
            // throws if the location settings are not satisfied
            task.getResult(ApiException.class);
            // Either fine or coarse permission is enough to request updates; without both, no
            // timer is started and no updates are requested.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                logger.error("ACCESS FINE LOCATION not granted");
                return;
            }
            // stop the location updates after a timeout
            startTimeoutTimer();
            // Results are delivered on the looper of the thread running this listener; Task
            // listeners added without an executor run on the main thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        } catch (ApiException e) {
            logger.debug("Location FailureListener.");
            if (mFusedLocationClient != null) {
                // The fallback uses the last known location, which may be old or null.
                mFusedLocationClient.getLastLocation().addOnSuccessListener(this::handleLocation);
            } else {
                logger.debug("mFusedLocationClient is null.");
            }

            switch (e.getStatusCode()) {
                case 6: // resolution required
                    logger.info("LocationSettingsStatusCodes.RESOLUTION_REQUIRED");
                    try {
                        // The ApiException is carried inside the event. The receiver is looked up
                        // twice, and any exception it throws is logged and not rethrown.
                        if (O7SDK.Companion.getPeltaRenBroadcastReceiver(context) != null) {
                            O7SDK.Companion.getPeltaRenBroadcastReceiver(context)
                                    .onEventReceived(context, new O7Event.LocationSettingsResolutionRequired(e));
                        }
                    } catch (Exception ex) {
                        logger.debug(ex.toString(), ex);
                    }
                    break;
                case 8502: // settings change unavailable
                    logger.debug("LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE");
                    break;
                default:
                    logger.debug("Default case: ", e);
                    break;
            }
        }
    }

    @SuppressLint("VisibleForTests")
    private void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        // high accuracy
        mLocationRequest.setPriority(100);
        // Asks for updates about every 1000 ms and never faster than every 500 ms, though the
        // callback stops them after the first non-null fix.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(Math.round(500));
    }

    @SuppressLint("VisibleForTests")
    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        builder.build();
    }

    private void createLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Only the last location of the batch is used; a null one leaves both updates and
                // the timer running until the timeout.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    logger.debug("Insert geo fence with location: " + location.toString());
                    GeofenceRegistrar geofenceRegistrar = new GeofenceRegistrar(context);
                    //refresh geo fences
                    geofenceRegistrar.refreshGeofences(context, location, false);
                    //location update is done
                    cancelTimeoutTimer();
                    removeLocationUpdates();
                }
            }
        };
    }

    private void removeLocationUpdates() {
        // Does nothing if startLocationScan has not yet created the client and callback. It is
        // reached both from the callback and from the timer thread.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    private void startTimeoutTimer() {
        timeoutTimer = new Timer();
        // 30 * 1000 ms gives a 30 second limit. The task runs on the Timer's own thread, stops
        // updates and cancels the timer, which ends that thread.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                removeLocationUpdates();
                cancelTimeoutTimer();
            }
        }, 30 * 1000);
    }

    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            // cancel discards the pending task and purge clears it from the queue. The field is
            // not reset, so a later call cancels the same, already cancelled timer.
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
    }

    public void startLocationScan() {
        logger.debug("Starting GPS to find user location and register geofences");

        boolean isGpsEnabled = PeltaRenHelper.isGPSEnabled(context);
        // With GPS off nothing is created, so the fields keep whatever they held before.
        if(!isGpsEnabled){
            logger.debug("Scan for geofence failed due to closed gps");
            return;
        }

        createLocationRequest();
        buildLocationSettingsRequest();
        createLocationCallback();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // The settings request passed to the check is built here from mLocationRequest.
        // onLocationSettingsComplete then relies on the request, callback and client set just
        // above.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationServices.getSettingsClient(context)
                .checkLocationSettings(builder.build())
                .addOnCompleteListener(this::onLocationSettingsComplete);
    }
}
