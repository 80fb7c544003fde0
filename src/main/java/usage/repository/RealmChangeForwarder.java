package usage.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.safedriving.models.UsageRealm;
import io.realm.a0;

/**
 * Wraps every usage it receives, null included, in Success. setValue must run on the main thread.
 */
final class RealmChangeForwarder<T> implements a0<UsageRealm> {
    private final MutableLiveData<ApiResult<UsageRealm>> data;

    RealmChangeForwarder(MutableLiveData<ApiResult<UsageRealm>> data) {
        this.data = data;
    }

    @Override
    public final void a(UsageRealm usage) {
        data.setValue(new ApiResult.Success<>(usage));
    }
}
