/*
 * Holds only constant event names, kept in the companion object EVENTS. Besides the four button
 * events there are three four-name sets, detail, help and tip, each with initial, why, remember
 * and default variants, plus one troubleshooting name.
 */
package io.peltaren.safedriving.batterysettings

/**
 * Analytics event names of the battery settings dialogs and the troubleshooting page.
 */
class DialogEvents {
    companion object EVENTS {
        val remindLaterEvent = "battery remind later"
        val showMeHowEvent = "battery show me how"
        val yesEvent = "battery settings changed yes"
        val noEvent = "battery settings changed no"

        /**
         * The default name of each set is the one without a suffix word.
         */
        val detailInitialEvent = "battery skip initial"
        val detailWhyEvent = "battery skip why"
        val detailRememberEvent = "battery skip remember"
        val detailDefaultEvent = "battery skip"

        val helpInitialEvent = "battery device settings initial"
        val helpWhyEvent = "battery device settings why"
        val helpRememberEvent = "battery device settings remember"
        val helpDefaultEvent = "battery device settings"

        val tipInitialEvent = "battery done initial"
        val tipWhyEvent = "battery done why"
        val tipRememberEvent = "battery done remember"
        val tipDefaultEvent = "battery done"

        val eventName = "troubleshooting"
    }
}
