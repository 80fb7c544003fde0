/*
 * Mutable timing used by a competition, with nullable start and end dates and a flexible flag.
 */
package io.peltaren.sdk.android.model

import java.util.Date

data class Execution(
        var isFlexible: Boolean,
        var start: Date?,
        var end: Date?
)
