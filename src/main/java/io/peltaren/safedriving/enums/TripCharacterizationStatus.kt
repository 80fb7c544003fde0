/*
 * Tells whether a trip still awaits characterization or was characterized by the system or by the
 * user.
 */
package io.peltaren.safedriving.enums

enum class TripCharacterizationStatus {
    AvailableForCharacterization, CharacterizedFromSystem, CharacterizedFromUser
}
