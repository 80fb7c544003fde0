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

import c.c.a.c.i.i_2;

import com.google.android.gms.location.d_2;
import com.google.android.gms.location.e_2;
import com.google.android.gms.location.f_2;
import com.google.android.gms.location.h_2;
import com.google.android.gms.location.k;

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

/**
 * Registers exit-only geofences, one for each radius, around a location. Fences registered earlier
 * are removed first.
 */
public class GeofenceRegistrar {

    /**
     * The order of this array matters. Request ids start with these values, and
     * GeoFenceTransitionsIntentService maps index 0 to "0101" and index 1 to "0102".
     */
    public static final int[] radii = {200, 500};

    private final static Logger logger = LoggerFactory.getLogger(GeofenceRegistrar.class);

    private f_2 geofencingClient; //for geo fence

    public GeofenceRegistrar(@NonNull Context context) {
        if (geofencingClient == null) {
            geofencingClient = k.b(context);
        }
    }

    @NonNull
    private h_2 buildGeofencingRequest(@NonNull Context context, Location location) {
        h_2.a builder = new h_2.a();
        // trigger on exit
        builder.d(2);
        builder.b(createGeofences(context, location));
        return builder.c();
    }


    /**
     * Task result receiver
     *
     * @param task The task result
     */
    private static void logAddResult(i_2<Void> task) {
        if (task.t()) {
            logger.debug("Geofences added successfully");
        } else {
            logger.debug("Geofences not added with exception : " + task.o());
        }
    }

    private static void logRemoveAllResult(i_2<Void> task) {
        if (task.t()) {
            logger.debug("Geofences removed successfully");
        } else {
            logger.debug("Geofences not removed with exception : " + task.o());
        }
    }

    private static void logRemoveResult(i_2<Void> task) {
        if (task.t()) {
            logger.debug("Geofence removed successfully");
        } else {
            logger.debug("Geofence not removed with exception : " + task.o());
        }
    }

    /**
     * Create geo fences with different radius. See radii.
     *
     * @param context  The context that will be used.
     * @param location The user location.
     */
    @NonNull
    private List<e_2> createGeofences(@NonNull Context context, @NonNull Location location) {
        List<e_2> geofences = new ArrayList<>();
        for (int i = 0; i < radii.length; i++) {
            // Example id: "500-<uuid>". The radius prefix tells the fences apart when a transition
            // arrives. The UUID keeps the ids from each refresh distinct.
            String requestId = radii[i] + "-" + UUID.randomUUID().toString();
            e_2.a builder = new e_2.a();
            builder.e(requestId);
            builder.b(location.getLatitude(), location.getLongitude(), radii[i]);
            // never expire
            builder.c(-1L);
            // exit transition
            builder.f(2);
            //geofence loitering delay, that is how long before it is triggered in this case 0 immediate
            builder.d(0);
            e_2 geofence = builder.a();
            geofences.add(geofence);
            logger.debug("Creating geoFence: " + geofence.toString());
            // One "0012" event is tracked for each fence created, so each refresh tracks two.
            AnalyticsTracker.getInstance(context);
            AnalyticsTracker.trackEvent(context, new LogRecord(new Date(), "0012", geofence));
        }

        //save geo fence in shared preferences
        ArrayList<String> geofenceArrayList = new ArrayList<>();
        for (e_2 geofence : geofences) {
            geofenceArrayList.add(geofence.a());
        }
        PreferencesHelper.saveGeofenceArrayList(context, geofenceArrayList);
        return geofences;
    }

    private boolean hasLocationPermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private PendingIntent getTransitionPendingIntent(@NonNull Context context) {
        Intent intent = new Intent(context, GeoFenceTransitionsIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call.
        // That lets restoreGeofences remove by intent exactly what addGeofences registered.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("MissingPermission")
    private static void onLocationUpdate(@NonNull Context context, @Nullable Location location) {
        if (location != null) {
            new GeofenceRegistrar(context).refreshGeofences(context, location, false /*force*/);
        }
    }

    private void scheduleAddGeofences(Context context, Location location) {
        addGeofences(context, location);
    }

    @SuppressLint("MissingPermission")
    private void addGeofences(@NonNull Context context, Location location) {
        // Only fine location counts here. If the app holds coarse location alone,
        // requestLocationForGeofences still reads a location, but nothing is added.
        if (!hasLocationPermission(context)) {
            logger.debug("Geofences: missing location permission.");
            return;
        }

        TripRecordingEngine.getInstance(context);
        // While recording is paused nothing is added. The removal in refreshGeofences has already
        // run by then, so no fences stay registered.
        if (TripRecordingEngine.getState() == RecordingState.paused) {
            logger.debug("O7Trip recording not enabled, do not add geofences and return.");
            return;
        }

        geofencingClient.o(buildGeofencingRequest(context, location),
                getTransitionPendingIntent(context)
        ).c(GeofenceRegistrar::logAddResult);
    }

    /**
     * Removes the registered geofences, by the ids saved in shared preferences
     * or, if there are none, by the transition pending intent.
     *
     * @param context The context that will be used
     */
    public void restoreGeofences(@NonNull Context context) {
        // A null list means no ids were saved, so removal falls back to every fence tied to the
        // transition intent. A non-null empty list still takes the id path.
        ArrayList<String> geofenceArrayList = PreferencesHelper.getGeofenceArrayList(context);
        if (geofenceArrayList != null) {
            this.geofencingClient.q(geofenceArrayList).
                    c(GeofenceRegistrar::logRemoveResult);
        } else {
            this.geofencingClient.p(this.getTransitionPendingIntent(context)).
                    c(GeofenceRegistrar::logRemoveAllResult);
        }
    }

    public void refreshGeofences(@NonNull Context context, Location location, boolean force) {
        if (location == null) {
            return;
        }
        if (!force) {
            TripRecordingEngine.getInstance(context);
            // Without force, refreshing happens only in standby, so a state other than standby
            // keeps its current fences.
            if (TripRecordingEngine.getState() != RecordingState.standby) {
                return;
            }
        }
        restoreGeofences(context);
        // Removal is asynchronous. The add is posted 500 ms later on the main looper and is not
        // chained to the removal result.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            scheduleAddGeofences(context, location);
        }, 500);
    }

    //one time read of location for initial geo fence creation including geofence radius ranges
    @SuppressLint("MissingPermission")
    public void requestLocationForGeofences(@NonNull Context context) {
        d_2 fusedLocationClient =
                k.a(context);
        // Either fine or coarse permission lets the location read go ahead.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            logger.debug("Error, no location access.");
            return;
        } else {
            i_2<Location> task = fusedLocationClient.o();
            task.i((Location l) -> {
                // A null location is dropped in onLocationUpdate. The refresh is not forced, so it
                // only happens in standby.
                onLocationUpdate(context, l);
            });
        }
    }
}
