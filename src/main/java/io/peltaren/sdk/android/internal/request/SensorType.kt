/*
 * Gives short string names to Android sensor kinds, which fromSensor looks up from a Sensor's type
 * constant.
 */
package io.peltaren.sdk.android.internal.request

import android.hardware.Sensor

enum class SensorType(val sensorName: String) {
    LINEAR_ACCEL("lin_accel"),
    ACCEL("accel"),
    MOTION("motion"),
    GYRO("gyro"),
    UNCALIBRATED_GYRO("uncalib_gyro"),
    COMPASS("compass"),
    MOTION_GRAVITY("motion_gravity"),
    PROXIMITY("proximity");

    companion object {
        fun fromSensor(sensor: Sensor): String {
            // Types outside the eight listed return the literal unknown instead of throwing. For
            // example, TYPE_GYROSCOPE gives gyro, and TYPE_GYROSCOPE_UNCALIBRATED gives
            // uncalib_gyro.
            val value = when (sensor.type) {
                Sensor.TYPE_ACCELEROMETER -> ACCEL
                Sensor.TYPE_MAGNETIC_FIELD -> COMPASS
                Sensor.TYPE_GYROSCOPE -> GYRO
                Sensor.TYPE_ROTATION_VECTOR -> MOTION
                Sensor.TYPE_LINEAR_ACCELERATION -> LINEAR_ACCEL
                Sensor.TYPE_GRAVITY -> MOTION_GRAVITY
                Sensor.TYPE_PROXIMITY -> PROXIMITY
                Sensor.TYPE_GYROSCOPE_UNCALIBRATED -> UNCALIBRATED_GYRO
                else -> return "unknown"
            }
            return value.sensorName
        }
    }

}
