/*
 * Reads the first stored scorecard overview, or null, and upserts one by primary key in its own
 * transaction.
 */
package io.peltaren.safedriving.realm;

import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.realm.Realm;
import io.realm.RealmQuery;

public class ScorecardOverviewRealmDao {

    public static ScorecardOverviewRealm findOverview(Realm realm) {
        RealmQuery<ScorecardOverviewRealm> query = realm.where(ScorecardOverviewRealm.class);
        RealmQuery<ScorecardOverviewRealm> result = query;
        // No sort is applied before taking the first row.
        return (ScorecardOverviewRealm) result.findFirst();
    }

	public static void saveOverview(Realm realm, ScorecardOverviewRealm overview) {
		realm.executeTransaction(rr -> {
			rr.insertOrUpdate(overview);
		});
	}
}
