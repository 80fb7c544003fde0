/*
 * Internal holder of a nullable weather condition code and its text.
 */
package io.peltaren.sdk.android.model

import io.peltaren.sdk.android.enumeration.O7WeatherCondition

internal class O7WeatherInfo {
    var code : O7WeatherCondition? = null
    var conditions : String? = null

}
