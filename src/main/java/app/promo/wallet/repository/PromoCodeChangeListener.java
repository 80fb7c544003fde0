package app.promo.wallet.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.safedriving.models.PromoCodeRealm;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

/**
 * Forwards the first row of a by-id query, as Success, each time Realm reports a change.
 */
final class PromoCodeChangeListener<T> implements OrderedRealmCollectionChangeListener<RealmResults<PromoCodeRealm>> {
    final MutableLiveData data;

    PromoCodeChangeListener(MutableLiveData data) {
        this.data = data;
    }

    @Override
    public final void onChange(RealmResults<PromoCodeRealm> collection, OrderedCollectionChangeSet changeSet) {
        // Expects the query to hold the requested code, which is read at index 0; once the
        // stored codes are cleared (sign-out) there is none to show.
        if (collection.isEmpty()) {
            return;
        }
        data.setValue(new ApiResult.Success<>(collection.get(0)));
    }
}
