package compare.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;
import io.peltaren.safedriving.models.CompareRealm;
import io.peltaren.safedriving.realm.CompareRealmDao;
import io.realm.Realm;

public final class CompareRepository {

    /**
     * The returned live data stays empty until the listener fires. After that it always holds the
     * object found here for timeUnit.
     */
    public LiveData<ApiResult<CompareRealm>> getCompares(Realm realm, String timeUnit) {
        MutableLiveData<ApiResult<CompareRealm>> data = new MutableLiveData<>();

        CompareRealm compare = CompareRealmDao.findByTimeUnit(realm, timeUnit);

        compare.addChangeListener(new CompareChangeListener(data, compare));

        return data;
    }
}
