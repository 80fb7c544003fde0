package app.core.common.events

// EventBus events posted by the app's broadcast receivers.

class TripRecordingStatusEvent(val isRecording: Boolean)

class PendingTripEvent

class NetworkStateEvent(val isOnline: Boolean)
