/*
 * Owns the Realm for the usage screens and exposes two streams: the first trip of a filtered trips
 * query, and the usage record for the selected time unit. setTimeUnit drives the switchMap, which
 * drops the previous repository LiveData and observes a new one for the chosen unit. The Realm
 * opens lazily on first use and is closed when the view model is cleared.
 */
package usage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;
import usage.repository.UsageRepository;

import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.models.UsageRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.realm.RealmResults;
import io.realm.Realm;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class UsageViewModel extends ViewModel {

    private final Lazy<Realm> realmLazy = LazyKt.lazy(RealmProvider.INSTANCE);
    private final MutableLiveData<String> timeUnitData = new MutableLiveData<>();
    private final LiveData<ApiResult<UsageRealm>> usageData;
    /**
     * Starts as "A" for synchronous reads, but timeUnitData holds nothing until setTimeUnit is
     * called, so usage stays empty until then.
     */
    private String _timeUnit = "A";
    private MutableLiveData<TripRealm> tripData = new MutableLiveData<>();
    private RealmResults<TripRealm> trips;

    public UsageViewModel(UsageRepository repository) {
        // The constructor calls getRealm, so the lazy Realm is in practice opened as soon as the
        // view model is built.
        trips = TripRealmDao.findNotInRoadRejectedResults(getRealm());
        trips.addChangeListener((collection, changeSet) -> {
            // An empty result keeps the last published trip.
            if (!collection.isEmpty()) {
                tripData.setValue(collection.get(0));
            }
        });

        usageData = Transformations.switchMap(timeUnitData, usageMutableData ->
                repository.observeUsage(getRealm(), usageMutableData));
    }

    public final MutableLiveData<TripRealm> getTripData() {
        return tripData;
    }

    public final Realm getRealm() {
        return realmLazy.getValue();
    }

    public final String getTimeUnit() {
        return _timeUnit;
    }

    public final LiveData<ApiResult<UsageRealm>> getUsage() {
        return usageData;
    }

    public final void setTimeUnit(String timeUnit) {
        _timeUnit = timeUnit;
        timeUnitData.setValue(timeUnit);
    }

    @Override
    protected void onCleared() {
        // Closes the single Realm reference opened through realmLazy once listeners are removed.
        getRealm().removeAllChangeListeners();
        getRealm().close();
        super.onCleared();
    }
}
