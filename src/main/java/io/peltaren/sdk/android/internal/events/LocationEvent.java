/*
 * Converts an Android Location into an event with source "location", timestamped from the fix time
 * via DateUtil.formatISODate, and keeps the Location itself for getLocation. The values string
 * always holds latitude, longitude, accuracy, speed and heading. Elevation and vertical accuracy
 * are inserted only when the fix has them.
 */
package io.peltaren.sdk.android.internal.events;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;

import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.GenUtil;
import io.peltaren.sdk.android.util.MathHelper;

public class LocationEvent extends EventResponse {

    private Location location;

    public LocationEvent(Context context, String tripId, Location event) {
        super(tripId,
                "location",
                DateUtil.formatISODate(context, event.getTime()),
                buildLocationValues(event),
                null);

        this.location = event;
    }

    @NonNull
    private static String buildLocationValues(Location location) {
        String elevationStr = "";
        // Each optional fragment ends in its own comma, so the order stays lat, long, accuracy,
        // speed, [elev,] [vt_acc,] heading, and heading, always last, needs none.
        if (location.hasAltitude()) {
            double altitude = location.getAltitude();
            elevationStr += GenUtil.enclose("elev") +
                    ":" +
                    MathHelper.scaleToString(altitude, 1) + ",";
        }

        String vertAccuracyStr = "";
        // hasVerticalAccuracy exists only from API 26 (O), so older devices skip the check
        // entirely rather than call a method their platform lacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (location.hasVerticalAccuracy()) {
                float verticalAccuracyMeters = location.getVerticalAccuracyMeters();
                vertAccuracyStr += GenUtil.enclose("vt_acc") +
                        ":" +
                        MathHelper.scaleToString(verticalAccuracyMeters, 1) + ",";
            }
        }

        // Coordinates use scale 6 and the other fields scale 1; the heading key takes its value
        // from getBearing.
        return GenUtil.enclose("lat") +
                ":" +
                MathHelper.scaleToString(location.getLatitude(), 6) +
                "," +
                GenUtil.enclose("long") +
                ":" +
                MathHelper.scaleToString(location.getLongitude(), 6) +
                "," +
                GenUtil.enclose("accuracy") +
                ":" +
                MathHelper.scaleToString(location.getAccuracy(), 1) +
                "," +
                GenUtil.enclose("speed") +
                ":" +
                MathHelper.scaleToString(location.getSpeed(), 1) +
                "," +
                elevationStr +
                vertAccuracyStr +
                GenUtil.enclose("heading") +
                ":" +
                MathHelper.scaleToString(location.getBearing(), 1);
    }

    public Location getLocation() {
        return location;
    }
}
