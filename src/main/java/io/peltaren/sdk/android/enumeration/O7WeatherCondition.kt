/*
 * Weather conditions keyed by two-digit text codes, with unknown as the fallback entry.
 */
package io.peltaren.sdk.android.enumeration

enum class O7WeatherCondition(val condition: String) {
    noData("00"),
    clearSky("01"),
    fewClouds("02"),
    scatteredClouds("03"),
    brokenClouds("04"),
    showerRain("09"),
    rain("10"),
    thunderstorm("11"),
    snow("13"),
    mist("50"),
    unknown("unknown");

    companion object {
        /**
         * Never throws: an unlisted code such as "05" gives unknown, while "00" gives noData.
         */
        fun from(findValue: String): O7WeatherCondition =
            O7WeatherCondition.values().find { it.condition == findValue } ?: unknown
    }
}
