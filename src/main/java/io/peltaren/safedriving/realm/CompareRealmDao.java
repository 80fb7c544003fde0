package io.peltaren.safedriving.realm;

import io.peltaren.safedriving.models.CompareRealm;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class CompareRealmDao {

	public static CompareRealm findByTimeUnit(Realm realm, String timeUnit) {
		RealmQuery<CompareRealm> query = realm.O0(CompareRealm.class);
		query.g("timeUnit", timeUnit);
		RealmQuery<CompareRealm> result = query;
		return (CompareRealm) result.o();
	}

	/**
	 * Every compare is written through realm1, the instance handed to the lambda, all inside one
	 * block.
	 */
	public static void saveAll(Realm realm, List<CompareRealm> compares) {
		realm.B0((realm1) -> {
			for(CompareRealm compare: compares) {
				realm1.K0(compare);
			}
		});
	}
}
