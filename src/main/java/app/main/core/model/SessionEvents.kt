package app.main.core.model

// EventBus events of the trial sign-in and app activation; they carry no data.

class SignedInEvent

class SessionStartedEvent

class AppActivationEvent
