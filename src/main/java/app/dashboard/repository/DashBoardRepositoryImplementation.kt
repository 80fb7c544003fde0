/*
 * Builds the dashboard's TripsUserData from Realm and publishes it through a MutableLiveData
 * supplied by the caller. getDashBoardAsync picks a load strategy from connectivity and the last
 * analytics update time. It then either reads Realm only, or also fetches profile, analytics and
 * (when the feature is configured) FenviVio data in parallel on a background scope. Fetched data
 * is written to Realm back on the main thread. After that, change listeners on the scorecard,
 * FenviVio and usage objects rebuild the model and post a fresh Success on every later Realm
 * change. The objects that carry listeners are kept in fields, so each attach can first detach the
 * previous set.
 */
package app.dashboard.repository

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.badge.BadgeManager
import app.config.RealmMapper
import app.config.ServiceLocator
import app.config.UserPrefs
import app.data.result.ApiResult
import app.data.source.LoadStrategies
import app.data.source.LoadStrategy
import app.messages.data.MessagesRepository
import app.trips.viewmodel.TripsUserData

import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.models.FenviVioRealm
import io.peltaren.safedriving.models.ScorecardOverviewRealm
import io.peltaren.safedriving.models.UsageRealm
import io.peltaren.safedriving.realm.CompareRealmDao
import io.peltaren.safedriving.realm.PerformanceBarRealmDao
import io.peltaren.safedriving.realm.FenviVioRealmDao
import io.peltaren.safedriving.realm.ScorecardOverviewRealmDao
import io.peltaren.safedriving.realm.UsageRealmQueries
import io.peltaren.sdk.android.model.O7Analytics
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7FenviVio
import io.peltaren.sdk.android.restapi.O7FenviVioApi
import io.peltaren.sdk.android.restapi.O7UserApi
import io.realm.Realm
import io.realm.RealmChangeListener

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class DashBoardRepositoryImplementation(
    private val o7UserApi: O7UserApi,
    private val o7SafeMileApi: O7FenviVioApi,
    private val o7MessagesRepository: MessagesRepository
) {

    /**
     * Objects that currently carry this repository's change listeners. Each is null until an
     * attach stores one, or when the last attached model lacked that object.
     */
    private var fenviVioRealm: FenviVioRealm? = null
    private var scorecardRealm: ScorecardOverviewRealm? = null
    private var usageRealm: UsageRealm? = null
    private val logger = LoggerFactory.getLogger(DashBoardRepositoryImplementation::class.java)
    /**
     * Every backend load is launched in this scope, so its coroutines share this job and run on
     * Dispatchers.Default until they switch to Main.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * This only reaches the three objects currently held. Objects replaced by a later attach are
     * cleared at that attach.
     */
    fun clearListeners() {
        fenviVioRealm?.removeAllChangeListeners()
        scorecardRealm?.removeAllChangeListeners()
        usageRealm?.removeAllChangeListeners()
    }

    private fun attachRealmListeners(
        userData: TripsUserData,
        resultData: MutableLiveData<ApiResult<TripsUserData>>,
        realm: Realm
    ) {
        // Detaches the previous objects before the fields are overwritten; otherwise an earlier
        // object would keep posting into resultData with no field left to reach it.
        clearListeners()
        // Each field takes the new value even when it is null, so a model missing an object leaves
        // that field null after the clear above.
        userData.fenviVio.let {
            fenviVioRealm = it
            fenviVioRealm?.addChangeListener(object : RealmChangeListener<FenviVioRealm> {
                override fun onChange(collection: FenviVioRealm) {
                    // Every change rebuilds the whole model from Realm rather than patching
                    // userData, so handleStars runs again. Because setValue is used, this callback
                    // has to arrive on the main thread.
                    val tripUserData = buildModel(realm)
                    resultData.setValue(ApiResult.Success(tripUserData))
                }
            })
        }

        userData.scorecard.let {
            scorecardRealm = it
            scorecardRealm?.addChangeListener(object : RealmChangeListener<ScorecardOverviewRealm> {
                override fun onChange(scorecard: ScorecardOverviewRealm) {
                    val tripUserData = buildModel(realm)
                    resultData.setValue(ApiResult.Success(tripUserData))
                }
            })
        }

        userData.usage.let {
            usageRealm = it
            usageRealm?.addChangeListener(object : RealmChangeListener<UsageRealm> {
                override fun onChange(scorecard: UsageRealm) {
                    val tripUserData = buildModel(realm)
                    resultData.setValue(ApiResult.Success(tripUserData))
                }
            })
        }
    }

    /**
     * Must be called on the main thread, since every path posts with setValue. It returns the same
     * resultData it was given. The loadFromDisk and noInternet strategies read Realm only, while
     * doBackEndCall still shows stored data first when a scorecard exists.
     */
    fun getDashBoardAsync(realm: Realm, isOnline: Boolean, resultData: MutableLiveData<ApiResult<TripsUserData>>) : LiveData<ApiResult<TripsUserData>>{
        when (LoadStrategies.resolveWithCache(isOnline, UserPrefs.getAnalyticsLastUpdated(PeltaRenApplication.getInstance()))) {
            LoadStrategy.loadFromDisk -> loadFromDisk(resultData, realm)
            LoadStrategy.doBackEndCall -> loadFromBackend(resultData, realm)
            LoadStrategy.noInternet -> loadFromDisk(resultData, realm)
        }

        return resultData
    }

    private fun loadFromBackend(resultData: MutableLiveData<ApiResult<TripsUserData>>, realm: Realm) {
        val userData = TripsUserData()

        // first set logged in flag if no analytics data available
        userData.setLoggedIn(isRealmEmpty(realm))

        // set loading data to view model
        resultData.setValue(ApiResult.Loading(userData))

        // show the stored data right away if analytics data is already on disk
        if (userData.isLoggedIn()) {
            // With no stored scorecard there is nothing to show yet, so only a trips refresh is
            // requested, and Loading stays posted until the coroutine finishes.
            ServiceLocator.instance.refreshTrips()
        } else {
            // loadFromDisk already posts Success and attaches listeners, and this posts its
            // returned model again. That model is a separate TripsUserData from the userData
            // filled in by the coroutine below.
            resultData.setValue(ApiResult.Success(loadFromDisk(resultData, realm)))
        }

        scope.launch {

            // Runs before any request starts, so the requests below wait for the message sync to
            // return.
            o7MessagesRepository.syncMessages(realm)

            // Each async writes into a captured var instead of returning a value; the Deferred
            // values are only used to wait. A non-200 response leaves its var null.
            val httpRequests = mutableListOf<Deferred<Unit>>()
            var analytics: O7Analytics? = null
            var fenviVio: List<O7FenviVio>? = null

            httpRequests.add(async {
                val profileResponse = o7UserApi.getProfile(PeltaRenApplication.getInstance())
                // Only a 200 stores the profile and persists it through saveUpdateTime, which runs
                // on this background thread.
                if (profileResponse.statusCode == 200) {
                    userData.setProfile(profileResponse)
                    // save profile data to user preferences
                    saveUpdateTime(userData)
                }
            })

            httpRequests.add(async {
                val analyticsResponse = o7UserApi.getAnalytics(PeltaRenApplication.getInstance())
                if (analyticsResponse.responseCode == 200) {
                    analytics = analyticsResponse.analytics
                }
            })

            // The FenviVio request is added only when the feature is configured, so the list holds
            // two or three requests.
            if (isFenviVioRegistered()) {

                httpRequests.add(async {

                    val fenviVioResponse = o7SafeMileApi.getFenviVio(PeltaRenApplication.getInstance())
                    if (fenviVioResponse.responseCode == 200) {
                        fenviVio = fenviVioResponse.fenviVio
                    }
                } )
            }

            // this will wait for the requests work is done
            httpRequests.awaitAll()

            // return to main thread. we want to do the follow up work on the main thread.
            withContext(Dispatchers.Main) {

                // Realm writes and setValue run here on Main. Any exception is only logged, so
                // resultData keeps its last value, which may still be Loading for a first-time
                // user.
                try {
                    // saveAnalytics returns whatever overview is stored afterwards, so when the
                    // analytics call failed this is the overview from an earlier sync, or null.
                    userData.scorecard = saveAnalytics(realm, analytics)
                    // With no scorecard stored (first sync with failed analytics) there are no stars
                    // to handle; the failure below then reports scorecardSynced.
                    userData.scorecard?.let { handleStars(PeltaRenApplication.getInstance(), userData, it) }

                    // The feature flag is read again here, after the requests; saveFenviVio
                    // returns the stored row for time unit A, which may come from an earlier sync.
                    if(isFenviVioRegistered()) {
                        userData.fenviVio = saveFenviVio(realm, fenviVio)
                    }

                    // Success depends on analytics alone, so a failed profile or FenviVio request
                    // still ends as Success with the stored data. The time read by
                    // getDashBoardAsync for its next strategy choice advances only on this branch.
                    if (analytics != null) {
                        UserPrefs.setAnalyticsLastUpdate(PeltaRenApplication.getInstance(), Date().time)
                        userData.usage = UsageRealmQueries.findUsageByTimeUnit(realm, "M")
                        attachRealmListeners(userData, resultData, realm)
                        resultData.value = ApiResult.Success(userData)
                    } else {
                        // scorecardSynced is true only when no scorecard is stored at all after
                        // the failed sync.
                        userData.scorecardSynced = isRealmEmpty(realm)
                        resultData.value = ApiResult.FailureWithData(
                            "Failure",
                            O7Error(),
                            userData
                        )
                    }
                } catch (ex: KotlinNullPointerException) {
                    logger.error(ex.toString(), ex)
                } catch (e : Exception) {
                    logger.error(e.toString(), e)
                }
            }
        }
    }

    /**
     * Reads Realm and preferences only, with no network. Any query may return null, and
     * handleStars is skipped without a scorecard. Called by loadFromDisk and by every change
     * listener.
     */
    private fun buildModel(realm: Realm): TripsUserData {
        val userData = TripsUserData()

        userData.scorecard = ScorecardOverviewRealmDao.findOverview(realm)
        userData.profile = UserPrefs.getProfile(PeltaRenApplication.getInstance())
        userData.fenviVio = FenviVioRealmDao.findByTimeUnit(realm, "A")
        userData.usage = UsageRealmQueries.findUsageByTimeUnit(realm, "M")

        userData.scorecard?.let {
            handleStars(PeltaRenApplication.getInstance(), userData, it)
        }
        return userData
    }

    private fun loadFromDisk(
        resultData: MutableLiveData<ApiResult<TripsUserData>>,
        realm: Realm
    ): TripsUserData {
        val userData = buildModel(realm)

        // attach listeners to all realm data to refresh the view, if data in the disk changed
        attachRealmListeners(userData, resultData, realm)

        resultData.value = ApiResult.Success(userData)
        return userData
    }

    private fun isFenviVioRegistered(): Boolean {
        val application = PeltaRenApplication.getInstance()
        // The features configuration is read from preferences on each call, so a change takes
        // effect at the next check.
        return UserPrefs.getFeaturesConfiguration(application.applicationContext).hasFenviVio()
    }

    /**
     * true when no scorecard is stored in realm yet
     */
    private fun isRealmEmpty(realm: Realm): Boolean {
        val scorecard: ScorecardOverviewRealm? = ScorecardOverviewRealmDao.findOverview(realm)
        return scorecard == null
    }

    /**
     * now save the updates analytics data into realm data store
     */
    private fun saveAnalytics(
        realm: Realm,
        analytics: O7Analytics?
    ): ScorecardOverviewRealm? {
        // Overview and performance bars are saved only when their value is non-null, and the
        // compare list only when it is non-empty. A null analytics reaches these steps as null
        // arguments.
        val scorecardOverviewRealm = RealmMapper.toScorecardOverviewRealm(analytics?.getO7AnalyticsOverview())
        scorecardOverviewRealm?.let { ScorecardOverviewRealmDao.saveOverview(realm, it) }

        val performances = analytics?.getO7Performances()
        performances?.let { PerformanceBarRealmDao.saveBars(realm, RealmMapper.toPerformanceBarRealms(it)) }

        val compareList = RealmMapper.toCompareRealms(analytics?.getO7CompareList())
        if (compareList != null && !compareList.isEmpty()) {
            CompareRealmDao.saveAll(realm, compareList)
        }

        analytics?.getO7Usage()?.let { RealmMapper.toUsageRealms(realm, it, null) }

        // Read back from Realm instead of returning the mapped object, so the caller gets the
        // stored overview even if nothing was saved above.
        return ScorecardOverviewRealmDao.findOverview(realm)
    }

    /**
     * now save the safe miles data into realm data store
     */
    private fun saveFenviVio(
            realm: Realm,
            o7FenviVio: List<O7FenviVio>?
    ): FenviVioRealm? {
        val fenviVio = RealmMapper.toFenviVioRealms(o7FenviVio)
        if (fenviVio != null) {
            FenviVioRealmDao.saveAll(realm, fenviVio)
        }

        // Returns the stored row for time unit A whether or not anything was saved above.
        return FenviVioRealmDao.findByTimeUnit(realm, "A")
    }

    private fun handleStars(
        context: Context,
        tripsData: TripsUserData,
        scorecardOverview: ScorecardOverviewRealm
    ) {
        val stars = scorecardOverview.stars

        // The newbie flag is read before it is rewritten below. With stars 2 and the flag true,
        // tripsSynced becomes true and the flag turns false, so a later call with stars 2 leaves
        // tripsSynced untouched. Stars 0 sets the flag back to true.
        if (stars >= 1) {
            if (UserPrefs.getIsNewbie(context)) {
                tripsData.tripsSynced = true
            }
        }

        if (stars >= 1) {
            UserPrefs.setIsNewbie(context, false)
        } else {
            UserPrefs.setIsNewbie(context, true)
        }
    }

    /**
     * Runs only after a 200 profile response. It records the account update time, stores the
     * profile and its offers, then updates the badge state.
     */
    private fun saveUpdateTime(tripsUserData: TripsUserData) {
        UserPrefs.setMyAccountLastUpdate(PeltaRenApplication.getInstance(), Date().time)
        UserPrefs.setProfile(PeltaRenApplication.getInstance(), tripsUserData.profile)
        UserPrefs.updateProfileOffers(PeltaRenApplication.getInstance(), tripsUserData.profile)
        BadgeManager.INSTANCE.updateBadgeState(PeltaRenApplication.getInstance(), true)
    }

}
