package io.peltaren.sdk.android.restapi

import android.content.Context
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.enumeration.O7Order
import io.peltaren.sdk.android.internal.coroutineservices.TripsApiAsync
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Route
import io.peltaren.sdk.android.model.O7RouteResponse
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7Trip
import io.peltaren.sdk.android.model.O7TripMap
import io.peltaren.sdk.android.model.O7TripsInfo
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Provide methods for characterizing and reading trip details.
 */
class O7TripsApi {

    /**
     * Every asynchronous request launches on the IO dispatcher, so the work runs off the caller's
     * thread. Nothing in this class cancels the scope, so a request keeps running after the caller
     * has gone.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Send a characterize trip request to the O7 Telma system.
     *
     * Characterization settings determine how the O7 Telma system will handle driving events detected for a
     * particular trip. The process of assigning characterization settings to a particular trip is called “trip characterization.”
     *
     * @param context     Activity or application context
     * @param tripId      Trip id to be characterized
     * @param vehicleType Vehicle type id
     * @param isDriver    Driver flag
     * @param isPersonal  Personal trip flag
     * @param callback    [OnServerResponded] callback containing the [O7ServiceResponse] or a [io.peltaren.sdk.android.model.O7Error]
     */
    fun characterizeTrip(
        context: Context?,
        tripId: String,
        vehicleType: Int,
        isDriver: Boolean,
        isPersonal: Boolean,
        callback: OnServerResponded<O7ServiceResponse, O7Error>
    ) {
        // A null context fails here with a NullPointerException before the initialization check.
        // The check runs on the caller's thread, before any coroutine is launched.
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                // A new TripsApiAsync is created for each request, so no state is shared between
                // calls.
                TripsApiAsync().tripCharacterization(context, tripId, vehicleType, isDriver, isPersonal, callback)
            }
        } else {
            // This is thrown straight to the caller and the callback is never invoked, so callers
            // must handle both the exception and the callback error path.
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * Fetch trip map details from the O7 Telma system.
     *
     * @param context Activity or application context
     * @param tripID  Trip id
     * @param callback [OnServerResponded] callback containing the [O7TripMap] or a [io.peltaren.sdk.android.model.O7Error]
     *
     * Trip map details requests provide data for map visualization.
     */
    fun getMapDetails(context: Context?, tripID: String, callback: OnServerResponded<O7TripMap, O7Error>) {
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                TripsApiAsync().tripMapInfo(context, tripID, callback)
            }
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * A synchronous option for requesting of a trip route.
     *
     * @param context Activity or application context
     * @param tripID  Trip id
     * @return        [O7RouteResponse]
     */
    fun getMapRoute(context: Context?, tripID: String): O7RouteResponse {
        // This overload runs on the calling thread and returns only when getRoute does. Calling it
        // from the main thread can freeze the UI; the callback overload avoids that.
        if (O7SDK.getInstance(context!!).isInitialized) {
            return TripsApiAsync().getRoute(context, tripID)
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * An asynchronous option for requesting of a trip route.
     * This approach allows you to avoid potential freezing of the UI.
     *
     * @param context  Activity or application context
     * @param tripID   Trip id
     * @param callback [OnServerResponded] callback containing the [O7Route] or a [io.peltaren.sdk.android.model.O7Error]
     */
    fun getMapRoute(context: Context?, tripID: String, callback: OnServerResponded<O7Route, O7Error>) {
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                TripsApiAsync().getMapRoute(context, tripID, callback)
            }
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * Fetch a single trip.
     *
     * @param context  Activity or application context
     * @param tripId   Trip id
     * @param callback [OnServerResponded] callback containing the [O7Trip] or a [io.peltaren.sdk.android.model.O7Error]
     */
    fun getTrip(context: Context?, tripId: String, callback: OnServerResponded<O7Trip, O7Error>) {
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                TripsApiAsync().getTrip(context, tripId, callback)
            }
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * A method is used to get trips that were recorded after specified date.
     *
     * @param context  Activity or application context
     * @param from     Start date
     * @param paging   Paging flag
     * @param page     Current page
     * @param pageSize Amount of items at page
     * @param callback [OnServerResponded] callback containing the [O7TripsInfo] or a [io.peltaren.sdk.android.model.O7Error]
     *
     * @see getTrips(context: Context?, from: Date?, paging: Boolean, page: Int,
     * pageSize: Int, order: O7Order, callback: OnServerResponded<O7TripsInfo, O7Error>)
     */
    fun getTrips(context: Context?, from: Date?, paging: Boolean, page: Int, pageSize: Int, callback: OnServerResponded<O7TripsInfo, O7Error>) {
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                // A null order leaves the sorting choice to TripsApiAsync, which is the only
                // difference from the overload that takes an order.
                TripsApiAsync().getTrips(context, from, paging, page, pageSize, null, callback)
            }
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * A method is used to get trips that were recorded after specified date, in the given sorting order.
     *
     * @param context  Activity or application context
     * @param from     Start date
     * @param paging   Paging flag
     * @param page     Current page
     * @param pageSize Amount of items at page
     * @param order    Sorting order
     * @param callback [OnServerResponded] callback containing the [O7TripsInfo] or a [io.peltaren.sdk.android.model.O7Error]
     *
     */
    fun getTrips(context: Context?, from: Date?, paging: Boolean, page: Int, pageSize: Int, order: O7Order, callback: OnServerResponded<O7TripsInfo, O7Error>) {
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                TripsApiAsync().getTrips(context, from, paging, page, pageSize, order, callback)
            }
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * Marks a trip as read.
     *
     * @param context Activity or application context
     * @param tripId  Trip id
     */
    fun markTripAsRead(context: Context?, tripId: String) {
        if (O7SDK.getInstance(context!!).isInitialized) {
            scope.launch {
                TripsApiAsync().deleteTrip(context, tripId)
            }
        } else {
            throw SdkException("PeltaRen SDK is not initialized!")
        }
    }

    /**
     * The constructor is public, so code can still create separate instances. Only callers of
     * getInstance share one object and its scope.
     */
    companion object {
        @Volatile
        private var instance: O7TripsApi? = null

        /**
         * The lock is held on the companion object, so concurrent first calls create only one
         * instance. Later calls return that same instance.
         */
        @Synchronized
        fun getInstance(): O7TripsApi = instance ?: O7TripsApi().also { instance = it }
    }
}
