/*
 * Recording modes whose text codes equal their entry names.
 */
package io.peltaren.sdk.android.enumeration

enum class O7RecordingMode(val recordingMode: String) {
    auto("auto"),
    semiAuto("semiAuto"),
    manual("manual");

    companion object {
        /**
         * Exact match only; unknown text throws NoSuchElementException.
         */
        fun from(findValue: String): O7RecordingMode = O7RecordingMode.values().first { it.recordingMode == findValue }
    }
}
