/*
 * Trip recording modes, each keyed by text equal to its name.
 */
package io.peltaren.sdk.android.enumeration

enum class O7TripRecordingMode(val type: String) {
    always("always"),
    connectedVehicle("connectedVehicle");

    companion object {
        /**
         * Exact match only; unknown text throws NoSuchElementException.
         */
        fun from(findValue: String): O7TripRecordingMode = O7TripRecordingMode.values().first { it.type == findValue }
    }
}
