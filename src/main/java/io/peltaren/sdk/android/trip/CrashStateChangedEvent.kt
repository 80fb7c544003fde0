package io.peltaren.sdk.android.trip

import io.peltaren.sdk.android.internal.events.StateEvent

/**
 * Wraps one crash detection StateEvent in its own event type.
 */
data class CrashStateChangedEvent(
        val crashDetectionStateEvent: StateEvent
)
