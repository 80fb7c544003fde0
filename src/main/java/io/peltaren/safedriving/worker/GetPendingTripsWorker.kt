/*
 * For a signed-in user, reads the trips pending upload from Realm and asks the trips API for each
 * one by id, passing a callback per request. The callback maps each returned trip to a TripRealm
 * and saves it through saveTripsCountingUnread on a Realm instance of its own. The worker returns
 * success once the requests are issued; the outcome of each request reaches only its callback.
 */
package io.peltaren.safedriving.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.config.RealmMapper
import io.peltaren.safedriving.application.PeltaRenApplication
import io.peltaren.safedriving.models.TripRealm
import io.peltaren.safedriving.realm.TripRealmDao
import io.peltaren.sdk.android.O7SDK
import io.peltaren.sdk.android.SdkException
import io.peltaren.sdk.android.callback.OnServerResponded
import io.peltaren.sdk.android.model.O7Error
import io.peltaren.sdk.android.model.O7Trip
import io.peltaren.sdk.android.restapi.O7TripsApi
import io.realm.Realm
import org.slf4j.LoggerFactory
import java.util.ArrayList

class GetPendingTripsWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        private val logger = LoggerFactory.getLogger(GetPendingTripsWorker::class.java)
        val workerName: String = "GetPendingTripsWorker"
    }

    override fun doWork(): Result {
        fetchPendingTrips()
        return Result.success()
    }

    private fun fetchPendingTrips() {
        if (!O7SDK.getInstance(applicationContext).isSignedIn) {
            return
        }

        Realm.getDefaultInstance().use { realm ->
            val realmTrips = TripRealmDao.findPendingUpload(realm)
            // Because use is inline, this return leaves fetchPendingTrips entirely, yet the Realm
            // instance is still closed by use.
            if (realmTrips == null || realmTrips.size == 0) {
                return
            }
            for (trip in realmTrips) {
                // Each trip has its own try block, so an SdkException for one trip is logged and
                // the loop goes on with the next.
                try {
                    O7TripsApi.getInstance()
                            .getTrip(applicationContext, trip.id, PendingTripsCallback())
                } catch (e: SdkException) {
                    logger.error(e.toString(), e)
                }

            }
        }
    }

    /**
     * Handles the response of one getTrip request, saving a successful result and logging a
     * failure.
     */
    class PendingTripsCallback: OnServerResponded<O7Trip, O7Error> {
        override fun onSuccess(data: O7Trip) {
            val tripRealm = RealmMapper.toTripRealm(data)
            // Opens its own Realm instance instead of reusing the worker's, which use closes as
            // soon as the request loop ends.
            Realm.getDefaultInstance().use { realm ->
                val trips = ArrayList<TripRealm>()
                trips.add(tripRealm)
                TripRealmDao.saveTripsCountingUnread(PeltaRenApplication.getInstance(), realm, trips)
            }
        }

        override fun onFailure(data: O7Error) {
            // Only the status code of the failure is logged; the trip stays as it was in Realm.
            GetPendingTripsWorker.logger.error("Get pending trips failed with code:"+data.statusCode)
        }
    }
}
