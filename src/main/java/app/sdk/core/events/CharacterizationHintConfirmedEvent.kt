package app.sdk.core.events

/** Posted on the EventBus when the trip characterisation hint is confirmed. */
class CharacterizationHintConfirmedEvent
