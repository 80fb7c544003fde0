/*
 * Reads and writes Competition rows in Realm. The save and delete methods open the default Realm
 * themselves and close it when done. The finders instead take an open Realm from the caller and
 * return objects or results that belong to it, so the caller must keep that Realm open while using
 * them. The latest competition is picked either by descending id or by the latest schedule start
 * date.
 */
package app.competition;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class CompetitionDao {
    public static void save(Competition competition) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.beginTransaction();
            // Inserts the competition, or overwrites the stored one that has the same id.
            realm.copyToRealmOrUpdate(competition);
            realm.commitTransaction();
        }
    }

    /**
     * Removes every Competition row, not only one, inside a single transaction.
     */
    public static void deleteFirst() {
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<Competition> results = realm
                    .where(Competition.class)
                    .findAll();
            if (results != null) {
                realm.beginTransaction();
                results.deleteAllFromRealm();
                realm.commitTransaction();
            }
        }
    }

    public static Competition findByIdOrLatest(Realm realm, String id) {
        RealmQuery<Competition> query = realm.where(Competition.class);
        // With no id, ids are compared as strings in descending order, so between "9" and "10" the
        // one returned is "9".
        if (id == null){
            RealmResults<Competition> results = query.findAll()
                    .sort("id", Sort.DESCENDING);
            if (results.size() > 0) {
                return results.get(0);
            }
            return null;
        } else {
            query.equalTo("id", id);
            return query.findFirst();
        }
    }

    /**
     * Keeps the competition whose schedule starts latest, starting from results.first(). Because
     * after() is strict, ties keep the earlier entry in result order. Every competition must have
     * a schedule with a start date.
     */
    private static Competition selectLatest(RealmResults<Competition> results) {
        if (results.size() == 0) return null;

        Competition latest = results.first();
        if (latest == null) return null;

        // The loop starts again from the first entry, which is not after itself, so that entry
        // leaves latest unchanged.
        for (Competition c: results) {
            if (c.readSchedule()
                    .readStartDate()
                    .after(latest.readSchedule().readStartDate())) {
                latest = c;
            }
        }

        return latest;
    }

    public static RealmResults<Competition> findAllSortedById(Realm realm) {
        RealmQuery<Competition> query = realm.where(Competition.class);
        query.sort("id", Sort.DESCENDING);

        return query.findAll();
    }

    public static Competition findLatest(Realm realm) {
        RealmResults<Competition> results = realm.where(Competition.class)
                .findAll();
        if (results.size() > 0) {
            return selectLatest(results);
        }
        return null;
    }
}
