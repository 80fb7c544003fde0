/*
 * Handles the server's page of promo codes for one wallet load. On success it stamps the update
 * time in user preferences, saves the codes to Realm, and posts the stored codes of the requested
 * wallet state. On failure it posts the error with an empty message.
 */
package app.promo.wallet.repository;

import androidx.lifecycle.MutableLiveData;

import app.config.RealmMapper;
import app.config.UserPrefs;
import app.data.result.ApiResult;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.PromoWalletState;
import io.peltaren.safedriving.realm.PromoCodeRealmDao;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.model.O7PromoCode;
import io.realm.Realm;

import java.util.Date;
import java.util.List;

public final class PromoWalletFetchCallback implements OnServerResponded<List<? extends O7PromoCode>, O7Error> {
    final Realm realm;
    final MutableLiveData data;
    final PromoWalletState state;

    PromoWalletFetchCallback(Realm realm, MutableLiveData data,
                             PromoWalletState state) {
        this.realm = realm;
        this.data = data;
        this.state = state;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        data.setValue(new ApiResult.Failure<>("", o7Error));
    }

    @Override
    public void onSuccess(List<? extends O7PromoCode> o7PromoCodeList) {
        // This stamp is the time that PromoWalletRepository.getPromoWallet passes to
        // resolveWithCache on later loads.
        UserPrefs.setPromoWalletLastUpdate(PeltaRenApplication.getInstance(),
                new Date().getTime());
        PromoCodeRealmDao.saveAll(realm,
                RealmMapper.toPromoCodeRealms((List<O7PromoCode>) o7PromoCodeList));
        // Posts the stored codes of the requested state rather than the received list, so codes
        // saved earlier are included as well.
        data.setValue(new ApiResult.Success<>(PromoCodeRealmDao.findByWalletState(realm,
                state)));
    }
}
