package io.peltaren.safedriving.realm;

import io.peltaren.safedriving.models.ScorecardOverviewRealm;
import io.realm.Realm;
import io.realm.RealmQuery;

public class ScorecardOverviewRealmDao {

    /**
     * No field filter is applied, so whichever single overview the query yields is returned.
     */
    public static ScorecardOverviewRealm findOverview(Realm realm) {
        RealmQuery<ScorecardOverviewRealm> query = realm.O0(ScorecardOverviewRealm.class);
        RealmQuery<ScorecardOverviewRealm> result = query;
        return (ScorecardOverviewRealm) result.n();
    }

	public static void saveOverview(Realm realm, ScorecardOverviewRealm overview) {
		realm.B0(rr -> {
			rr.K0(overview);
		});
	}
}
