/*
 * Declares three trigger values: activityRecognition, geoFence and carBluetooth.
 */
package io.peltaren.sdk.android.internal.request

enum class TriggerType {
    activityRecognition,
    geoFence,
    carBluetooth
}
