/*
 * Wraps trip-related ApiService calls for coroutine callers, returning results through
 * OnServerResponded callbacks that are always invoked on Dispatchers.Main. The ApiService calls
 * themselves run on whatever dispatcher the caller uses. getTrips stores its arguments in instance
 * fields, then calls fetchTrips, which reads those fields. Without paging, fetchTrips recurses
 * page by page and mergeTripsInfo accumulates each page into the shared response field. Because
 * this state lives on the instance, overlapping getTrips calls on one instance would share since,
 * page and the merged response. A thrown exception is logged and reported as HTTP 503, except in
 * getRoute, which falls back to 404.
 */
package io.peltaren.sdk.android.internal.coroutineservices

import android.content.Context

import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.enumeration.O7Order
import io.peltaren.sdk.android.internal.request2.ApiService
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Route
import io.peltaren.sdk.android.model.O7RouteResponse
import io.peltaren.sdk.android.model.O7ServiceResponse
import io.peltaren.sdk.android.model.O7Trip
import io.peltaren.sdk.android.model.O7TripMap
import io.peltaren.sdk.android.model.O7TripsInfo

import java.net.HttpURLConnection
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

internal class TripsApiAsync {

    private val logger = LoggerFactory.getLogger(TripsApiAsync::class.java)
    /**
     * Reset at the start of each getTrips call, so an unpaged fetch merges only the pages of that
     * call.
     */
    private var response: O7ServiceResponse? = null
    private var order: O7Order? = null
    /**
     * Starts at the epoch, and getTrips only overwrites it when since is non-null. A null since
     * therefore reuses the previous call's value, or the epoch on the first call.
     */
    private var since = Date(0)
    private var paged = false
    private var page = 0
    private var pageSize = 0

    /**
     * Creates the accumulator on first use, so mergeTripsInfo and the error path of fetchTrips
     * have an object to fill or return.
     */
    private fun getResponse(): O7ServiceResponse? {
        if (response == null) {
            response = O7ServiceResponse()
        }

        return response
    }

    // Without paging, every page of 200 trips is fetched in turn and merged into the cached response
    private fun fetchTrips(context: Context, paged: Boolean): O7ServiceResponse? {
        return try {
            // In paged mode, ApiService's response is returned as is, and neither page nor the
            // cached response is touched.
            if (paged) {
                ApiService().getTrips(context, since, true, page, pageSize, order)
            } else {
                val response =
                        ApiService().getTrips(context, since, false, page, 200, order)
                // If the object is not an O7TripsInfo, the ClassCastException is caught below, and
                // fetchTrips returns only the pages merged so far.
                val tripsInfo = response.`object` as O7TripsInfo
                mergeTripsInfo(tripsInfo, response.statusCode)
                // Recursion ends when the server reports no more data. For example, 450 trips
                // starting at page 0 arrive as 200, 200 and 50, giving three calls and a recursion
                // depth of three.
                if (!tripsInfo.hasMore()) {
                    return getResponse()
                }
                // page is the field rather than a local, so the increment carries into the next
                // recursive call, which continues from the caller's starting page.
                page++
                fetchTrips(context, paged)
            }
        } catch (e: Exception) {
            // If the first page fails, the result is a fresh O7ServiceResponse that was never
            // filled here. If a later page fails, the result holds the trips merged before the
            // failure and the status code of the last merged page.
            logger.error(e.toString(), e)

            return getResponse()
        }
    }

    /**
     * Appends the page's trips to the list held in the cached response, starting from an empty
     * O7TripsInfo on the first page. It then overwrites hasMore and statusCode, so the cache
     * always reflects the latest page fetched.
     */
    private fun mergeTripsInfo(tripsInfo: O7TripsInfo, statusCode: Int) {
        val newTrips = tripsInfo.o7TripList
        val oldTripsInfo =
                if (getResponse()!!.`object` != null) getResponse()!!.`object` as O7TripsInfo
                else O7TripsInfo()

        if (!newTrips.isEmpty()) {
            oldTripsInfo.o7TripList.addAll(newTrips)
        }

        oldTripsInfo.setHasMore(tripsInfo.hasMore())
        getResponse()!!.`object` = oldTripsInfo
        getResponse()!!.statusCode = statusCode
    }

