package io.peltaren.safedriving.realm;

import io.peltaren.safedriving.models.UsageBarRealm;
import io.peltaren.safedriving.models.UsageRealm;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmList;

import java.util.List;

public class UsageRealmQueries {

    /**
     * Finds the last 'numberOfItems' {@link UsageBarRealm}s for a specific time unit,
     * sorted ascending by their start date.
     */
    public static List<UsageBarRealm> findRecentUsageBars(Realm realm, String timeUnit, int numberOfItems) {

        RealmQuery<UsageBarRealm> query = realm.where(UsageBarRealm.class);
        query.equalTo("timeUnit", timeUnit);
        query.isNull("vehicleId");

        RealmResults<UsageBarRealm> result = query.findAll();
        // The slice below relies on this ascending dateFromMillis order, applied after the query
        // runs.
        result = result.sort("dateFromMillis", Sort.ASCENDING);

        // Keeps only the last numberOfItems bars of the ascending list, so the newest remain; e.g.
        // 10 results and 4 requested start at index 6, while 3 results start at 0 and all are
        // returned. A negative numberOfItems gives a start past the end.
        int sublistStartIndex = result.size() >= numberOfItems?result.size()-numberOfItems : 0;
        return result.subList(sublistStartIndex, result.size());
    }

    /**
     * Finds the {@link UsageRealm} for a specific time unit.
     */
    public static UsageRealm findUsageByTimeUnit(Realm realm, String timeUnit) {

        RealmQuery<UsageRealm> query = realm.where(UsageRealm.class);
        query.equalTo("timeUnit", timeUnit);
        query.isNull("vehicleId");
        return query.findFirst();
    }

    /**
     * Finds the {@link UsageRealm} for a specific time unit.
     */
    public static UsageRealm findUsageOrNullByTimeUnit(Realm realm, String timeUnit) {

        RealmQuery<UsageRealm> query = realm.where(UsageRealm.class);
        query.equalTo("timeUnit", timeUnit);
        query.isNull("vehicleId");
        return query.findFirstAsync();
    }

    /**
     * The copyToRealmOrUpdate call runs inside a transaction begun here and committed on the same realm.
     */
    public static void removeUsageBarListener(Realm realm, RealmList<UsageBarRealm> listener) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(listener);
        realm.commitTransaction();
    }

    public static void removeUsageListener(Realm realm, RealmList<UsageRealm> listener) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(listener);
        realm.commitTransaction();
    }
}
