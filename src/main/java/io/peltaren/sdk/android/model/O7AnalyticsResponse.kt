/*
 * Pairs a numeric response code with an O7Analytics value that may be null.
 */
package io.peltaren.sdk.android.model

data class O7AnalyticsResponse(
        val responseCode: Int,
        val analytics: O7Analytics?
)
