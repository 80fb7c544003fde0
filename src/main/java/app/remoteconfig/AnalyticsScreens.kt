/*
 * Holds the fixed strings the app logs as screen names and event names, in three forms: Screen
 * objects, string constants and zero-argument functions that return literals. No value is
 * computed; each member always gives the same text.
 */
package app.remoteconfig

/**
 * Screen names ("screen_name" of a screen_view) and event names the app logs through AnalyticsLogger.
 */
object AnalyticsScreens {

    /**
     * A screen logged by name. Callers read the name under several spellings; a screen with an event of
     * its own also gives the event's name.
     */
    class Screen(val screenName: String, private val event: String = screenName) {
        /**
         * name, analyticsScreenName and logText all return screenName, so the three spellings can
         * never differ.
         */
        val name: String get() = screenName
        val analyticsScreenName: String get() = screenName
        val logText: String get() = screenName
        fun screenName() = screenName
        /**
         * Falls back to screenName when no second argument was given. CONNECTED_VEHICLES gives
         * connected_vehicles_record_mode here but connected_vehicles from screenName.
         */
        fun eventName() = event
    }

    class Events(val tripDetailsEvent: String)

    /**
     * A nested object, so Java reaches these through AnalyticsScreens.screens.INSTANCE.
     */
    object screens {
        fun profile() = "profile"
        fun signOut() = "sign_out"
    }

    @JvmField val ANALYTICS = Screen("analytics")
    @JvmField val CAMPAIGN_INFO = Screen("campaign_info")
    @JvmField val CHALLENGE_HISTORY = Screen("challenge_history")
    @JvmField val COMPARE = Screen("compare")
    @JvmField val COMPETITIONS_CONTAINER = Screen("competitions")
    @JvmField val CONNECTED_VEHICLES = Screen("connected_vehicles", "connected_vehicles_record_mode")
    @JvmField val MESSAGES = Screen("messages")
    @JvmField val PROMO_WALLET_DETAILS = Screen("promo_wallet_details")
    @JvmField val SAFE_MILES_HOME = Screen("safe_miles_home")
    @JvmField val SEND_FEEDBACK = Screen("send_feedback")
    @JvmField val deviceSetUp = Screen("device_setup")
    /**
     * Refers to the same instance as MESSAGES, so both give messages.
     */
    @JvmField val screen = MESSAGES
    /**
     * An ordinary field named companion holding an Events value, not the Kotlin companion object.
     */
    @JvmField val companion = Events("trip_details_opened")

    /**
     * const values are copied into callers at compile time, so callers must be recompiled to see a
     * change.
     */
    const val CHARACTERIZATION_DIALOG_SHOWN = "characterization_dialog_shown"
    const val CHARACTERIZE_TRIP = "characterize_trip"
    const val ON_FILTERS_SELECTED = "filters_selected"
    const val dashboardScreen = "dashboard"
    const val fenviVioClick = "fenvivio_click"
    const val fenviVioInfoClicked = "fenvivio_info_clicked"
    const val overallAnalysisClick = "overall_analysis_click"
    const val promoWalletScreen = "promo_wallet"
    const val redeemDonateScreen = "redeem_donate"
    const val scoreInfoClicked = "score_info_clicked"
    const val tripCharacterizationOpened = "trip_characterization_opened"
    const val tripCharacterizationScreen = "trip_characterization"
    const val tripCharacterizationSubmitEvent = "trip_characterization_submit"
    const val tripDetailsScreen = "trip_details"
    const val tripsFilterEvent = "trips_filter"
    const val tripsScreenName = "trips"
    const val usageClick = "usage_click"
    const val weatherInfoClicked = "weather_info_clicked"

    val tripMapEvent = "trip_map"

    fun challenge() = "challenge"
    fun performance() = "performance"
    fun playScreenName() = "play"
    fun transactionListScreenName() = "transaction_list"
    fun usage() = "usage"
}
