/*
 * Loads trips either from the server or from local Realm storage and reports the latest
 * server-answered trip to a LiveData as ApiResult values. loadTrips chooses the path: a forced
 * call with a network connection goes to fetchTrips, and any other case runs a local query. Both
 * paths attach a change listener through observeResults, which republishes pickTrip on every
 * change. The trips field holds the currently observed results, so removeListeners must detach the
 * old listener before the field is replaced.
 */
package app.dashboard.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.badge.BadgeManager;
import app.config.UserPrefs;
import app.config.AppHelpers;
import app.config.UserPrefs;
import app.config.RealmMapper;
import app.dashboard.viewmodel.LatestTripData;
import app.data.result.ApiResult;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7TripsInfo;
import io.peltaren.sdk.android.restapi.O7TripsApi;
import io.realm.RealmResults;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;

import java.util.Date;
import java.util.List;

public final class TripsRepository {
    public RealmResults<TripRealm> trips;
    private final O7TripsApi api;

    public TripsRepository(O7TripsApi api) {
        this.api = api;
    }

    public final void removeListeners() {
        // the trips are not set yet when the first back end request failed or is still running
        if (trips == null) {
            return;
        }
        trips.removeAllChangeListeners();
    }

    /**
     * Loading is published only for forced calls, including a forced call without a network, where
     * the local branch then publishes only from its change listener.
     */
    public LiveData<ApiResult<TripRealm>> loadTrips(
            LatestTripData tripsData,
            MutableLiveData<ApiResult<TripRealm>> liveData
    ) {
        boolean networkConnected = AppHelpers.isNetworkConnected(tripsData.getContext());
        if (tripsData.getShouldForceBackEndCall()) {
            liveData.setValue(new ApiResult.Loading<>());
        }
        if (networkConnected && tripsData.getShouldForceBackEndCall()) {
            fetchTrips(liveData, tripsData);
        } else {
            // The previous listener is detached first so one LiveData is not fed by two result
            // sets.
            removeListeners();
            trips = TripRealmDao.findNotInRoadRejectedResults(tripsData.getRealm());
            observeResults(trips, liveData);
        }

        return liveData;
    }

    public final RealmResults<TripRealm> getTrips() {
        return trips;
    }

    public final void setTrips(RealmResults<TripRealm> trips) {
        this.trips = trips;
    }

    /**
     * Every change notification recomputes the pick from the whole results, not from the change
     * set.
     */
    private void observeResults(RealmResults<TripRealm> results, MutableLiveData<ApiResult<TripRealm>> data) {
        results.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<TripRealm>>() {
            @Override
            public void onChange(RealmResults<TripRealm> collection, OrderedCollectionChangeSet changeSet) {
                data.setValue(new ApiResult.Success<>(pickTrip(results)));
            }
        });
    }

    private void fetchTrips(MutableLiveData<ApiResult<TripRealm>> data, LatestTripData tripsData) {
        // get just trips since the last update
        Long lastUpdated = UserPrefs.getTripsLastUpdated(
                PeltaRenApplication.getInstance()
        );
        Date allTripsSincePull = new Date(lastUpdated);
        Realm realm = tripsData.getRealm();
        // Captured before the request, so trips created on the server while the call runs fall
        // inside the next fetch window.
        final Date requestDate = new Date();
        api.getTrips(
                PeltaRenApplication.getInstance(),
                allTripsSincePull,
                false,
                0,
                0,
                new OnServerResponded<O7TripsInfo, O7Error>() {

                    @Override
                    public void onSuccess(O7TripsInfo o7result) {
                        // The request time, not the response time, becomes the lower bound for the
                        // next fetch.
                        Date currentDate = requestDate;
                        UserPrefs.setTripsLastUpdated(
                                PeltaRenApplication.getInstance(),
                                currentDate.getTime()
                        );

                        // coming from online results
                        List<TripRealm> tripList = RealmMapper.toTripRealms(
                                o7result != null ? o7result.getO7TripList() : null
                        );
                        // Badges are refreshed only when the save counts at least one unread trip.
                        if (TripRealmDao.saveTripsCountingUnread(
                                tripsData.getContext(), realm, tripList
                        ) > 0) {
                            BadgeManager.INSTANCE.refreshBadges(PeltaRenApplication.getInstance());
                        }

                        removeListeners();
                        setTrips(TripRealmDao.findNotInRoadRejectedResults(tripsData.getRealm()));
                        // The listener fires only on later changes, so the current pick is
                        // published directly right after attaching it.
                        observeResults(getTrips(), data);
                        data.setValue(new ApiResult.Success<>(pickTrip(getTrips())));
                    }

                    @Override
                    public void onFailure(O7Error error) {
                        // fall back to local results
                        RealmResults<TripRealm> results = TripRealmDao.findNotInRoadRejectedResults(tripsData.getRealm());
                        data.setValue(new ApiResult.Success<>(pickTrip(results)));
                    }
                }
        );
    }

    // the latest trip the server has already answered for
    private TripRealm pickTrip(RealmResults<TripRealm> results) {
        // Scans backwards, returning the last element with a server response; with three results
        // where index 2 has no response and index 1 has one, index 1 is returned, and null comes
        // back when the list is empty or no element qualifies.
        if (results.size() == 0) {
            return null;
        }
        for (int index = results.size() - 1; index >= 0; index--) {
            TripRealm result = results.get(index);
            if (result != null && result.serverHasResponded()) {
                return result;
            }
        }
        return null;
    }
}
