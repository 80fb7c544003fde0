/*
 * Module-internal event pairing a nullable type with a name.
 */
package io.peltaren.sdk.android.model

import io.peltaren.sdk.android.enumeration.O7PromoCodeEventType

internal class O7PromoCodeEvent {
    var type: O7PromoCodeEventType? = null
    var name: String = ""
}
