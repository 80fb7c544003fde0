package common.app.core.events

// EventBus events received by the sign-in screen; they carry no data.

class ShowLoadingEvent

class SendEmailEvent

class OpenHomeEvent

class NoInternetEvent
