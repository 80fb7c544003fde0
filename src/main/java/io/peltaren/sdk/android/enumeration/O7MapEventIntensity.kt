/*
 * Ranks map event intensity as the numbers 1 to 3.
 */
package io.peltaren.sdk.android.enumeration

enum class O7MapEventIntensity(val intensity: Int) {

    LOW (1),
    MEDIUM(2),
    HIGH(3);

    companion object {
        /**
         * Any number outside 1..3 makes first throw NoSuchElementException.
         */
        fun from(findValue: Int): O7MapEventIntensity = O7MapEventIntensity.values().first { it.intensity == findValue }
    }
}
