/*
 * Immutable value pairing an optional period with an optional alert date string.
 */
package io.peltaren.sdk.android.model

data class O7QuoteNotification(val maxPeriod: Int?, val alertDate: String?)
