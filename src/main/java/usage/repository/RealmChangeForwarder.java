/*
 * A Realm change listener that wraps each changed usage record in a success result and publishes
 * it with setValue. Because it uses setValue, it must run on the main thread.
 */
package usage.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.safedriving.models.UsageRealm;
import io.realm.RealmChangeListener;

final class RealmChangeForwarder<T> implements RealmChangeListener<UsageRealm> {
    private final MutableLiveData<ApiResult<UsageRealm>> data;

    RealmChangeForwarder(MutableLiveData<ApiResult<UsageRealm>> data) {
        this.data = data;
    }

    @Override
    public final void onChange(UsageRealm usage) {
        data.setValue(new ApiResult.Success<>(usage));
    }
}
