/*
 * Maps provider strings to enum values; fromProvider throws NoSuchElementException when no value
 * matches exactly.
 */
package io.peltaren.sdk.android.internal.request

enum class LocationProvider(val provider: String) {
    FUSED("FUSED"),
    GPS("GPS");

    companion object {
        fun fromProvider(findValue: String): LocationProvider {
            return values().first {
                it.provider == findValue
            }
        }
    }

}
