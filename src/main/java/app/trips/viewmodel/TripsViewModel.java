/*
 * Exposes trip results to the UI by pushing LatestTripData requests through a switchMap into
 * TripsRepository.loadTrips. The repository writes into the single resultData LiveData, and
 * getTripsResult exposes it. The Realm instance is created lazily and closed in onCleared after
 * the repository's listeners are removed.
 */
package app.trips.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dashboard.repository.TripsRepository;
import app.dashboard.viewmodel.LatestTripData;
import app.data.result.ApiResult;

import io.peltaren.safedriving.models.TripRealm;
import io.realm.Realm;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TripsViewModel extends ViewModel {
    private final TripsRepository repository;
    private final Logger log = LoggerFactory.getLogger(TripsViewModel.class);
    private final Lazy<Realm> realm;

    private final MutableLiveData<LatestTripData> requestData;
    private final MutableLiveData<ApiResult<TripRealm>> resultData;
    private final LiveData<ApiResult<TripRealm>> tripsResult;

    public TripsViewModel(TripsRepository repository) {
        this.repository = repository;
        // Created on first getRealm, which is either in requestTrips or in onCleared.
        realm = LazyKt.lazy(() -> Realm.getDefaultInstance());
        requestData = new MutableLiveData<>();
        resultData = new MutableLiveData<>();
        // The same resultData is returned each time, so observers stay attached across requests
        // while the repository swaps its observed results.
        tripsResult = Transformations.switchMap(requestData, tripsData -> {
            getRepository().loadTrips(tripsData, resultData);
            return resultData;
        });
    }

    public final void requestTrips(Context context, boolean shouldForceBackEndCall) {
        // Every call builds a new request, so even an identical call reruns loadTrips and may
        // replace the repository's listener.
        requestData.setValue(new LatestTripData(context, getRealm(), shouldForceBackEndCall));
    }

    public final Realm getRealm() {
        return realm.getValue();
    }

    public final TripsRepository getRepository() {
        return repository;
    }

    public final LiveData<ApiResult<TripRealm>> getTripsResult() {
        return tripsResult;
    }

    @Override
    protected void onCleared() {
        // Listeners are removed first. If requestTrips never ran, getRealm creates the instance
        // here only so that removeAllChangeListeners and close can be called on it.
        repository.removeListeners();
        getRealm().removeAllChangeListeners();
        getRealm().close();
        super.onCleared();
    }
}
