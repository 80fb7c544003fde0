/*
 * Mutable pair holding a connected car's name and identifier.
 */
package io.peltaren.sdk.android.model

data class O7ConnectedCar(
        var name: String,
        var identifier: String
)
