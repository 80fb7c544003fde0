/*
 * Module-internal value holding two optional link strings, compared by value.
 */
package io.peltaren.sdk.android.model

internal data class O7PromoCodeLinks(val info: String?, val eshop: String?)
