/*
 * Reads and saves PerformanceBarRealm rows, each tagged with a timeUnit ("D", "W" or "M") and a
 * start time in dateFromMillis. The find*Bar methods pick the newest bar of that unit that starts
 * at or after the current period's start, as given by DateUtil, and return it as an async result.
 * findLastBars returns the most recent bars of a unit in ascending order.
 */
package io.peltaren.safedriving.realm;

import android.content.Context;

import io.peltaren.safedriving.models.PerformanceBarRealm;
import io.peltaren.sdk.android.util.DateUtil;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.RealmList;

import java.util.Calendar;
import java.util.List;

public class PerformanceBarRealmDao {

    public static PerformanceBarRealm findMonthlyBar(Realm realm){
        Calendar cal = DateUtil.getStartOfMonth();

        RealmQuery<PerformanceBarRealm> realmQuery = realm.where(PerformanceBarRealm.class);
        realmQuery.equalTo("timeUnit", "M");
        realmQuery.greaterThanOrEqualTo("dateFromMillis",cal.getTimeInMillis());

        // findFirstAsync returns an object that loads later; read it only once isLoaded is true or
        // from a change listener.
        return (PerformanceBarRealm) realmQuery
        .sort("dateFromMillis", Sort.DESCENDING).findFirstAsync();
    }

    public static PerformanceBarRealm findWeeklyBar(Realm realm){
        Calendar cal = DateUtil.getStartDateOfWeek();
        RealmQuery<PerformanceBarRealm> realmQuery = realm.where(PerformanceBarRealm.class);
        realmQuery.equalTo("timeUnit", "W");
        realmQuery.greaterThanOrEqualTo("dateFromMillis",cal.getTimeInMillis());

        return (PerformanceBarRealm) realmQuery
        .sort("dateFromMillis", Sort.DESCENDING).findFirstAsync();
    }

	public static List<PerformanceBarRealm> findLastBars(Realm realm, String timeUnit, int number){
        RealmQuery<PerformanceBarRealm> realmQuery = realm.where(PerformanceBarRealm.class);
        realmQuery.equalTo("timeUnit", timeUnit);
        RealmResults<PerformanceBarRealm> query = realmQuery.findAll().sort("dateFromMillis", Sort.ASCENDING);

        List<PerformanceBarRealm> subList;
        // The results are sorted ascending, so the tail holds the newest bars. For example, 10
        // bars and number 4 give subList(6, 10), the four latest, oldest first; fewer bars than
        // number returns all of them.
        if(query.size()>=number) {
            subList =  query.subList(query.size() - number, query.size());
        } else{
            subList = query.subList(0,query.size());
        }
        return subList;
    }

    public static PerformanceBarRealm findDailyBar(Context context, Realm realm){
        // The start of today comes from DateUtil and depends on the given context.
        Calendar cal = DateUtil.getTodayStartCalendar(context);
        RealmQuery<PerformanceBarRealm> realmQuery = realm.where(PerformanceBarRealm.class);
        realmQuery.equalTo("timeUnit", "D");
        realmQuery.greaterThanOrEqualTo("dateFromMillis",cal.getTimeInMillis());

        return (PerformanceBarRealm) realmQuery
        .sort("dateFromMillis", Sort.DESCENDING).findFirstAsync();
    }

	public static void saveBars(Realm realm, RealmList<PerformanceBarRealm> bars) {
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(bars);
		realm.commitTransaction();
	}
}
