/*
 * Realm transaction that deletes every trip returned by the last-year query, and nothing when that
 * query returns null.
 */
package io.peltaren.safedriving.worker

import io.peltaren.safedriving.realm.TripRealmDao
import io.realm.Realm

object DeleteOldTripsTransaction : Realm.Transaction {
    override fun execute(realm: Realm) {
        TripRealmDao.findLastYear(realm)?.deleteAllFromRealm()
    }
}
