/*
 * Internal pair of flags, supported and trip, both false unless passed.
 */
package io.peltaren.sdk.android.model

internal class O7Weather(
    var supported: Boolean = false,
    var trip: Boolean = false
)
