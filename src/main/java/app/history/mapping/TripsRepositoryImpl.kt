package app.history.mapping

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.badge.BadgeManager
import app.config.AppHelpers
import app.config.RealmMapper
import app.config.UserPrefs
import app.data.result.ApiResult
import app.data.source.LoadStrategies
import app.data.source.LoadStrategy
import app.sdk.error.SdkErrorType
import app.history.state.HistoryQuery
import app.sdk.model.NewTripsEvent

import io.peltaren.safedriving.R
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.safedriving.realm.TripRealmDao
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7RouteResponse
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7TripsInfo
import io.peltaren.sdk.android.restapi.O7TripsApi
import io.realm.Realm
import io.realm.RealmResults

import java.util.Date

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory

class TripsRepositoryImpl(private val api: O7TripsApi) {

    /**
     * SupervisorJob keeps one failed route fetch from cancelling the scope, so later launches
     * still run.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    private val logger = LoggerFactory.getLogger(TripsRepositoryImpl::class.java)

    private fun fetchTrips(
        data: MutableLiveData<ApiResult<RealmResults<TripRealm>>>,
        tripsData: HistoryQuery
    ) {
        // The last successful sync time is the "since" date for the request. Only the success
        // callbacks advance it, so a failed sync asks for the same window again.
        val history = Date(UserPrefs.getTripsLastUpdated(PeltaRenApplication.getInstance()))
        // This Realm belongs to the query's owner. The callback reads and writes through it and
        // never closes it.
        val realm = tripsData.realm
        api.getTrips(
            PeltaRenApplication.getInstance(),
            history,
            false,
            0,
            0,
            TripsSyncCallback(tripsData, realm, data)
        )
    }

    private fun fetchTripsFromBackend(
        data: MutableLiveData<ApiResult<RealmResults<TripRealm>>>,
        byVehicle: Boolean
    ) {
        // Loading is published before the request so observers have a state while the callback is
        // pending.
        data.value = ApiResult.Loading()
        val history = Date(UserPrefs.getTripsLastUpdated(PeltaRenApplication.getInstance()))
        api.getTrips(
                PeltaRenApplication.getInstance(),
                history,
                false,
                0,
                0,
                TripsReloadCallback(byVehicle, data)
        )
    }

    private fun loadTripsFromDisk(
        data: MutableLiveData<ApiResult<RealmResults<TripRealm>>>,
        byVehicle: Boolean
    ) {
        Realm.getDefaultInstance().use {
            val trips = TripRealmDao.findDriverTripsByVehicle(it, byVehicle)
            data.value = ApiResult.Success(trips)
        }
    }

    /**
     * Offline calls return at once, and the trip is not marked as sent.
     */
    fun characterizeTrip(tripId: String, score: Int, cornering: Boolean, distracted: Boolean) {
        if(!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
            return
        }
        try {
            Realm.getDefaultInstance().use {
                // The trip is flagged as sent before the request goes out. Either callback then
                // stores the server's status code, so a failure still leaves a recorded outcome.
                TripRealmDao.markCharacterizationSent(it, tripId)
                val application = PeltaRenApplication.getInstance()
                api.characterizeTrip(
                    application.applicationContext, tripId, score, cornering, distracted,
                    object : OnServerResponded<O7ServiceResponse, O7Error> {
                        override fun onFailure(error: O7Error) {
                            logger.debug("")
                            Realm.getDefaultInstance().use {
                                TripRealmDao.updateServerResponse(it, tripId, error.statusCode)
                            }
                        }

                        override fun onSuccess(response: O7ServiceResponse) {
                            logger.debug("")
                            Realm.getDefaultInstance().use {
                                TripRealmDao.updateServerResponse(
                                    it,
                                    tripId,
                                    response.statusCode
                                )
                            }
                        }
                    })
            }
        } catch (ex: Exception) {
            // Exceptions from the Realm access or the request setup are logged and not rethrown;
            // the caller gets no signal.
            logger.debug("")
        }
    }

    fun getMapRoute(tripId: String): LiveData<ApiResult<O7RouteResponse>> {
        val result = MutableLiveData<ApiResult<O7RouteResponse>>()
        result.value = ApiResult.Loading()
        // Routes keep no timestamp, so the resolver is used only to detect a missing connection.
        val resolved = LoadStrategies.resolver.resolveWithCache(
            isManualRefresh = true,
            lastUpdated = 0L
        )
        if(resolved == LoadStrategy.noInternet) {
            result.value = ApiResult.Failure("", SdkErrorType())
        }
        // The route is fetched in the background; the result is posted on the main thread.
        scope.launch {
            val backendResult = api.getMapRoute(PeltaRenApplication.getInstance(), tripId)
            withContext(Dispatchers.Main) {
                // Only 200 counts as success. Any other code, including other 2xx codes, becomes a
                // Failure carrying that code.
                result.value = if (backendResult.responseCode == 200)
                    ApiResult.Success(backendResult)
                else ApiResult.Failure("", O7Error(backendResult.responseCode))
            }
        }
        return result
    }

