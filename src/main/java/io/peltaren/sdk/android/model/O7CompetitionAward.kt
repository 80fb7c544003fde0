/*
 * One award for ranks between rankFrom and rankTo, with a title and optional last stats.
 */
package io.peltaren.sdk.android.model

class O7CompetitionAward {
    var rankFrom = 0
    var rankTo = 0
    var title = ""
    var lastStats: DriverStats? = null
}
