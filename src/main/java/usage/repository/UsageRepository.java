/*
 * Finds the usage record for a time unit and returns LiveData that receives a success result on
 * each Realm change to that record.
 */
package usage.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.safedriving.models.UsageRealm;
import io.peltaren.safedriving.realm.UsageRealmQueries;
import io.realm.Realm;

public final class UsageRepository {

    public LiveData<ApiResult<UsageRealm>> observeUsage(Realm realm, String timeUnit) {
        MutableLiveData<ApiResult<UsageRealm>> usageLiveData = new MutableLiveData<>();
        UsageRealm usage = UsageRealmQueries.findUsageOrNullByTimeUnit(realm, timeUnit);
        // Nothing is emitted for the current state. If no record exists, the LiveData stays empty
        // for good.
        if (usage != null) {
            usage.addChangeListener(new RealmChangeForwarder<UsageRealm>(usageLiveData));
        }
        return usageLiveData;
    }
}