    /**
     * The returned LiveData always starts at Loading. The disk and offline branches replace it
     * synchronously; the backend branch replaces it from the callback.
     */
    fun getTrips(tripsData: HistoryQuery): LiveData<ApiResult<RealmResults<TripRealm>>> {
        val data = MutableLiveData<ApiResult<RealmResults<TripRealm>>>()
        val strategy = LoadStrategies.resolver.resolveWithCache(tripsData.isReload, UserPrefs.getTripsLastUpdated(PeltaRenApplication.getInstance()))
        data.value = ApiResult.Loading()
        when (strategy) {
            LoadStrategy.noInternet -> {
                // Offline still returns the cached trips in the query's range, wrapped as a
                // failure so the screen can show data and the error together.
                val trips = TripRealmDao.findByRange(
                        tripsData.realm,
                        tripsData.filter,
                        tripsData.startDate,
                        tripsData.endDate
                )
                data.value = ApiResult.FailureWithData("", SdkErrorType(), trips)
            }

            LoadStrategy.doBackEndCall -> {
                fetchTrips(data, tripsData)
            }

            LoadStrategy.loadFromDisk -> {
                val trips = TripRealmDao.findByRange(
                        tripsData.realm,
                        tripsData.filter,
                        tripsData.startDate,
                        tripsData.endDate
                )
                data.value = ApiResult.Success(trips)
            }
        }
        return data
    }

    /**
     * Unlike getTrips, only the backend branch publishes Loading first. The other branches set
     * their value synchronously.
     */
    fun loadTrips(isManualRefresh: Boolean, byVehicle: Boolean)
            : LiveData<ApiResult<RealmResults<TripRealm>>> {
        val data = MutableLiveData<ApiResult<RealmResults<TripRealm>>>()
        val strategy = LoadStrategies.resolver.resolveWithCache(
            isManualRefresh,
            UserPrefs.getTripsLastUpdated(PeltaRenApplication.getInstance())
        )
        when (strategy) {
            LoadStrategy.noInternet -> {
                Realm.getDefaultInstance().use {
                    val trips = TripRealmDao.findDriverTripsByVehicle(it, byVehicle)
                    data.value = ApiResult.FailureWithData(
                        PeltaRenApplication.getInstance()
                            .getString(R.string.no_internet_connection_message),
                        O7Error(), trips
                    )
                }
            }

            LoadStrategy.doBackEndCall -> {
                fetchTripsFromBackend(data, byVehicle)
            }

            LoadStrategy.loadFromDisk -> {
                loadTripsFromDisk(data, byVehicle)
            }
        }
        return data
    }

    fun markTripAsRead(tripId: String) {
        if(!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
            return
        }
        val application = PeltaRenApplication.getInstance()
        api.markTripAsRead(application.applicationContext, tripId)
    }

    private class TripsSyncCallback(
        private val query: HistoryQuery,
        private val realm: Realm,
        private val data: MutableLiveData<ApiResult<RealmResults<TripRealm>>>
    ) : OnServerResponded<O7TripsInfo, O7Error> {

        /**
         * The incoming error is dropped; observers get an empty O7Error plus the cached trips in
         * range.
         */
        override fun onFailure(error: O7Error?) {
            val trips = TripRealmDao.findByRange(
                    realm,
                    query.filter,
                    query.startDate,
                    query.endDate
            )
            data.value = ApiResult.FailureWithData("", O7Error(), trips)
        }

        override fun onSuccess(response: O7TripsInfo?) {
            // The sync time is recorded when the response arrives, before the trips are saved.
            UserPrefs.setTripsLastUpdated(PeltaRenApplication.getInstance(), Date().time)
            val list = RealmMapper.toTripRealms(response?.getO7TripList())
            val unreadCount = TripRealmDao.saveTripsCountingUnread(
                query.context,
                realm,
                list
            )
            // Badges are refreshed only when the save reports at least one unread trip.
            if(unreadCount > 0) {
                BadgeManager.INSTANCE.refreshBadges(PeltaRenApplication.getInstance())
            }
            // The query runs after the save, so the result includes the trips just stored.
            val trips = TripRealmDao.findByRange(
                    realm,
                    query.filter,
                    query.startDate,
                    query.endDate
            )
            data.value = ApiResult.Success(trips)
        }
    }

    private class TripsReloadCallback(
            private val byVehicle: Boolean,
            private val data: MutableLiveData<ApiResult<RealmResults<TripRealm>>>
    ) : OnServerResponded<O7TripsInfo, O7Error> {

        /**
         * This path has no query range; it falls back to every driver trip filtered by the
         * byVehicle flag.
         */
        override fun onFailure(error: O7Error?) {
            Realm.getDefaultInstance().use {
                val trips = TripRealmDao.findDriverTripsByVehicle(it, byVehicle)
                data.value = ApiResult.FailureWithData("", O7Error(), trips)
            }
        }

        override fun onSuccess(response: O7TripsInfo?) {
            UserPrefs.setTripsLastUpdated(PeltaRenApplication.getInstance(), Date().time)
            Realm.getDefaultInstance().use {
                val list = RealmMapper.toTripRealms(response?.getO7TripList())
                val unreadCount = TripRealmDao.saveTripsCountingUnread(
                    PeltaRenApplication.getInstance(),
                    it,
                    list
                )
                if(unreadCount > 0) {
                    BadgeManager.INSTANCE.refreshBadges(PeltaRenApplication.getInstance())
                    // NewTripsEvent is posted only in debug-bypass mode, and only when unread
                    // trips arrived.
                    if(PeltaRenApplication.isDebugBypass()) {
                        EventBus.getDefault().post(NewTripsEvent())
                    }
                }
                // The query runs after the save so the just-saved trips are included.
                val trips = TripRealmDao.findDriverTripsByVehicle(it, byVehicle)
                data.value = ApiResult.Success(trips)
            }
        }
    }
}
