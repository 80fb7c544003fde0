/*
 * Selects which Realm store RecordingEngine writes and which events it records.
 */
package io.peltaren.sdk.android.internal.recordingengine

enum class RecordingType {
    Trip,
    HighFrequencyData
}
