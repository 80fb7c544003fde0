/*
 * Decides for each wallet or status request whether to call the promo wallet API, read the Realm
 * store, or report no connection. It returns a new LiveData that the chosen path fills. Server
 * paths post Loading first, then give the same LiveData to a callback that writes Realm and posts
 * the outcome. getPromoCode instead watches a Realm query and posts through a change listener.
 * Each request method works on the Realm the caller passes in.
 */
package app.promo.wallet.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config.UserPrefs;
import app.data.result.ApiResult;
import app.data.source.LoadStrategies;

import io.peltaren.safedriving.R;
import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.enums.PromoWalletState;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.safedriving.realm.PromoCodeRealmDao;
import io.peltaren.sdk.android.SdkException;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.restapi.O7PromoWalletApi;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class PromoWalletRepository {

    private final O7PromoWalletApi promoWalletApi;

    /**
     * Page size sent with every wallet request; the page index comes from the caller.
     */
    private final int pageSize = 100;

    public PromoWalletRepository(O7PromoWalletApi promoWalletApi) {
        this.promoWalletApi = promoWalletApi;
    }

    private void fetchPromoWalletFromServer(Realm realm,
                                            MutableLiveData<ApiResult<RealmResults<PromoCodeRealm>>> data,
                                            PromoWalletState promoWalletState,
                                            int currentPage) {
        // Observers see Loading at once; PromoWalletFetchCallback later posts Success or Failure
        // on this same LiveData.
        data.setValue(new ApiResult.Loading<>(null));

        try {
            // Stays null on every fetch after the first, so only the first request carries a start
            // time.
            Long lastUpdated = null;
            // The first fetch requests the whole wallet history
            if (!UserPrefs.getWalletLastUpdatedOnlyOnce(PeltaRenApplication.getInstance())) {
                // Only the year is replaced, so the start is the current date and time moved into
                // that year; the flag is set here, before the request is sent, so every later
                // fetch passes null.
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.set(Calendar.YEAR, 2015);
                lastUpdated = calendar.getTimeInMillis();
                UserPrefs.setWalletLastUpdatedOnlyOnce(PeltaRenApplication.getInstance(), true);

            }

            // The callback gets the same LiveData and the requested state, so its Success lists
            // the codes of that state.
            promoWalletApi.getPromoWallet(PeltaRenApplication.getInstance(), currentPage,
                    pageSize, lastUpdated, (OnServerResponded) new PromoWalletFetchCallback(realm, data,
                            promoWalletState));
        } catch (SdkException exception) {
            // An SdkException thrown while making the request ends the load with a Failure and an
            // empty O7Error, so the LiveData does not stay at Loading.
            data.setValue(new ApiResult.Failure<>("", new O7Error()));
        }
    }

    private void sendPromoCodeStatus(Realm realm, MutableLiveData<ApiResult<String>> data,
                                     PromoCodeRealm promoCode) {
        data.setValue(new ApiResult.Loading<>(null));

        try {
            // Toggle: a used code becomes active again, an active one is marked used
            O7PromoCodeStatus promoCodeStatus;
            if (promoCode.getUsedAt() != null) {
                promoCodeStatus = O7PromoCodeStatus.active;
            } else {
                promoCodeStatus = O7PromoCodeStatus.used;
            }
            // The chosen status goes to the callback as well, which uses it to set or clear usedAt
            // once the server accepts the change.
            promoWalletApi.setPromoCodeStatus(PeltaRenApplication.getInstance(), promoCode.getId(),
                    promoCodeStatus, new PromoCodeStatusCallback(promoCodeStatus, realm, promoCode,
                            data));
        } catch (SdkException exception) {
            data.setValue(new ApiResult.Failure<>(
                    PeltaRenApplication.getInstance().getString(R.string.try_again_later), new O7Error()));
        }
    }

    /** Held, so that the latest promo code's listener keeps reporting. */
    private RealmResults<PromoCodeRealm> promoCodeResults;

    /**
     * Each call replaces the held results, so only the most recent query stays referenced; the
     * returned LiveData starts empty and is filled only when the listener reports a first match.
     */
    public LiveData<ApiResult<PromoCodeRealm>> getPromoCode(Realm realm, String promoCodeId) {

        MutableLiveData<ApiResult<PromoCodeRealm>> data = new MutableLiveData<>();
        promoCodeResults = PromoCodeRealmDao.findTopById(realm, promoCodeId);
        promoCodeResults.addChangeListener(new PromoCodeChangeListener<>(data));
        return data;
    }

    public LiveData<ApiResult<RealmResults<PromoCodeRealm>>> getPromoWallet(Realm realm, boolean shouldRefresh,
                                                                  PromoWalletState promoWalletState,
                                                                  int currentPage) {

        MutableLiveData<ApiResult<RealmResults<PromoCodeRealm>>> data = new MutableLiveData<>();

        // resolveWithCache gets the refresh flag and the last-update time that
        // PromoWalletFetchCallback stores, and picks one of three strategies.
        switch (LoadStrategies.resolver.resolveWithCache(shouldRefresh,
                UserPrefs.getPromoWalletLastUpdate(PeltaRenApplication.getInstance()))) {
            case doBackEndCall:
                fetchPromoWalletFromServer(realm, data, promoWalletState, currentPage);
                break;
            case loadFromDisk:
                // The disk path posts Success at once, without a Loading step.
                RealmResults<PromoCodeRealm> promoCodeRealms = PromoCodeRealmDao.findByWalletState(realm, promoWalletState);
                data.setValue(new ApiResult.Success<>(promoCodeRealms));
                break;
            case noInternet:
                data.setValue(new ApiResult.Failure<>(PeltaRenApplication.getInstance().getString(
                        R.string.no_internet_connection_message), new O7Error()));
                break;
        }
        return data;
    }

    public LiveData<ApiResult<String>> changePromoCodeStatus(Realm realm, PromoCodeRealm promoCode) {

        MutableLiveData<ApiResult<String>> data = new MutableLiveData<>();

        switch (LoadStrategies.resolver.resolveWithoutCache()) {
            case doBackEndCall:
                sendPromoCodeStatus(realm, data, promoCode);
                break;
            // A status change has no local path, so this case posts nothing and the returned
            // LiveData stays empty.
            case loadFromDisk:
                break;
            case noInternet:
                data.setValue(new ApiResult.Failure<>(PeltaRenApplication.getInstance().getString(
                        R.string.no_internet_connection_message), new O7Error()));
                break;
        }
        return data;
    }
}
