/*
 * Pairs a support flag with a consent name, and both have defaults when omitted.
 */
package io.peltaren.sdk.android.model

data class O7ForgetNonDriverTrips(
        var supported: Boolean = false,
        var consentName: String = ""
)
