/*
 * Pairs a numeric response code with a route that may be null.
 */
package io.peltaren.sdk.android.model

data class O7RouteResponse(val responseCode:Int, val route: O7Route?)
