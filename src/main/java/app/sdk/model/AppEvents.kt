package app.sdk.model

// EventBus events of the app's screens; they carry no data.

class UserAlreadySignedInEvent

class SignOutEvent

class OnBoardingFinishedEvent

class NewTripsEvent

class ForceUpdateEvent

class FastTrackSignInEvent
