/*
 * Maps code 1 to Horizontal and 2 to Vertical; from throws for any other code.
 */
package io.peltaren.safedriving.enums

enum class WidgetOrientation(val type: Int) {

    Horizontal(1), Vertical(2);

    companion object {
        fun from(findValue: Int): WidgetOrientation = WidgetOrientation.values().first { it.type == findValue }
    }
}
