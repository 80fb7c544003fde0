package io.peltaren.safedriving.batterysettings

/**
 * Which dialog opened [BatterySettingsDialog]; passed to it as the int "comesFromScreen".
 */
enum class DialogOrigin(val type: Int) {
    FROM_INITIAL_CONFIGURATION_DIALOG(0),
    FROM_WHY_THIS_IS_IMPORTANT_DIALOG(1),
    FROM_PLEASE_REMEMBER_DIALOG(2);

    companion object {
        fun fromType(type: Int): DialogOrigin =
            values().firstOrNull { it.type == type } ?: FROM_INITIAL_CONFIGURATION_DIALOG
    }
}
