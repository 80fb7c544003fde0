/*
 * Computes a compass heading in degrees from an accelerometer sample and a magnetometer sample
 * taken in the same truncated millisecond, using Android's rotation-matrix helpers. It returns -1
 * when no heading can be derived.
 */
package io.peltaren.sdk.android.internal.recordingengine

import android.hardware.SensorManager
import io.peltaren.sdk.android.internal.network.SensorReading
import io.peltaren.sdk.android.util.MathHelper
import io.peltaren.sdk.android.util.PeltaRenHelper

class OrientationHelper {
    companion object Calculator {
        fun getHeadingDegrees(sample1: SensorReading?, sample2: SensorReading?): Float? {
            var headingDegrees = -1f
            if (sample1 != null && sample2 != null) {
                val s1ts = PeltaRenHelper.truncateMillis(sample1.timestamp)
                val s2ts = PeltaRenHelper.truncateMillis(sample2.timestamp)
                // Samples whose truncated timestamps differ are not paired, so the result stays
                // -1.
                if (s1ts == s2ts) {
                    val rotationMatrix = FloatArray(9)
                    val adjustedRotationMatrix = FloatArray(9)
                    val values = FloatArray(9)
                    // sample1 supplies gravity and sample2 the geomagnetic field; the call fails,
                    // for example in free fall, and that also leaves -1.
                    if (SensorManager.getRotationMatrix(rotationMatrix, null, sample1.values,
                            sample2.values)) {
                        // After remapping, values[0] from getOrientation is the azimuth in
                        // radians, which is then converted to degrees.
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager
                            .AXIS_X,
                            SensorManager.AXIS_Z, adjustedRotationMatrix)
                        SensorManager.getOrientation(adjustedRotationMatrix, values)
                        headingDegrees = MathHelper.toDegrees(values[0])
                    }
                }
            }
            return headingDegrees
        }
    }
}
