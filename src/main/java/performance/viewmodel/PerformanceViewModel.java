/*
 * Holds a lazily opened Realm and exposes performance bars, which are reloaded through the
 * repository each time a time unit such as "D", "W" or "M" is set. Nothing is queried until
 * setTimeUnit is called.
 */
package performance.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;
import io.peltaren.safedriving.models.PerformanceBarRealm;
import io.realm.Realm;
import performance.repository.PerformanceRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PerformanceViewModel extends ViewModel {

    private final Lazy<Realm> realmLazy = LazyKt.lazy(PerformanceRealmProvider.INSTANCE);

    /**
     * Only reported by getTimeUnit; this default is never pushed to reloadTrigger.
     */
    private String timeUnit = "D";

    private final MutableLiveData<String> reloadTrigger = new MutableLiveData<>();

    private final LiveData<ApiResult<PerformanceBarRealm>> performanceBars;

    public PerformanceViewModel(PerformanceRepository repository) {
        super();
        /*
         * Setting a time unit on reloadTrigger queries the repository again for that unit
         */
        performanceBars = Transformations
                .switchMap(reloadTrigger, timeUnit -> repository.getPerformanceBars(getRealm(), timeUnit));
    }

    public final LiveData<ApiResult<PerformanceBarRealm>> getPerformanceBars() {
        return performanceBars;
    }

    public final void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
        this.reloadTrigger.setValue(timeUnit);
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
        // If the Realm was never used, getRealm opens it here only for it to be closed.
        getRealm().removeAllChangeListeners();
        getRealm().close();

        super.onCleared();
    }
}
