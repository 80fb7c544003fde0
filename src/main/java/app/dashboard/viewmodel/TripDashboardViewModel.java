/*
 * Drives the trip dashboard: a reload flag is switch-mapped into repository dashboard loads, and a
 * running FenviVio total is kept for the driver's last two weeks of trips. One lazily opened
 * default Realm is shared by the trip queries and every repository call. A listener on the trips
 * from findNotInRoadRejectedResults rebuilds the two-week query whenever they change. A preference
 * listener starts reloads when the features configuration or the migration flag changes. onCleared
 * removes the listeners and closes the Realm, and the Realm must not be used after that.
 */
package app.dashboard.viewmodel;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import api.ApiClient;

import app.config.RuntimeParamsLoader;
import app.config.UserPrefs;
import app.trips.viewmodel.TripsUserData;
import app.dashboard.repository.DashBoardRepositoryImplementation;
import app.data.result.ApiResult;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.PeltaRenRuntimeParams;
import io.peltaren.safedriving.models.FenviVioTripInfoRealm;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.sdk.android.model.O7Profile;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TripDashboardViewModel extends ViewModel {
    private final LiveData<ApiResult<TripsUserData>> dashboardLiveData;
    private final MutableLiveData<ApiResult<TripsUserData>> dashboardData;
    /**
     * Opened on the first getRealm call, which the constructor makes before any query, and then
     * shared by the trip queries and the repository loads.
     */
    private final Lazy realmLazy;
    /**
     * Each value set here re-runs the switchMap function, which passes the Boolean to the
     * repository.
     */
    private final MutableLiveData<Boolean> reloadTrigger;
    private final MutableLiveData<Integer> totalFenviVio;
    private RealmResults<TripRealm> trips;
    private RealmResults<TripRealm> lastTwoWeeksTrips;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private boolean refreshing;
    /**
     * Set on the first features configuration change, so later changes of that key are ignored
     * until setFeaturesChanged(false) is called.
     */
    private boolean featuresChanged;
    private final Logger logger;
    private final DashBoardRepositoryImplementation repository;

    public TripDashboardViewModel(DashBoardRepositoryImplementation repository) {
        Lazy lazyOf;
        this.repository = repository;
        lazyOf = LazyKt.lazy(TripRealmFactory.INSTANCE);
        this.realmLazy = lazyOf;
        this.reloadTrigger = new MutableLiveData<>();
        this.totalFenviVio = new MutableLiveData<>();
        this.dashboardData = new MutableLiveData<>();
        this.logger = LoggerFactory.getLogger(TripDashboardViewModel.class);
        // Because the trigger already has a value, the switchMap issues a first load with false as
        // soon as dashboardLiveData gets an active observer.
        setReloading(false);
        // Kept in a field so the result set stays strongly referenced and its change listener
        // keeps firing for the ViewModel's lifetime.
        RealmResults<TripRealm> findNotInRoadRejectedResults = TripRealmDao.findNotInRoadRejectedResults(getRealm());
        this.trips = findNotInRoadRejectedResults;
        // Recompute the safe miles total whenever the stored trips change
        this.trips.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<TripRealm>>() {
            @Override
            public final void onChange(RealmResults<TripRealm> collection, OrderedCollectionChangeSet changeSet) {
                TripDashboardViewModel viewModel = TripDashboardViewModel.this;
                PeltaRenApplication application = PeltaRenApplication.getInstance();
                // Each trip change replaces the two-week query instead of updating it in place.
                viewModel.refreshTotal(application);
            }
        });
        this.preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                // The features key reloads with false, and the isFeaturesChanged check drops
                // repeat events for that key.
                if (Intrinsics.areEqual("featuresUIConfiguration", key) && !isFeaturesChanged()) {
                    logger.debug("Should refresh FenviVioContainer event received");
                    setReloading(false);
                    setFeaturesChanged(true);
                }
                // A missing entry reads as true, so only an explicit false for
                // shouldMigratePreferences starts a reload with true and sends the FCM token again
                // through ApiClient.
                if (Intrinsics.areEqual("shouldMigratePreferences", key) && preferences != null && !preferences.getBoolean("shouldMigratePreferences", true)) {
                    setReloading(true);
                    ApiClient.Companion companion = ApiClient.Companion;
                    PeltaRenApplication application = PeltaRenApplication.getInstance();
                    Context applicationContext = application.getApplicationContext();
                    ApiClient instance = companion.getInstance(applicationContext);
                    PeltaRenApplication application2 = PeltaRenApplication.getInstance();
                    Context applicationContext2 = application2.getApplicationContext();
                    instance.sendFcmToken(applicationContext2);
                }
            }
        };
        UserPrefs.getUserInfoPreferences(PeltaRenApplication.getInstance()).registerOnSharedPreferenceChangeListener(this.preferenceListener);
        // apply always hands the same dashboardData to the repository and returns it, so the
        // results of every reload reach observers through one LiveData.
        LiveData switchMap = Transformations.switchMap(this.reloadTrigger, new Function<Boolean, LiveData<ApiResult<TripsUserData>>>() {
            @Override // androidx.arch.core.util.Function
            public final LiveData<ApiResult<TripsUserData>> apply(Boolean reload) {
                DashBoardRepositoryImplementation repository = getRepository();
                Realm realm = getRealm();
                boolean booleanValue = reload.booleanValue();
                MutableLiveData<ApiResult<TripsUserData>> dashboardData = TripDashboardViewModel.this.dashboardData;
                repository.getDashBoardAsync(realm, booleanValue, dashboardData);
                return dashboardData;
            }
        });
        this.dashboardLiveData = switchMap;
    }

    private final void setReloading(boolean reloading) {
        this.reloadTrigger.setValue(Boolean.valueOf(reloading));
    }

    public final LiveData<ApiResult<TripsUserData>> getDashboardLiveData() {
        return this.dashboardLiveData;
    }

    public final MutableLiveData<Integer> getTotalFenviVio() {
        return this.totalFenviVio;
    }

    public final void refreshTotal(Context context) {
        // Does nothing when the FenviVio feature is off, which leaves totalFenviVio at its last
        // value.
        if (!hasFenviVio(context)) {
            return;
        }
        if (this.lastTwoWeeksTrips != null) {
            // Removing the listener from the previous query leaves a single live listener, so old
            // results stop publishing totals.
            this.lastTwoWeeksTrips.removeAllChangeListeners();
        }
        this.lastTwoWeeksTrips = TripRealmDao.findDriverTripsLastTwoWeeks(getRealm());
        this.lastTwoWeeksTrips.addChangeListener(new RealmChangeListener<RealmResults<TripRealm>>() {
            @Override
            public final void onChange(RealmResults<TripRealm> trips) {
                // Sums getTotal over trips that carry FenviVio info and skips the rest; totals of
                // 2, none and 5 publish 7, and an empty result publishes 0.
                int total = 0;
                for (TripRealm trip : trips) {
                    if (trip.getFenviVioTripInfoRealm() != null) {
                        FenviVioTripInfoRealm tripInfo = trip.getFenviVioTripInfoRealm();
                        total += tripInfo.getTotal();
                    }
                }
                // totalFenviVio is set only from this listener, so it changes only when Realm
                // reports these results as changed.
                getTotalFenviVio().setValue(total);
            }
        });
    }

    public final Realm getRealm() {
        return (Realm) this.realmLazy.getValue();
    }

    public final boolean isFeaturesChanged() {
        return this.featuresChanged;
    }

    public final DashBoardRepositoryImplementation getRepository() {
        return this.repository;
    }

    public final boolean isPartnerBuild(Context context) {
        PeltaRenRuntimeParams runtimeParams = RuntimeParamsLoader.loadRuntimeParams(context);
        // A partner build is any build whose runtime params report isPeltaRen() as false.
        return !runtimeParams.isPeltaRen();
    }

    public final boolean hasCompetitionAndChallenges(Context context) {
        // Both features must be on; hasChallenges is checked only when hasCompetition is true.
        return hasCompetition(context) && hasChallenges(context);
    }

    public final boolean getRefreshing() {
        return this.refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final void setFeaturesChanged(boolean featuresChanged) {
        this.featuresChanged = featuresChanged;
    }

    @Override // androidx.lifecycle.ViewModel
    protected void onCleared() {
        // Listeners are detached before the Realm is closed; after close, getRealm returns the
        // closed instance, so no query or repository call may follow.
        this.repository.clearListeners();
        UserPrefs.getUserInfoPreferences(PeltaRenApplication.getInstance()).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        getRealm().removeAllChangeListeners();
        getRealm().close();
        super.onCleared();
    }

    public final boolean hasChallenges(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasChallenges();
    }

    public final boolean hasCompetition(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasCompetition();
    }

    public final boolean hasMaxDiscount(Context context) {
        O7Profile profile = UserPrefs.getProfile(context);
        // False when there is no stored profile or its max discount is null.
        return (profile != null ? profile.getMaxDiscount() : null) != null;
    }

    public final boolean hasFenviVio(Context context) {
        return UserPrefs.getFeaturesConfiguration(context).hasFenviVio();
    }
}
