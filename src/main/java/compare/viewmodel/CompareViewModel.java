/*
 * Holds one lazily opened Realm for the compare screen, which the constructor opens at once to
 * query trips. It publishes the first trip of those results and switches compare results whenever
 * a time unit is set. Compares stays empty until setTimeUnit first pushes a unit through
 * reloadTrigger.
 */
package compare.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;
import compare.repository.CompareRepository;
import io.peltaren.safedriving.models.CompareRealm;
import io.peltaren.safedriving.models.TripRealm;
import io.peltaren.safedriving.realm.TripRealmDao;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * ViewModel for compare function
 */
public final class CompareViewModel extends ViewModel {

    private final Lazy<Realm> realmLazy = LazyKt.lazy(CompareRealmProvider.INSTANCE);

    private final MutableLiveData<String> reloadTrigger = new MutableLiveData<>();

    /**
     * "A" is returned by getTimeUnit until setTimeUnit runs, but it is never sent to
     * reloadTrigger, so it triggers no query.
     */
    private String timeUnit = "A";

    private MutableLiveData<TripRealm> trips = new MutableLiveData<>();

    private final LiveData<ApiResult<CompareRealm>> compares;

    /**
     * Held in a field so the results, and the listener attached to them, stay referenced for the
     * view model's lifetime.
     */
    private final RealmResults<TripRealm> result;

    public CompareViewModel(CompareRepository repository) {
        super();
        result = TripRealmDao.findNotInRoadRejectedResults(getRealm());

        result.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<TripRealm>>() {
            @Override
            public final void onChange(RealmResults<TripRealm> collection, OrderedCollectionChangeSet changeSet) {
                // An empty result leaves trips at its previous value, so the element read below is
                // never null.
                if (!collection.isEmpty()) {
                    getTrips().setValue(kotlin.collections.CollectionsKt.getOrNull(collection, 0));
                }
            }
        });

        /*
         * Setting a time unit on reloadTrigger queries the repository again for that unit
         */
        compares = Transformations
                .switchMap(reloadTrigger, timeUnit -> repository.getCompares(getRealm(), timeUnit));
    }

    public final LiveData<ApiResult<CompareRealm>> getCompares() {
        return compares;
    }

    public final void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
        this.reloadTrigger.setValue(timeUnit);
    }

    public final MutableLiveData<TripRealm> getTrips() {
        return this.trips;
    }

    public final Realm getRealm() {
        return realmLazy.getValue();
    }

    public final String getTimeUnit() {
        return timeUnit;
    }

    /**
     * Closes the Realm when this ViewModel is cleared.
     */
    @Override
    protected void onCleared() {
        // Both calls go through getRealm, so they act on the same instance the constructor opened.
        getRealm().removeAllChangeListeners();
        getRealm().close();

        super.onCleared();
    }
}
