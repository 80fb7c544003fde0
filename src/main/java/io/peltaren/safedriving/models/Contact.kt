/*
 * Groups contact details (phone, email, map position, poi); every field is mutable and nullable.
 */
package io.peltaren.safedriving.models

import com.google.android.gms.maps.model.LatLng

data class Contact(
        var phone: String?,
        var email :String?,
        var latLng: LatLng?,
        var poi: String?

)
