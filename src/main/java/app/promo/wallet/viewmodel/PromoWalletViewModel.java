/*
 * Exposes the promo wallet screen's data as LiveData driven by three input triggers. Posting to a
 * trigger makes Transformations.switchMap call the matching repository method and forward the new
 * LiveData that call returns, detaching the previous one. All paths share one Realm opened in the
 * constructor. getPromoCodesByState reads that Realm directly, without a trigger. onCleared
 * removes the Realm's change listeners and closes it.
 */
package app.promo.wallet.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.data.result.ApiResult;
import app.promo.wallet.data.PromoWalletData;
import app.promo.wallet.repository.PromoWalletRepository;

import io.peltaren.safedriving.enums.PromoWalletState;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.safedriving.realm.PromoCodeRealmDao;
import io.realm.Realm;
import io.realm.RealmResults;

public final class PromoWalletViewModel extends ViewModel {
    private final PromoWalletRepository repository;
    private final MutableLiveData<PromoWalletData> walletDataTrigger;
    private final LiveData<ApiResult<RealmResults<PromoCodeRealm>>> walletData;
    private final LiveData<ApiResult<String>> promoCodeStatus;
    private final MutableLiveData<String> promoCodeIdTrigger;
    private final LiveData<ApiResult<PromoCodeRealm>> promoCodeResult;
    private final MutableLiveData<PromoCodeRealm> promoCodeTrigger;
    private Realm realm;

    public PromoWalletViewModel(PromoWalletRepository repository) {

        this.repository = repository;
        walletDataTrigger = new MutableLiveData<>();
        // The switchMap lambdas below read this field when a trigger fires, so it must be set
        // before any trigger value is posted.
        realm = Realm.getDefaultInstance();
        walletData = Transformations.switchMap(walletDataTrigger, promoWalletData -> getRepository()
                .getPromoWallet(realm, promoWalletData.shouldRefresh(),
                        promoWalletData.getPromoWalletState(), promoWalletData.getCurrentPage()));

        promoCodeTrigger = new MutableLiveData<>();
        promoCodeStatus = Transformations.switchMap(promoCodeTrigger,
                promoCode -> repository.changePromoCodeStatus(realm, promoCode));

        promoCodeIdTrigger = new MutableLiveData<>();
        promoCodeResult = Transformations.switchMap(promoCodeIdTrigger,
                promoCodeId -> {
                    // A null id makes switchMap get null, which detaches the previous code's
                    // LiveData and posts nothing new.
                    if (promoCodeIdTrigger.getValue() != null) {
                        return getRepository().getPromoCode(realm,
                                promoCodeIdTrigger.getValue()
                        );
                    }

                    return null;
                });
    }

    public LiveData<ApiResult<PromoCodeRealm>> getPromoCodeResult() {
        return promoCodeResult;
    }

    public void setPromoCodeId(String id) {
        promoCodeIdTrigger.setValue(id);
    }

    public LiveData<ApiResult<String>> getPromoCodeStatus() {
        return promoCodeStatus;
    }

    /**
     * Returns a live Realm query on this ViewModel's Realm, which is usable only until onCleared
     * closes it.
     */
    public RealmResults<PromoCodeRealm> getPromoCodesByState(PromoWalletState promoWalletState) {

        RealmResults<PromoCodeRealm> promoCodes =
                PromoCodeRealmDao.findByWalletState(realm, promoWalletState);
        return promoCodes;
    }

    public LiveData<ApiResult<RealmResults<PromoCodeRealm>>> getWalletData() {
        return walletData;
    }

    public void refreshWalletData(PromoWalletData promoWalletData) {
        // Each call starts a new repository load, even for data equal to the last, because
        // setValue dispatches every value.
        walletDataTrigger.setValue(promoWalletData);
    }

    public PromoWalletRepository getRepository() {
        return this.repository;
    }

    public void selectPromoCode(PromoCodeRealm promoCode) {
        promoCodeTrigger.setValue(promoCode);
    }

    @Override
    protected void onCleared() {
        // Listeners are removed before the Realm that every result here was read from is closed.
        realm.removeAllChangeListeners();
        realm.close();
        super.onCleared();
    }
}
