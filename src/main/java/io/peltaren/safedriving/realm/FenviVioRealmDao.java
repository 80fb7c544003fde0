/*
 * Reads FenviVioRealm rows by timeUnit and upserts a list of them.
 */
package io.peltaren.safedriving.realm;

import androidx.annotation.NonNull;

import io.peltaren.safedriving.models.FenviVioRealm;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class FenviVioRealmDao {

	public static FenviVioRealm findByTimeUnit(@NonNull Realm realm, String timeUnit) {
		RealmQuery<FenviVioRealm> query = realm.where(FenviVioRealm.class);
		query.equalTo("timeUnit", timeUnit);
		RealmQuery<FenviVioRealm> result = query;
		// Synchronous: returns the first match, or null when none is stored.
		return (FenviVioRealm) result.findFirst();
	}

	public static void saveAll(Realm realm, List<FenviVioRealm> milesList) {
		// A null list is ignored; an empty one still runs an empty transaction.
		if (milesList == null) {
			return;
		}

		realm.executeTransaction((realm1) -> {
			for(FenviVioRealm miles: milesList) {
				realm1.insertOrUpdate(miles);
			}
		});
	}
}
