/*
 * Receives the server's reply to a request that sets one promo code's status and turns it into a
 * message on the LiveData the repository handed in. On success it first records the new status and
 * usedAt time in the local Realm store, then posts a message saying which way the code was marked.
 * On failure it posts a retry-later text together with the server's error.
 */
package app.promo.wallet.repository;

import androidx.lifecycle.MutableLiveData;

import app.data.result.ApiResult;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.safedriving.realm.PromoCodeRealmDao;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus;
import io.peltaren.sdk.android.model.O7Error;
import io.realm.Realm;

import java.util.Date;

public final class PromoCodeStatusCallback implements OnServerResponded<Boolean, O7Error> {
    final O7PromoCodeStatus status;
    final Realm realm;
    final PromoCodeRealm promoCode;
    final MutableLiveData data;

    PromoCodeStatusCallback(O7PromoCodeStatus status, Realm realm, PromoCodeRealm promoCode,
                            MutableLiveData data) {
        this.status = status;
        this.realm = realm;
        this.promoCode = promoCode;
        this.data = data;
    }

    @Override
    public void onFailure(O7Error o7Error) {
        // The O7Error travels with the fixed text, so observers get both a message to show and the
        // raw error.
        data.setValue(new ApiResult.Failure<>(
                PeltaRenApplication.getInstance().getString(R.string.try_again_later)
                , o7Error));
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        Date usedAt;

        // Only a code being marked used gets a timestamp; a code being made active again is stored
        // with a null usedAt.
        if (status == O7PromoCodeStatus.used) {
            usedAt = new Date();
        } else {
            usedAt = null;
        }

        PromoCodeRealmDao.updateUsedAt(realm, promoCode.getId(),
                status, usedAt);

        // The message is chosen from usedAt, which follows the requested status, and the Boolean
        // the server returns is not read here.
        data.setValue(new ApiResult.Success<>(((usedAt != null) ?
                PeltaRenApplication.getInstance().getString(R.string.code_marked_used)
                : PeltaRenApplication.getInstance().getString(R.string.code_marked_not_used))));
    }
}
