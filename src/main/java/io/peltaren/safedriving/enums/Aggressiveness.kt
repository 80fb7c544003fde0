/*
 * Maps the integer codes 1 to 3 to levels; from throws when no code matches.
 */
package io.peltaren.safedriving.enums

enum class Aggressiveness(val type: Int) {

    Low(1), Medium(2), High(3);

    companion object {
        fun from(findValue: Int): Aggressiveness = Aggressiveness.values().first { it.type == findValue }
    }
}
