package io.peltaren.sdk.android.model

/**
 * fenviVio is nullable; check it before reading the list of results.
 */
data class O7FenviVioResponse(val responseCode:Int, val fenviVio: List<O7FenviVio>?)
