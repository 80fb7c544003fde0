/*
 * Turns route requests for a trip into a stream of route results. requestRoute puts a trip id into
 * routeTrigger, and switchMap then swaps in the LiveData that the repository's getMapRoute returns
 * for that id, so observers of getRoute receive its ApiResult.
 */
package menu.trips.characterization;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;
import app.history.mapping.TripsRepositoryImpl;

import io.peltaren.sdk.android.model.O7RouteResponse;

import java.util.Objects;

public final class RouteViewModel extends ViewModel {
    private final LiveData<ApiResult<O7RouteResponse>> route;
    private final TripsRepositoryImpl repository;
    private final MutableLiveData<String> routeTrigger = new MutableLiveData<>();

    public RouteViewModel(TripsRepositoryImpl repository) {
        super();
        this.repository = repository;
        LiveData<ApiResult<O7RouteResponse>> trips3 = Transformations.switchMap(routeTrigger, new Function<String, LiveData<ApiResult<O7RouteResponse>>>() {
            @Override
            public LiveData<ApiResult<O7RouteResponse>> apply(String triggerIt) {
                // Reads the id from routeTrigger rather than from the argument; setValue stores
                // the value before dispatching, so both are the same here. requireNonNull throws
                // if a null id was posted.
                return repository.getMapRoute(Objects.requireNonNull(routeTrigger.getValue()));
            }
        });

        route = trips3;
    }

    public LiveData<ApiResult<O7RouteResponse>> getRoute() {
        return route;
    }

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    public void requestRoute(String tripId) {
        routeTrigger.setValue(tripId);
    }
}
