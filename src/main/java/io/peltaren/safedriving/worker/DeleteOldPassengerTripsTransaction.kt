/*
 * Realm transaction that deletes the passenger trips found by the last-two-weeks query, but only
 * while forgetting non-driver trips has not been accepted.
 */
package io.peltaren.safedriving.worker

import io.peltaren.safedriving.realm.ConsentRealmDao
import io.peltaren.safedriving.realm.TripRealmDao
import io.realm.Realm

object DeleteOldPassengerTripsTransaction: Realm.Transaction {
    override fun execute(realm: Realm) {
        if (!ConsentRealmDao.isForgetNonDriverTripsAccepted(realm)) {
            // A null query result means nothing is deleted.
            TripRealmDao.findPassengerTripsLastTwoWeeks(realm)?.deleteAllFromRealm()
        }
    }
}
