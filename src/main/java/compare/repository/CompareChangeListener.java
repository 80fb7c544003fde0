/*
 * Realm object listener that pushes a success result into the given live data each time the
 * watched compare object changes.
 */
package compare.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;
import io.peltaren.safedriving.models.CompareRealm;
import io.realm.RealmChangeListener;

/**
 * Publishes the compare object to the live data whenever it changes.
 */
final class CompareChangeListener implements RealmChangeListener<CompareRealm> {
    final MutableLiveData<ApiResult<CompareRealm>> data;
    final CompareRealm realm;

    CompareChangeListener(MutableLiveData<ApiResult<CompareRealm>> data, CompareRealm realm) {
        this.data = data;
        this.realm = realm;
    }

    @Override
    public final void onChange(CompareRealm t) {
        // Wraps the object stored at construction, not the callback argument; LiveData.setValue
        // must run on the main thread.
        data.setValue(new ApiResult.Success<>(realm));
    }
}
