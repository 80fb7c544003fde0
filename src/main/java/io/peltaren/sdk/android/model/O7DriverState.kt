/*
 * Mutable holder of a driver's competition state, starting from set defaults.
 */
package io.peltaren.sdk.android.model

class O7DriverState {
    var inLottery = false
    /**
     * Stays at -1 until a ranking is assigned.
     */
    var ranking: Int = -1

    var stats: DriverStats? = null
    var award: DriverAward? = null
    var userStatus: O7CompetitionUserStatus = O7CompetitionUserStatus.Offered
}
