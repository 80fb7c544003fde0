/*
 * Stores and queries trips in Realm for upload tracking, server sync, history and notifications.
 * Upload state moves through saveTrip (packet counts), markCharacterizationSent and
 * updateServerResponse, and the serverHasResponded, rejected and characterizationsNumber flags
 * they set are what findPendingUpload, countAcknowledged and the findDriverTrips* queries filter
 * on. Period queries compare tripStartInMillis with bounds from three private calendar helpers in
 * local time. Every write opens its own transaction on the given Realm, so none may run while that
 * Realm is already in a transaction. The async finders return results that fill in later.
 */
package io.peltaren.safedriving.realm;

import android.content.Context;

import androidx.annotation.NonNull;

import app.badge.BadgeManager;
import app.config.LocaleManager;
import app.history.model.Period;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.sdk.android.O7Settings;
import io.peltaren.sdk.android.enumeration.O7TripRejectionReason;
import io.peltaren.sdk.android.util.DateUtil;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TripRealmDao {
	private static final Logger logger = LoggerFactory.getLogger(TripRealmDao.class);

    /**
     * Takes the trip with the greatest tripStart but measures from its stop date; having no trips
     * at all counts as older.
     */
    public static boolean isLastTripOlderThanWeek(@NonNull Realm realm) {
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        RealmQuery<TripRealm> result = query;
        TripRealm trip = (TripRealm) result
                .sort("tripStart", Sort.DESCENDING)
                .findFirst();
        if (trip == null) {
            return true;
        }

        Date stopDate = trip.getTripStopDate();
        long msecs = (new java.util.Date()).getTime() - stopDate.getTime();
        // Seven days is 7 × 86400000 = 604800000 ms. A trip that stopped exactly seven days ago
        // still returns false, and one that stopped eight days ago returns true.
        if(msecs <= TimeUnit.DAYS.toMillis(1) * 7) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Records the server's answer for an uploaded trip inside one transaction; an unknown tripId
     * changes nothing.
     */
    public static void updateServerResponse(Realm realm, String tripId, int statusCode){
        realm.executeTransaction((realm1) -> {
            TripRealm trip = TripRealmDao.findById(realm, tripId);

            if(trip != null) {
                    switch (statusCode) {
                        // 200 marks the trip answered and sets characterizationsNumber to 1, which
                        // keeps it out of the findDriverTrips* queries that require 0.
                        case 200:
                            trip.setServerHasResponded(true);
                            trip.setCharacterizationsNumber(1);
                            break;
                        case 202:
                            // 202 leaves serverHasResponded false, so findPendingUpload can still
                            // select the trip; any other status counts as answered.
                            trip.setServerHasResponded(false);
                            break;
                        default:
                            trip.setServerHasResponded(true);
                    }
            }
        });
    }

    public static void markCharacterizationSent(Realm realm, String tripId) {
        // The trip is looked up before the transaction, which opens only when the trip exists.
        TripRealm trip = TripRealmDao.findById(realm, tripId);
        if(trip != null){
            realm.beginTransaction();
            trip.setServerHasResponded(false);
            // Stores the send time as epoch milliseconds and clears serverHasResponded until
            // updateServerResponse runs.
            trip.setLastCharacterizationDate(new Date().getTime());
            realm.copyToRealmOrUpdate(trip);
            realm.commitTransaction();
        }
    }

    public static boolean deleteTrip(Realm realm, String tripId) {
        RealmObject trip = TripRealmDao.findById(realm, tripId);
        if(trip != null){
            realm.beginTransaction();
            trip.deleteFromRealm();
            realm.commitTransaction();
            // Returns true only when a stored trip was found and deleted.
            return true;
        }
        return false;
    }
    /**
     * Synchronous list of the trips not rejected as NOT_IN_ROAD_NETWORK (compared by enum name),
     * oldest tripStart first; findNotInRoadRejectedResults runs the same query asynchronously.
     */
    public static RealmResults<TripRealm> findNotInRoadRejected(Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.notEqualTo("tripRejectionReason", O7TripRejectionReason.NOT_IN_ROAD_NETWORK.name());

        RealmQuery<TripRealm> result = query;

        return result
            .sort("tripStart", Sort.ASCENDING)
            .findAll();
    }

    public static RealmResults<TripRealm> findNotInRoadRejectedResults(Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.notEqualTo("tripRejectionReason", O7TripRejectionReason.NOT_IN_ROAD_NETWORK.name());

        RealmQuery<TripRealm> result = query;

        return result
            .sort("tripStart", Sort.ASCENDING)
            .findAllAsync();
    }

    /**
     * Counts unread (readAt null), server-answered, non-rejected trips.
     */
    public static int countAcknowledged(Realm realm) {
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.isNull("readAt");
        query.equalTo("serverHasResponded", true);
        query.equalTo("rejected", false);

        RealmQuery<TripRealm> result = query;

        return result.findAll().size();
    }

    public static RealmResults<TripRealm> findPassengerTripsLastTwoWeeks(Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("isDriver",false);
        // 1209600000 ms is 14 × 86400000, and lessThan keeps passenger trips that started more
        // than two weeks before now.
        query.lessThan("tripStartInMillis", Calendar.getInstance().getTimeInMillis() - 1209600000L);

        return query.findAll();
    }

    /**
     * Driver trips answered by the server, with characterizationsNumber 0, not rejected and
     * started after local midnight; returned asynchronously.
     */
    public static RealmResults<TripRealm> findDriverTripsToday(@NonNull Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("serverHasResponded", true);
        query.equalTo("characterizationsNumber", 0);
        query.greaterThan("tripStartInMillis",startOfToday());
        query.equalTo("rejected", false);
        query.equalTo("isDriver", true);

        RealmQuery<TripRealm> result = query;

        return result.findAllAsync();
    }

    public static RealmResults<TripRealm> findByPeriod(@NonNull Realm realm, String period){
        // period must be non-null; "A" and any unlisted code both give the last-two-weeks query.
        switch(period){
            case "A":
                return findDriverTripsLastTwoWeeks(realm);
            case "D":
                return findDriverTripsToday(realm);
            case "W":
                return findDriverTripsThisWeek(realm);
            case "M":
                return findDriverTripsThisMonth(realm);
        }
        return findDriverTripsLastTwoWeeks(realm);
    }

    /**
     * Same filters as findDriverTripsToday, but trips must start after the first day of the month
     * at 00:00.
     */
    public static RealmResults<TripRealm> findDriverTripsThisMonth(@NonNull Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("serverHasResponded", true);
        query.equalTo("characterizationsNumber", 0);
        query.greaterThan("tripStartInMillis",startOfMonth());
        query.equalTo("rejected", false);
        query.equalTo("isDriver",true);

        RealmQuery<TripRealm> result = query;

        return result.findAllAsync();
    }

    public static RealmResults<TripRealm> findDriverTripsLastTwoWeeks(@NonNull Realm realm) {
        Date today = new Date();
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("serverHasResponded", true);
        query.equalTo("characterizationsNumber", 0);
        // Strictly after now minus 14 days, the reverse of the bound in
        // findPassengerTripsLastTwoWeeks.
        query.greaterThan("tripStartInMillis", today.getTime() - 1209600000L);
        query.equalTo("rejected", false);
        query.equalTo("isDriver",true);

        RealmQuery<TripRealm> result = query;
        return result.findAllAsync();
    }

    public static RealmResults<TripRealm> findDriverTripsThisWeek(@NonNull Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("serverHasResponded", true);
        query.equalTo("characterizationsNumber", 0);
        // The week start depends on the locale resolved by LocaleManager.
        query.greaterThan("tripStartInMillis",startOfWeek());
        query.equalTo("rejected", false);
        query.equalTo("isDriver", true);

        RealmQuery<TripRealm> result = query;

        return result.findAllAsync();
    }

    /**
     * Candidates are unanswered, non-rejected trips, and only those with every packet uploaded are
     * kept: 5 packets with 5 uploaded qualifies, while 5 with 3 does not.
     */
    public static ArrayList<TripRealm> findPendingUpload(@NonNull Realm realm){
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("serverHasResponded", false);
        query.equalTo("rejected", false);

        RealmResults<TripRealm> result = query.findAll();
        ArrayList<TripRealm> trips = new ArrayList<TripRealm>();
        for(TripRealm trip: result) {
            if(trip.getNumberOfPackets() == trip.getNumberOfPacketsUploaded().intValue() ) {
                trips.add(trip);
            }
        }
        return trips;
    }

    /**
     * Local midnight today in the default time zone. Fields 11, 12, 13 and 14 are
     * Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so 14:25:10.500 becomes 00:00:00.000
     * on the same day.
     */
    private static Long startOfToday(){
        long startDate = 0L;
        Calendar cal = new GregorianCalendar();
        java.util.Date currentDate = new java.util.Date();
        cal.setTimeInMillis(currentDate.getTime());
        cal.set(11,0);
        cal.set(12,0);
        cal.set(13,0);
        cal.set(14,0);
        startDate = cal.getTimeInMillis();
        return startDate;
    }

    /**
     * Field 5 is Calendar.DAY_OF_MONTH, so the 17th at 14:25 becomes the 1st at 00:00:00.000 of
     * the same month.
     */
    private static Long startOfMonth(){
        long startDate = 0L;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(11,0);
        cal.clear(12);
        cal.clear(13);
        cal.clear(14);
        cal.set(5,1);
        startDate = cal.getTimeInMillis();
        return startDate;
    }

    private static Long startOfWeek(){
        long startDate = 0L;
        // The calendar is built with the app's resolved locale, which fixes getFirstDayOfWeek.
        java.util.Calendar cal = new java.util.GregorianCalendar(LocaleManager.resolver.resolveLocale(PeltaRenApplication.getInstance(),Locale.getDefault()));
        java.util.Date currentDate = new java.util.Date();
        cal.setTimeInMillis(currentDate.getTime());
        // Moves to the first day of the current week; with Monday first, a Wednesday at 14:25
        // becomes that Monday at 00:00.
        cal.set(java.util.Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        cal.set(11,0);
        cal.set(12,0);
        cal.set(13,0);
        cal.set(14,0);
        startDate = cal.getTimeInMillis();
        return startDate;
    }

    public static ArrayList<String> findNotificationIds(@NonNull Realm realm, String period){
        // Trips started today that carry notification texts and have not been read, excluding the given id
        Calendar todayMidnight = Calendar.getInstance();
        todayMidnight.set(Calendar.HOUR_OF_DAY, 0);
        todayMidnight.set(Calendar.MINUTE, 0);
        todayMidnight.set(Calendar.SECOND, 0);
        todayMidnight.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        // between is inclusive at both ends, from today's local midnight to the moment now is
        // read.
        query.between("tripStartInMillis", todayMidnight.getTimeInMillis(), now.getTimeInMillis());
        // Also requires an answered trip with characterizationsNumber 0.
        query.equalTo("characterizationsNumber", 0);
        query.equalTo("serverHasResponded", true);
        query.notEqualTo("id", period);
        query.isNotNull("notificationTitle");
        query.isNotNull("notificationMessage");
        query.isNull("readAt");

        RealmQuery<TripRealm> result = query;

        RealmResults<TripRealm> trips = result.findAll().sort("tripStartInMillis", Sort.ASCENDING);
        // Ids come oldest first; with no match a new empty list is returned, never null.
        if (trips.size() > 0) {
            ArrayList<String> ids = new ArrayList<String>();
            for (TripRealm trip : trips) {
                ids.add(trip.getId());
            }
            return ids;
        }
        else return new ArrayList<String>();
    }

    /**
     * Returns the managed trip with this id, or null; every write method here finds its row
     * through it.
     */
    public static TripRealm findById(@NonNull Realm realm, String tripId) {
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.equalTo("id", tripId);
        RealmQuery<TripRealm> result = query;
        return (TripRealm) result.findFirst();
    }

    public static RealmResults<TripRealm> findDriverTripsByVehicle(Realm realm, boolean isPrimary) {
        // true returns every trip not rejected as NOT_IN_ROAD_NETWORK, driver or not; false
        // returns only driver trips whose vehicleType equals the primary vehicle type from
        // O7Settings.
        if(isPrimary){
            return findNotInRoadRejectedResults(realm);
        } else{
            RealmQuery<TripRealm> query = realm.where(TripRealm.class);
            query.equalTo("isDriver", true);
            query.equalTo("vehicleType", O7Settings.Companion.getPrimaryVehicleType(PeltaRenApplication.getInstance()));
            query.notEqualTo("tripRejectionReason", O7TripRejectionReason.NOT_IN_ROAD_NETWORK.name());

            RealmResults<TripRealm> result = query.findAllAsync();

            return result.sort("tripStart", Sort.ASCENDING);

        }
    }

    private static RealmResults<TripRealm> findNotInRoadBetween(Realm realm, Date dateFrom, Date dateTo) {

        // A missing bound returns null rather than an empty result.
        if (dateFrom == null || dateTo == null) {
            return null;
        }

        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        query.notEqualTo("tripRejectionReason", O7TripRejectionReason.NOT_IN_ROAD_NETWORK.name());
        // The trip must start strictly after dateFrom and stop at or before dateTo, so a trip that
        // spans either bound is left out.
        query.greaterThan("tripStartDate", dateFrom);
        query.lessThanOrEqualTo("tripStopDate", dateTo);

        RealmQuery<TripRealm> result = query;

        return result
            .sort("tripStart", Sort.ASCENDING)
            .findAll();
    }

    public static RealmResults<TripRealm> findLastYear(Realm realm) {
        RealmQuery<TripRealm> query = realm.where(TripRealm.class);
        // 31556952000 ms is 365.2425 days × 86400000, an average Gregorian year, and lessThan
        // selects trips that started more than a year ago.
        query.lessThan("tripStartInMillis", Calendar.getInstance().getTimeInMillis() - 31556952000L);
        RealmQuery<TripRealm> result = query;
        return result.findAll();
    }

    public static RealmResults<TripRealm> findByRange(Realm realm, Period duration, Date start, Date end) {
        // Week, Month and Year differ only in the dates the caller passes; unlisted periods return
        // null, as do missing dates.
        switch(duration) {
            case All:
                return findNotInRoadRejected(realm);
            case Week:
            case Month:
            case Year:
                return findNotInRoadBetween(realm, start, end);
            default:
                return null;
        }
    }

    /**
     * Records upload progress in one transaction. An existing trip gets only its packet counts
     * updated and keeps its start and stop; a new trip is built from all the arguments.
     */
    public static void saveTrip(Context context, Realm realm, String tripId, String startDate, String stopDate, int tripPackets, int uploadedPackets) {
        realm.beginTransaction();
        TripRealm existing = findById(realm, tripId);
        if (existing != null) {
            existing.setNumberOfPackets(tripPackets);
            existing.setNumberOfPacketsUploaded(uploadedPackets);
        } else {
            TripRealm trip = new TripRealm();
            trip.setId(tripId);
            trip.setTripStart(startDate);
            trip.setTripStop(stopDate);
            trip.setNumberOfPackets(tripPackets);
            trip.setNumberOfPacketsUploaded(uploadedPackets);
            // createDates(context) runs on the unmanaged object before it is copied into the
            // Realm.
            trip.createDates(context);
            realm.copyToRealmOrUpdate(trip);
        }

        realm.commitTransaction();
    }

    /**
     * Merges server trips in one transaction and returns how many of the incoming trips are
     * unread, counting every trip whatever its action.
     */
    public static int saveTripsCountingUnread(Context context, Realm realm, List<TripRealm> trips) {
        int unread = 0;
        realm.beginTransaction();
        for (TripRealm incoming : trips) {
            if (!incoming.isRead()) unread++;

            if ("D".equals(incoming.getAction())) {
                // A "D" entry changes a stored trip only when it is flagged rejected. The stored
                // row is then marked rejected, its dates are rebuilt and its reason is replaced
                // when one is sent; otherwise the entry is dropped.
                if (incoming.isRejected()) {
                    TripRealm saved = findById(realm, incoming.getId());
                    if (saved != null) {
                        saved.setRejected(true);
                        saved.createDates(context);
                        if (incoming.getTripRejectionReason() != null) {
                            saved.setTripRejectionReason(incoming.getTripRejectionReason());
                        }
                        realm.copyToRealmOrUpdate(saved);
                    }
                }
            } else {
                incoming.createDates(context);
                // Any trip whose action is not "D" is marked answered before it is upserted.
                incoming.setServerHasResponded(true);

                // For "M", the stored row's last characterization date (when set), sequence day,
                // header id and visibility are copied onto the incoming trip so the upsert keeps
                // them; other actions write the incoming values.
                if ("M".equals(incoming.getAction())) {
                    TripRealm saved = findById(realm, incoming.getId());
                    if (saved != null) {
                        if (saved.getLastCharacterizationDate() != null) {
                            incoming.setLastCharacterizationDate(saved.getLastCharacterizationDate());
                        }

                        incoming.setTripSequenceDay(saved.getTripSequenceDay());
                        incoming.setHeaderId(saved.getHeaderId());
                        incoming.setVisible(saved.isVisible());
                    }
                }

                realm.copyToRealmOrUpdate(incoming);
            }
        }
        realm.commitTransaction();

        return unread;
    }

    public static void markTripRead(Context context, Realm realm, String tripId) {
		realm.executeTransaction(rr -> {
			TripRealm trip = TripRealmDao.findById(realm, tripId);
			// Sets readAt to the current time as an ISO string, only for a stored, valid,
			// still-unread trip, and refreshes the badges while the transaction is still open.
			if (trip != null && !trip.isRead() && trip.isValid() && !trip.isRead()) {
				Date date = new Date();
				trip.setReadAt(DateUtil.formatISODate(context, date));
				BadgeManager.INSTANCE.refreshBadges(context);
			}
		});
    }
}
