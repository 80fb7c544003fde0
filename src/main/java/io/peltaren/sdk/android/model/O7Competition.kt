/*
 * Mutable competition record that starts with empty, zero or fixed enum defaults and is filled in
 * after construction.
 */
package io.peltaren.sdk.android.model

class O7Competition {
    var id = ""
    var name = ""
    var logo = ""
    var awardsCount = 0
    var status = O7CompetitionStatus.Started
    var awardType = AwardType.Custom
    var winnersCount = 0
    var execution: Execution? = null
    var awards = ArrayList<O7CompetitionAward>()
    /**
     * State and links stay null until assigned, so callers must null-check them.
     */
    var state: O7DriverState? = null
    var links: Links? = null
}
