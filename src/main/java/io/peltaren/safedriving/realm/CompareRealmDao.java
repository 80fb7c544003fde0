/*
 * Reads CompareRealm rows by their timeUnit field and upserts a list of them.
 */
package io.peltaren.safedriving.realm;

import io.peltaren.safedriving.models.CompareRealm;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class CompareRealmDao {

	public static CompareRealm findByTimeUnit(Realm realm, String timeUnit) {
		RealmQuery<CompareRealm> query = realm.where(CompareRealm.class);
		query.equalTo("timeUnit", timeUnit);
		RealmQuery<CompareRealm> result = query;
		// findFirstAsync returns an object at once that loads later, so callers must check
		// isLoaded or add a listener before reading its fields.
		return (CompareRealm) result.findFirstAsync();
	}

	public static void saveAll(Realm realm, List<CompareRealm> compares) {
		realm.executeTransaction((realm1) -> {
			for(CompareRealm compare: compares) {
				realm1.insertOrUpdate(compare);
			}
		});
	}
}
