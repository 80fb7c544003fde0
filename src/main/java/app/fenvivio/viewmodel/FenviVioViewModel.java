package app.fenvivio.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.config.RuntimeParamsLoader;
import app.config.UserPrefs;
import app.data.result.ApiResult;

import fenvivio.repository.FenviVioRepository;

import io.peltaren.safedriving.enums.FenviVioTypeLayout;
import io.peltaren.safedriving.models.FenviVioRealm;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.FenviVioRealmDao;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.peltaren.sdk.android.model.O7FeaturesConfiguration;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Safe miles of the home screen and the play card: the stored overview of one time unit, read
 * after each fetch, and the pending miles of the driver's unconfirmed trips of the last two weeks.
 */
public final class FenviVioViewModel extends ViewModel {
    private final FenviVioRepository repository;
    private final Realm realm = Realm.getDefaultInstance();
    private final MediatorLiveData<ApiResult<FenviVioRealm>> fenviVioResult = new MediatorLiveData<>();
    private final MutableLiveData<Integer> totalMiles = new MutableLiveData<>();
    private LiveData<ApiResult<Boolean>> fetch;
    private RealmResults<TripRealm> pendingTrips;

    public FenviVioViewModel(FenviVioRepository repository) {
        this.repository = repository;
    }

    public LiveData<ApiResult<FenviVioRealm>> getFenviVioResult() {
        return fenviVioResult;
    }

    public LiveData<Integer> getTotalMiles() {
        return totalMiles;
    }

    /**
     * Fetches the overview (or keeps the stored one while it is fresh) and then emits the stored
     * row of the time unit; other results are passed on as they are.
     */
    @SuppressWarnings("unchecked")
    public void loadFenviVio(Context context, FenviVioTypeLayout layoutType, String timeUnit) {
        if (fetch != null) {
            fenviVioResult.removeSource(fetch);
        }
        fetch = repository.getFenviVio(false);
        fenviVioResult.addSource(fetch, result -> {
            if (result instanceof ApiResult.Success) {
                fenviVioResult.setValue(new ApiResult.Success<>(FenviVioRealmDao.findByTimeUnit(realm, timeUnit)));
            } else {
                fenviVioResult.setValue((ApiResult) result);
            }
        });
    }

    /**
     * Sums the safe miles of the unconfirmed driver trips, again whenever those trips change.
     */
    public void updateTotalMiles(Context context) {
        if (pendingTrips != null) {
            return;
        }
        pendingTrips = TripRealmDao.findDriverTripsLastTwoWeeks(realm);
        pendingTrips.addChangeListener(trips -> {
            int total = 0;
            for (TripRealm trip : trips) {
                if (trip.getFenviVioTripInfoRealm() != null) {
                    total += trip.getFenviVioTripInfoRealm().getTotal();
                }
            }
            totalMiles.setValue(total);
        });
    }

    public boolean canShowRedemptions(Context context) {
        O7FeaturesConfiguration features = UserPrefs.getFeaturesConfiguration(context);
        return features.hasFenviVio() && features.hasSmRedemptions();
    }

    public boolean canShowDonations(Context context) {
        O7FeaturesConfiguration features = UserPrefs.getFeaturesConfiguration(context);
        return features.hasFenviVio() && features.hasSmDonations();
    }

    public boolean canShowRedemptionsAndDonations(Context context) {
        return canShowRedemptions(context) && canShowDonations(context);
    }

    /**
     * A partner (client) build shows its own brand on the safe miles card.
     */
    public boolean isClientBranded(Context context) {
        return !RuntimeParamsLoader.loadRuntimeParams(context).isPeltaRen();
    }

    @Override
    protected void onCleared() {
        realm.removeAllChangeListeners();
        realm.close();
        super.onCleared();
    }
}
