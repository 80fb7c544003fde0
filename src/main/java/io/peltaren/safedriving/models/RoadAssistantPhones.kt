/*
 * Holds two required phone number strings, one free of charge and one for calls from abroad.
 */
package io.peltaren.safedriving.models

data class RoadAssistantPhones(
    val freeOfCharge: String,
    val fromAbroad: String
)