    suspend fun getTrips(
        context: Context,
        since: Date?,
        paged: Boolean,
        page: Int,
        pageSize: Int,
        order: O7Order?,
        callback: OnServerResponded<O7TripsInfo, O7Error>
    ) {
        try {
            if (since != null) this.since = since
            this.paged = paged
            this.page = page
            this.pageSize = pageSize
            this.order = order
            this.response = null

            val response = fetchTrips(context, paged)
            withContext(Dispatchers.Main) {
                // Any exception here, including a null response or a failed cast, is logged and
                // passed to onFailure.
                if (response!!.statusCode == 200) {
                    val tripsInfo: O7TripsInfo = response.`object` as O7TripsInfo
                    callback.onSuccess(tripsInfo)
                } else {
                    callback.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    /**
     * Runs on the caller's thread, despite not being suspend. It asks ApiService to mark the trip
     * as read, and any error is only logged, so the caller gets no result.
     */
    fun deleteTrip(context: Context, tripId: String) {
        try {
            ApiService().markTripAsRead(context, tripId)
        } catch (e: Exception) {
            logger.error(e.toString())
        }
    }

    suspend fun getTrip(
            context: Context?,
            tripId: String,
            callback: OnServerResponded<O7Trip, O7Error>
    ) {
        try {
            val response = ApiService().getTrip(context, tripId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    val trip: O7Trip = response.`object` as O7Trip
                    callback.onSuccess(trip)
                } else {
                    callback.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    suspend fun tripCharacterization(
            context: Context?,
            tripId: String?,
            angel: Int,
            async: Boolean,
            force: Boolean,
            callback: OnServerResponded<O7ServiceResponse, O7Error>
    ) {
        try {
            // The arguments are passed straight to classifyTrip.
            val response = ApiService().classifyTrip(context, tripId, angel, async, force)
            withContext(Dispatchers.Main) {
                if (response.statusCode != 200) {
                    // A 202 (Accepted) is also sent to onSuccess with the whole response, so the
                    // callback must check statusCode to tell it apart from 200.
                    if (response.statusCode != 202) {
                        callback.onFailure(O7Error(response.statusCode))
                    } else {
                        callback.onSuccess(response)
                    }
                } else {
                    callback.onSuccess(response)
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    /**
     * Blocking counterpart of getMapRoute that returns its result instead of using a callback.
     */
    fun getRoute(context: Context, tripId: String): O7RouteResponse {
        var errorResponse: O7RouteResponse? = null
        try {
            val response = ApiService().getMapRoute(context, tripId)
            errorResponse = if (response.statusCode == 200) {
                val route: O7Route = response.`object` as O7Route
                O7RouteResponse(200, route)
            } else {
                O7RouteResponse(response.statusCode, null)
            }
        } catch (e: Exception) {
            logger.error(e.toString())
        }

        // errorResponse stays null only when an exception was thrown, including a failed cast.
        // Such a failure is therefore reported as 404, while getMapRoute reports it as 503.
        return errorResponse ?: O7RouteResponse(404, null)
    }

    /**
     * Same pattern as getTrip: a 200 is cast to O7TripMap for onSuccess, and any other status code
     * goes to onFailure.
     */
    suspend fun tripMapInfo(
            context: Context?,
            tripId: String?,
            callback: OnServerResponded<O7TripMap, O7Error>
    ) {
        try {
            val response = ApiService().getTripMap(context, tripId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    val trip: O7TripMap = response.`object` as O7TripMap
                    callback.onSuccess(trip)
                } else {
                    callback.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }

    suspend fun getMapRoute(
            context: Context?,
            tripId: String?,
            callback: OnServerResponded<O7Route, O7Error>
    ) {
        try {
            val response = ApiService().getMapRoute(context, tripId)
            withContext(Dispatchers.Main) {
                if (response.statusCode == 200) {
                    val route: O7Route = response.`object` as O7Route
                    callback.onSuccess(route)
                } else {
                    callback.onFailure(O7Error(response.statusCode))
                }
            }
        } catch (e: Exception) {
            logger.error(e.toString())
            withContext(Dispatchers.Main) {
                callback.onFailure(O7Error(HttpURLConnection.HTTP_UNAVAILABLE))
            }
        }
    }
}
