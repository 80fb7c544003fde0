/*
 * Registers and replaces exit geofences around the user's location. refreshGeofences is the entry
 * point. Unless forced, it proceeds only while TripRecordingEngine reports standby, removes the
 * previously registered fences, and 500 ms later on the main thread adds two circular fences of
 * 200 m and 500 m centred on the given location. Each fence gets a fresh radius-uuid id, the ids
 * are saved through PreferencesHelper for the next removal, and every fence uses the same
 * PendingIntent for GeoFenceTransitionsIntentService, which reads the radius prefix back out of
 * the id. requestLocationForGeofences starts the same path from the last known location.
 */
package io.peltaren.sdk.android.internal.geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import io.peltaren.sdk.android.internal.analytics2.AnalyticsTracker;
import io.peltaren.sdk.android.internal.analytics2.LogRecord;
import io.peltaren.sdk.android.internal.recordingengine.RecordingState;
import io.peltaren.sdk.android.internal.recordingengine.TripRecordingEngine;
import io.peltaren.sdk.android.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeofenceRegistrar {

    /**
     * Fence radii in metres, read by the transition service in this order: an index 0 prefix there
     * gives analytics code "0101" and an index 1 prefix gives "0102". Changing a value changes
     * both the fence size and the id prefix the service matches.
     */
    public static final int[] radii = {200, 500};

    private final static Logger logger = LoggerFactory.getLogger(GeofenceRegistrar.class);

    /**
     * Created in the constructor; every add and remove in this class goes through this client.
     */
    private GeofencingClient geofencingClient; //for geo fence

    public GeofenceRegistrar(@NonNull Context context) {
        if (geofencingClient == null) {
            geofencingClient = LocationServices.getGeofencingClient(context);
        }
    }

    @NonNull
    private GeofencingRequest buildGeofencingRequest(@NonNull Context context, Location location) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // trigger on exit
        builder.setInitialTrigger(2);
        builder.addGeofences(createGeofences(context, location));
        return builder.build();
    }


    /**
     * Task result receiver
     *
     * @param task The task result
     */
    private static void logAddResult(Task<Void> task) {
        if (task.isSuccessful()) {
            logger.debug("Geofences added successfully");
        } else {
            logger.debug("Geofences not added with exception : " + task.getException());
        }
    }

    private static void logRemoveAllResult(Task<Void> task) {
        if (task.isSuccessful()) {
            logger.debug("Geofences removed successfully");
        } else {
            logger.debug("Geofences not removed with exception : " + task.getException());
        }
    }

    private static void logRemoveResult(Task<Void> task) {
        if (task.isSuccessful()) {
            logger.debug("Geofence removed successfully");
        } else {
            logger.debug("Geofence not removed with exception : " + task.getException());
        }
    }

    /**
     * Create geo fences with different radius. See radii.
     *
     * @param context  The context that will be used.
     * @param location The user location.
     */
    @NonNull
    private List<Geofence> createGeofences(@NonNull Context context, @NonNull Location location) {
        List<Geofence> geofences = new ArrayList<>();
        for (int i = 0; i < radii.length; i++) {
            // For radius 200 this yields "200-" followed by a random UUID. The prefix is what the
            // transition service matches on, and the random part makes every refresh's ids new.
            String requestId = radii[i] + "-" + UUID.randomUUID().toString();
            Geofence.Builder builder = new Geofence.Builder();
            builder.setRequestId(requestId);
            builder.setCircularRegion(location.getLatitude(), location.getLongitude(), radii[i]);
            // never expire
            builder.setExpirationDuration(-1L);
            // exit transition
            builder.setTransitionTypes(2);
            //geofence loitering delay, that is how long before it is triggered in this case 0 immediate
            builder.setLoiteringDelay(0);
            Geofence geofence = builder.build();
            geofences.add(geofence);
            logger.debug("Creating geoFence: " + geofence.toString());
            // Called for its side effect before the static trackEvent, as in the transition
            // service.
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0012", geofence));
        }

        //save geo fence in shared preferences
        ArrayList<String> geofenceArrayList = new ArrayList<>();
        for (Geofence geofence : geofences) {
            geofenceArrayList.add(geofence.getRequestId());
        }
        // The saved ids are what restoreGeofences removes next time. They are written while the
        // request is built, before the fences are added and whether or not the add succeeds.
        PreferencesHelper.saveGeofenceArrayList(context, geofenceArrayList);
        return geofences;
    }

    private boolean hasLocationPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private PendingIntent getTransitionPendingIntent(@NonNull Context context) {
        Intent intent = new Intent(context, GeoFenceTransitionsIntentService.class);
        // Request code 0 and the same explicit intent give an equal PendingIntent on every call,
        // so removal by PendingIntent in restoreGeofences matches the one used when adding. It is
        // mutable so the location service can fill in the extras that GeofencingEvent.fromIntent
        // reads.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @SuppressLint("MissingPermission")
    private static void onLocationUpdate(@NonNull Context context, @Nullable Location location) {
        if (location != null) {
            // Called only with a non-null location; it builds a fresh registrar and refreshes
            // without force, so the standby check applies.
            new GeofenceRegistrar(context).refreshGeofences(context, location, false /*force*/);
        }
    }

    private void scheduleAddGeofences(Context context, Location location) {
        addGeofences(context, location);
    }

    @SuppressLint("MissingPermission")
    private void addGeofences(@NonNull Context context, Location location) {
        // Requires fine location; coarse alone, which requestLocationForGeofences accepts, stops
        // here without registering anything.
        if (!hasLocationPermission(context)) {
            logger.debug("Geofences: missing location permission.");
            return;
        }

        TripRecordingEngine.getInstance(context);
        // getInstance is called for its side effect before the static getState. While recording is
        // paused no fences are added, though the removal in refreshGeofences has already been
        // issued.
        if (TripRecordingEngine.getState() == RecordingState.paused) {
            logger.debug("O7Trip recording not enabled, do not add geofences and return.");
            return;
        }

        // The outcome is only logged; a failed add leaves no new fences registered, while the ids
        // saved during request building stay in preferences.
        geofencingClient.addGeofences(buildGeofencingRequest(context, location),
                getTransitionPendingIntent(context)
        ).addOnCompleteListener(GeofenceRegistrar::logAddResult);
    }

    /**
     * Removes the registered geofences, by the ids saved in shared preferences
     * or, if there are none, by the transition pending intent.
     *
     * @param context The context that will be used
     */
    public void restoreGeofences(@NonNull Context context) {
        ArrayList<String> geofenceArrayList = PreferencesHelper.getGeofenceArrayList(context);
        if (geofenceArrayList != null) {
            // Removal is asynchronous; this method returns before the task completes.
            this.geofencingClient.removeGeofences(geofenceArrayList).
                    addOnCompleteListener(GeofenceRegistrar::logRemoveResult);
        } else {
            this.geofencingClient.removeGeofences(this.getTransitionPendingIntent(context)).
                    addOnCompleteListener(GeofenceRegistrar::logRemoveAllResult);
        }
    }

    public void refreshGeofences(@NonNull Context context, Location location, boolean force) {
        if (location == null) {
            return;
        }
        // force skips the standby check; without it, any state other than standby leaves the
        // existing fences untouched.
        if (!force) {
            TripRecordingEngine.getInstance(context);
            if (TripRecordingEngine.getState() != RecordingState.standby) {
                return;
            }
        }
        // restoreGeofences only starts an asynchronous removal, and the add is posted 500 ms later
        // on the main looper rather than chained to that task. Because the new ids are fresh
        // UUIDs, a removal by the old saved ids cannot hit the new fences.
        restoreGeofences(context);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            scheduleAddGeofences(context, location);
        }, 500);
    }

    //one time read of location for initial geo fence creation including geofence radius ranges
    @SuppressLint("MissingPermission")
    public void requestLocationForGeofences(@NonNull Context context) {
        FusedLocationProviderClient fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(context);
        // Either fine or coarse permission passes this check.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            logger.debug("Error, no location access.");
            return;
        } else {
            // getLastLocation can succeed with a null location; onLocationUpdate ignores it, so no
            // fences change.
            Task<Location> task = fusedLocationClient.getLastLocation();
            task.addOnSuccessListener((Location l) -> {
                onLocationUpdate(context, l);
            });
        }
    }
}
