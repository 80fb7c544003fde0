/*
 * Builds an event from a SensorReading and uses the reading's source as the event source. A
 * reading with source "unknown" yields empty values. Source "motion" is treated as a rotation
 * vector and reported as yaw, pitch and roll, with yaw corrected by the magnetic declination at
 * the location. Any other source reports its first three raw values as x, y and z.
 */
package io.peltaren.sdk.android.internal.events;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.SensorManager;
import android.location.Location;

import androidx.annotation.Nullable;

import io.peltaren.sdk.android.internal.network.SensorReading;
import io.peltaren.sdk.android.util.DateUtil;
import io.peltaren.sdk.android.util.GenUtil;
import io.peltaren.sdk.android.util.MathHelper;

public class MotionEvent2 extends EventResponse {

    public MotionEvent2(Context context, @Nullable Location location, String trip, SensorReading reading) {
        super(trip,
                reading.getSource(),
                DateUtil.formatISODate(context, reading.getTimestamp()),
                buildMotionValues(location, reading),
                null);
    }

    /**
     * Wraps an angle in radians back into the range [-PI, PI].
     */
    private static float toMinPI(float angle) {
        // Only one full turn is added or removed, so the input must lie within [-3π, 3π]; for
        // example 3.5 becomes 3.5 − 6.2832 = −2.7832.
        if (angle > Math.PI) angle -= 2 * (float) Math.PI;
        if (angle < -Math.PI) angle += 2 * (float) Math.PI;
        return angle;
    }

    private static String buildMotionValues(@Nullable Location location, SensorReading reading) {
        if (reading.getSource().equals("unknown")) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        // Any source other than "motion" needs at least three values, or the loop reads past the
        // array.
        float[] valueArray = reading.getValues();
        for (int i = 0; i < 3; i++) {
            String valueName = null;
            if ("motion".equals(reading.getSource())) {
                switch (i) {
                    case 0:
                        // For motion, the array is replaced on the first pass, so passes 1 and 2
                        // read pitch and roll from the computed orientation rather than from the
                        // raw rotation vector.
                        valueArray = computeOrientation(location, valueArray, reading.getTimestamp());
                        valueName = "yaw";
                        break;
                    case 1:
                        valueName = "pitch";
                        break;
                    case 2:
                        valueName = "roll";
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        valueName = "x";
                        break;
                    case 1:
                        valueName = "y";
                        break;
                    case 2:
                        valueName = "z";
                        break;
                }
            }

            String separator = ",";
            builder.append(GenUtil.enclose(valueName));
            builder.append(":");
            // The third pair gets no trailing comma, and every value uses scale 5, giving
            // enclose("x"):v0,enclose("y"):v1,enclose("z"):v2 for a non-motion source.
            if (i == 2) {
                String value = MathHelper.scaleToString(valueArray[i], 5);
                builder.append(value);
                separator = "";
            } else {
                builder.append(MathHelper.scaleToString(Float.valueOf(valueArray[i]), 5));
            }
            builder.append(separator);
        }

        return builder.toString();
    }

    private static float[] computeOrientation(@Nullable Location location, float[] rotationArray, long timestamp) {
        // Fixed fallback position used for the magnetic declination when no location is known
        if (location == null) {
            location = new Location("");
            location.setLatitude(38.02089300);
            location.setLongitude(23.80216100);
        }

        float[] rMatrix = new float[9];
        float[] orientationValues = new float[3];
        SensorManager.getRotationMatrixFromVector(rMatrix, rotationArray);
        SensorManager.remapCoordinateSystem(rMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, rMatrix);
        // getOrientation fills azimuth, pitch and roll in radians, with the azimuth measured from
        // magnetic north.
        SensorManager.getOrientation(rMatrix, orientationValues);
        float magneticRotation;
        // The declination at the location, given in degrees, is converted to radians and added to
        // the azimuth to turn it toward true north. The result is then wrapped back into [-π, π].
        magneticRotation = (float) Math.toRadians(new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) location.getAltitude(), timestamp).getDeclination());
        orientationValues[0] += magneticRotation;
        orientationValues[0] = toMinPI(orientationValues[0]);

        return orientationValues;
    }
}
