/*
 * Backs the bottom-navigation screen: it builds the menu from feature flags, routes notification
 * intents to screens and exposes badge, feature-config, trip and offer state. Construction reads
 * the offers state and registers a SharedPreferences listener that refreshes badgesLiveData, state
 * or featuresConfigLiveData by key. It may also watch Realm trips to raise tripsChangedLiveData.
 * Most screen changes are posted to the main looper: badge updates after 100 ms, intent actions
 * after 350 ms and the foreground check after 2 s. clear() undoes the registration and closes
 * Realm.
 */
package io.peltaren.safedriving.menu.bottomnavigation.viewmodel

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remoteconfig.AnalyticsLogger
import app.remoteconfig.AnalyticsScreens
import app.badge.BadgeCounts
import app.ui.binding.ActivityNavigationBinding
import app.config.UserPrefs
import app.core.validation.AppFormatter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import io.peltaren.safedriving.R
import io.peltaren.safedriving.activities.PortraitBaseActivity
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.batterysettings.BatterySettingsDialog
import io.peltaren.safedriving.batterysettings.BatterySettingsInitialConfigurationDialog
import io.peltaren.safedriving.batterysettings.UserConfigBatterySettingsDialog
import io.peltaren.safedriving.menu.bottomnavigation.model.MenuItem as MenuItem2
import io.peltaren.safedriving.menu.challenge.activity.ChallengeContainerActivity
import io.peltaren.safedriving.menu.competition.activity.CompetitionsContainerActivity
import io.peltaren.safedriving.menu.messages.activity.MessagesActivity
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.safedriving.realm.TripRealmDao
import io.peltaren.safedriving.recordingobstacles.DeviceSetUpActivity
import io.peltaren.safedriving.recordingobstacles.RecordingObstaclesHelper
import io.peltaren.sdk.android.O7SDK
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class NavigationViewModel(
    context: Context
): ViewModel() {
    private val logger: Logger = LoggerFactory.getLogger(NavigationViewModel::class.java)

    /**
     * Realm is opened on the first read of realm, not at construction. clear() closes that
     * instance, so realm must not be read after clear().
     */
    private val realmLazy = lazy { Realm.getDefaultInstance() }
    val realm get() = realmLazy.value

    val badgesLiveData = MutableLiveData<BadgeCounts>()
    val featuresConfigLiveData = MutableLiveData<Boolean>()
    val tripsChangedLiveData = MutableLiveData<Boolean>()

    var enabled = false

    sealed class OffersState {
        object NoOffers : OffersState()
        object HasOffers : OffersState()
    }

    /**
     * Null only until the first init block runs; from then on it holds HasOffers or NoOffers.
     */
    private val mutableState = MutableStateFlow<OffersState?>(null)
    val state: StateFlow<OffersState?> = mutableState

    init {
        mutableState.value = getOffersState(context)
    }

    /**
     * Kotlin runs initializers in declaration order, so this property is set before the second
     * init block registers it. SharedPreferences keeps no strong reference to its listeners, so
     * this field holds the listener until clear(). Keys other than the three below are ignored.
     */
    private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->

        if (key == "badges") {
            // Reloads the whole BadgeCounts from UserPrefs instead of reading the changed value
            // from the callback arguments.
            badgesLiveData.value = loadBadges(PeltaRenApplication.getInstance())
        } else if (key == "profileOffersHashMap") {
            mutableState.value = getOffersState(context)
        } else if(key == "featuresUIConfiguration"){
            featuresConfigLiveData.value = true
        }

    }

    /**
     * Kept in a field so the Realm results, and with them the change listener, stay referenced for
     * the life of the view model.
     */
    private var tripResults: RealmResults<TripRealm>? = null

    init {
        UserPrefs.getUserInfoPreferences(PeltaRenApplication.getInstance()).registerOnSharedPreferenceChangeListener(preferenceListener)
        // The trips watcher is installed only while the characterization modal has not been shown.
        // Each change re-runs checkCharacterizationNeeded, which sets the flag when it returns
        // true, so later changes do not raise tripsChangedLiveData while the flag stays set.
        if(!UserPrefs.getTripCharacterizationModalShown(PeltaRenApplication.getInstance())){
            tripResults = TripRealmDao.findNotInRoadRejectedResults(realm)
            tripResults!!.addChangeListener { _, _ ->
                if(checkCharacterizationNeeded(PeltaRenApplication.getInstance())){
                    tripsChangedLiveData.value = true
                }
            }
        }
    }

    /**
     * Returns null when fewer than three non-rejected trips exist. Otherwise it returns whether
     * any of them has a characterization count above zero, and a true result also sets the
     * modal-shown flag. Example: 2 trips gives null; 3 trips with counts 0, 0, 1 gives true and
     * sets the flag.
     */
    private fun checkCharacterizedTrips(context: Context, realm: Realm): Boolean? {
        val trips1 = TripRealmDao.findNotInRoadRejected(realm)
        return if(trips1.size < 3){
            null
        } else {
            val n = trips1.any { it.characterizationsNumber > 0 }
            if(n){
                UserPrefs.setTripCharacterizationModalShown(context, true)
            }
            n
        }
    }

    /**
     * HasOffers when UserPrefs counts at least one used discount offer, otherwise NoOffers.
     */
    private fun getOffersState(context: Context): OffersState {
        return if (UserPrefs.countUsedDiscountOffers(context) > 0) {
            OffersState.HasOffers
        }else{
            OffersState.NoOffers
        }
    }

    // True only when enough trips exist and none of them has been characterized yet
    private fun checkCharacterizationNeeded(context: Context): Boolean {
        // Example: with the flag unset and three trips all at zero, the inner result is false, so
        // the flag is set and true is returned. A second call sees the flag and returns false.
        // Fewer than three trips return false through the elvis branch, and a characterized trip
        // falls through to the final false.
        if(!UserPrefs.getTripCharacterizationModalShown(context)) {
            checkCharacterizedTrips(context, realm)?.let { n ->
                if (!n) {
                    UserPrefs.setTripCharacterizationModalShown(context, true)
                    return true
                }
            } ?: return false
        }
        return false
    }

    /**
     * Call once when the view model is done. It unregisters the preferences listener and nulls the
     * field, removes Realm change listeners and closes the Realm, so no Realm access may follow.
     */
    fun clear(){

        UserPrefs.getUserInfoPreferences(PeltaRenApplication.getInstance()).unregisterOnSharedPreferenceChangeListener(preferenceListener)
        preferenceListener = null

        realm.removeAllChangeListeners()
        realm.close()
    }

    /**
     * Rebuilds the menu from scratch; clearing first keeps repeated calls from stacking items.
     * Dashboard and Trips are always added, while Play, PW and Extra depend on the feature config
     * and showExtra. The menu therefore has two to five items, within the BottomNavigationView
     * maximum of five.
     */
    fun populateMenu(context: Context, navigationView: BottomNavigationView, showExtra: Boolean) {
        navigationView.menu.clear()
        val tripsLabel = context.getString(R.string.trips)

        val menuItems = arrayListOf<MenuItem2>().apply {
            add(
                MenuItem2(
                    "Dashboard",
                    R.drawable.ic_navigation_dashboard,
                    R.id.dashboard_destination
                )
            )
            add(
                MenuItem2(
                    tripsLabel,
                    R.drawable.ic_navigation_trips,
                    R.id.trips_destination
                )
            )
            if (hasPlayFeatures(context)) {
                add(
                    MenuItem2(
                        "Play",
                        R.drawable.ic_navigation_play,
                        R.id.play_destination
                    )
                )
            }
            if (hasPromoWallet2(context)) {
                add(
                    MenuItem2(
                        "PW",
                        R.drawable.menu_promowallet,
                        R.id.promo_wallet_destination
                    )
                )
            }
            if (showExtra) {
                add(
                    MenuItem2(
                        "Extra",
                        R.drawable.ic_navigation_more,
                        R.id.more_destination
                    )
                )
            }
        }

        // The list index becomes the menu order. Each destination id also serves as the item id,
        // which the badge code and the trips runnables use to select tabs. Example: with only Play
        // and Extra enabled, the orders are Dashboard 0, Trips 1, Play 2, Extra 3.
        menuItems.forEachIndexed { index, item ->
            navigationView.menu.add(0, item.destinationId, index, item.label)
            val menuItem = navigationView.menu.findItem(item.destinationId)
            // Resolved against the context theme so that theme attributes inside the drawable
            // apply.
            val icon = ResourcesCompat.getDrawable(context.resources, item.image, context.theme)
            menuItem.run {
                this.icon = icon
            }
        }
    }

    /**
     * A null action returns at once, and unmatched actions do nothing. Some branches start an
     * activity or show a dialog right away; the others post a runnable to the main looper that
     * runs 350 ms later.
     */
    fun handleIntentAction(intent: Intent, activity: PortraitBaseActivity, binding: ActivityNavigationBinding) {
        when (intent.action ?: return) {
            "ACTION_RECORDING_OBSTACLES" -> {
                val myIntent = Intent(activity, DeviceSetUpActivity::class.java)
                activity.startActivity(myIntent)
            }
            "FOREGROUND_NOTIFICATION_ACTION" -> {
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        RecordingAssistanceRunnable(activity),
                        350
                    )
            }
            "ACTION_COMPETITION" -> {
                val intent2 = Intent(activity, CompetitionsContainerActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent2)
                activity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
            }
            "ACTION_CHALLENGE" -> {
                val intent2 = Intent(activity, ChallengeContainerActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
                activity.startActivity(intent2)
                activity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
            }
            "ACTION_UBI_CAMPAIGN_ACQUISITION" -> {
                // Nothing is posted without extras; with extras but no id, an empty url is passed
                // on.
                if (intent.extras != null) {
                    val url = if (intent.extras!!.containsKey("id")) {
                        intent.extras!!.getString("id")
                    } else {
                        ""
                    }
                    Handler(Looper.getMainLooper()).postDelayed(
                        UbiAcquisitionRunnable(url, intent, activity),
                        350
                    )
                }
            }
            "ACTION_UBI_CAMPAIGN_RETENTION" -> {
            }
            "ACTION_EXTERNAL_URL" -> {
                // Expects an "id" extra whenever extras exist. If it is missing, nothing is
                // posted.
                if (intent.extras != null) {
                    val url = intent.extras!!.getString("id") ?: return

                    Handler(Looper.getMainLooper()).postDelayed(
                        ExternalUrlRunnable(url, intent, activity),
                        350
                    )
                }
            }
            "ACTION_NEW_TRIP" -> {
                if (intent.extras != null) {
                    val notificationType = intent.getStringExtra("notification_type")
                    // Only a notification_type of new_trip plus a trip_id that passes the
                    // AppFormatter emptiness check leads to the posted TripDetailsRunnable; any
                    // other combination does nothing.
                    if (!with(AppFormatter) { String.isStringEmptyOrNull(notificationType) }) {
                        if (notificationType == "new_trip") {
                            if (!with(AppFormatter) { String.isStringEmptyOrNull(intent.getStringExtra("trip_id")) }) {
                                val tripId = intent.getStringExtra("trip_id")
                                Handler(Looper.getMainLooper()).postDelayed(
                                    TripDetailsRunnable(
                                        activity,
                                        binding,
                                        tripId
                                    ),
                                    350
                                )
                            }
                        }
                    }
                }
            }
            "ACTION_MESSAGE" -> {
                // The incoming intent itself is retargeted, so its action and all its extras reach
                // MessagesActivity; putting id again writes back the same value.
                intent.setClass(activity, MessagesActivity::class.java)
                if (intent.hasExtra("id")) {
                    intent.putExtra("id", intent.getStringExtra("id"))
                }
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
            }
            "ACTION_BACKGROUND_PROBLEM" -> {
                val i = Intent()
                i.setClass(activity, DeviceSetUpActivity::class.java)
                i.putExtra("isFromSettingsScreen", true)
                activity.startActivity(i)
                activity.overridePendingTransition(R.anim.enter_in, R.anim.stay)
            }
            "ACTION_RESOLVE_GPS_PROBLEM" -> {
            }
            "ACTION_CHARACTERIZE_TRIP" -> {
                // The trip_id extra is copied under the key tripID, and the analytics event fires
                // only when that extra exists. Navigation to trips is posted either way, with an
                // empty bundle when trip_id is absent.
                val bundle = Bundle()
                if(intent.hasExtra("trip_id")){
                    bundle.putString("tripID", intent.getStringExtra("trip_id"))

                    AnalyticsLogger.logEvent(activity, AnalyticsScreens.CHARACTERIZE_TRIP, Bundle().apply {
                        putString("type", "notification")
                    })
                }


                Handler(Looper.getMainLooper()).postDelayed(
                    TripsNavigationRunnable(
                        activity,
                        binding,
                        bundle
                    ),
                    350
                )
            }
            "ACTION_ADJUST_BATTERY_SETTINGS" -> {
                val dialog = BatterySettingsDialog()
                dialog.show(activity.supportFragmentManager, BatterySettingsDialog.COMPANION.tag)
            }
        }
    }

    fun loadBadges(context: Context): BadgeCounts {
        return UserPrefs.getBadges(context)
    }

    /**
     * Fetches a token only when the SDK has none stored and the user is signed in. The fetch
     * completes asynchronously: on failure it logs and stops; on success the new token goes to
     * doAfterFCMTokenReceived.
     */
    fun registerFcmToken(context: Context) {
        val token = O7SDK.getFCMToken(context)

        if (with(AppFormatter) { String.isStringEmptyOrNull(token) } && O7SDK.getInstance(context).isSignedIn ) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("", "Fetching FCM registration token failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result

                val o7sdk = O7SDK.getInstance(context)
                o7sdk.doAfterFCMTokenReceived(token)

                logger.info("New FCM token received")
            })
        }
    }

    fun scheduleForegroundCheck(activity: PortraitBaseActivity) {
        // 2 * 1000 gives a 2000 ms delay before ForegroundCheckRunnable runs on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(ForegroundCheckRunnable(activity), 2 * 1000.toLong())
    }

    /**
     * Applies counts 100 ms later on the main thread. consentCount goes to the Trips badge,
     * reportAndTripCount to the Play badge, and alertCount toggles the separate notification
     * image. A count of zero or below hides the badge and clears its number; for example,
     * consentCount 3 shows 3 on Trips.
     */
    fun updateBadges(
        badges: BadgeCounts,
        binding: ActivityNavigationBinding
    ) {
        Handler(Looper.getMainLooper()).postDelayed({
            val consentCount = badges.consentCount
            val alertCount = badges.alertCount
            val reportAndTripCount = badges.reportAndTripCount

            val tripsBadge = binding.navigationView.getOrCreateBadge(R.id.trips_destination)
            if (consentCount > 0) {
                tripsBadge.isVisible = true
                tripsBadge.number = consentCount
            } else {
                binding.navigationView.getBadge(R.id.trips_destination).hideBadgeDrawable()
            }

            binding.notificationBadgeImageView.visibility =
                if (alertCount > 0) View.VISIBLE else View.GONE

            val actionBadge = binding.navigationView.getOrCreateBadge(R.id.play_destination)
            if (reportAndTripCount > 0) {
                actionBadge.isVisible = true
                actionBadge.number = reportAndTripCount
            } else {
                binding.navigationView.getBadge(R.id.play_destination).hideBadgeDrawable()
            }
        }, 100)
    }

    fun showBatteryAdjustDialog(activity: PortraitBaseActivity) {
        val dialog = BatterySettingsInitialConfigurationDialog()
        dialog.show(activity.supportFragmentManager, BatterySettingsInitialConfigurationDialog.tag)
    }

    fun showBatteryDialog(activity: PortraitBaseActivity) {
        val dialog = UserConfigBatterySettingsDialog()
        dialog.show(activity.supportFragmentManager, UserConfigBatterySettingsDialog.COMPANION.tag)
    }

    /**
     * True when RecordingObstaclesHelper counts at least one recording obstacle.
     */
    fun hasRecordingObstacles(context: Context): Boolean {
        return RecordingObstaclesHelper.countRecordingObstacles(context, true) > 0
    }

    /**
     * Play is shown when any one group is on: FenviVio together with redemptions or donations,
     * challenges, or competition. Example: FenviVio on but redemptions and donations both off
     * gives no SM part, so Play then depends on challenges or competition.
     */
    private fun hasPlayFeatures(context: Context): Boolean {
        val uiConfiguration = UserPrefs.getFeaturesConfiguration(context)
        val hasSM = uiConfiguration.hasFenviVio()
            && (uiConfiguration.hasSmRedemptions() || uiConfiguration.hasSmDonations())
        val hasChallenges = uiConfiguration.hasChallenges()
        val hasCompetition = uiConfiguration.hasCompetition()
        return hasSM || hasChallenges || hasCompetition
    }

    private fun hasPromoWallet2(context: Context): Boolean {
        return UserPrefs.getFeaturesConfiguration(context).hasPromoWallet()
    }

    /**
     * Accepts a null receiver and does nothing in that case; otherwise it hides the badge and
     * clears its number.
     */
    private fun BadgeDrawable?.hideBadgeDrawable() {
        if(this != null){
            isVisible = false
        }
        if(this != null){
            clearNumber()
        }
    }
}
