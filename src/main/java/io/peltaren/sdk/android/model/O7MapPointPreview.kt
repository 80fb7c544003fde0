/*
 * Pairs a LatLng with a Long, and as a data class compares both.
 */
package io.peltaren.sdk.android.model

import com.google.android.gms.maps.model.LatLng

data class O7MapPointPreview(val latLng: LatLng, val ts: Long)
