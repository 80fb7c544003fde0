/*
 * Looks up the compare record for a time unit and returns live data fed by a change listener on
 * that record. Only the latest record stays observed, because the previous listener is detached
 * first.
 */
package compare.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;
import io.peltaren.safedriving.models.CompareRealm;
import io.peltaren.safedriving.realm.CompareRealmDao;
import io.realm.Realm;

public final class CompareRepository {

    private CompareRealm lastCompare;
    private CompareChangeListener lastListener;

    public LiveData<ApiResult<CompareRealm>> getCompares(Realm realm, String timeUnit) {
        MutableLiveData<ApiResult<CompareRealm>> data = new MutableLiveData<>();

        CompareRealm compare = CompareRealmDao.findByTimeUnit(realm, timeUnit);

        // Detaching first means live data handed out earlier stops receiving updates once a newer
        // unit is requested.
        if (lastCompare != null) {
            lastCompare.removeChangeListener(lastListener);
        }

        CompareChangeListener listener = new CompareChangeListener(data, compare);
        compare.addChangeListener(listener);
        lastCompare = compare;
        lastListener = listener;

        return data;
    }
}
