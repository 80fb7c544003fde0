package app.shared.common.events

/** Posted on the EventBus when the user picks another language. */
class LanguageChangedEvent
