/*
 * Queries and updates promo codes in Realm, grouped into wallet states by usedAt and expiresAt: a
 * null usedAt with expiresAt in the future is active, a set usedAt is used, and all covers every
 * row. findByWalletState routes a PromoWalletState to those queries. The writers change usedAt on
 * a stored code found by id, each in its own transaction.
 */
package io.peltaren.safedriving.realm;

import androidx.annotation.NonNull;

import io.peltaren.safedriving.enums.PromoWalletState;
import io.peltaren.safedriving.models.PromoCodeRealm;
import io.peltaren.sdk.android.enumeration.O7PromoCodeStatus;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmList;

import java.util.Date;

public class PromoCodeRealmDao {

    public static RealmResults<PromoCodeRealm> findActivePromoCodes(@NonNull Realm realm){
        RealmQuery<PromoCodeRealm> query = realm.where(PromoCodeRealm.class);
        query.isNull("usedAt");
        // and() spells out what Realm already does between consecutive conditions.
        query.and();
        // Compared with the moment the query is built; codes expiring exactly then are excluded,
        // and the list runs soonest-expiring first.
        query.greaterThan("expiresAt", new Date());


        RealmQuery<PromoCodeRealm> result = query;

        return result
            .sort("expiresAt")
            .findAll();
    }

    public static RealmResults<PromoCodeRealm> findAllPromoCodes(@NonNull Realm realm){
        RealmQuery<PromoCodeRealm> query = realm.where(PromoCodeRealm.class);

        // Includes used and expired codes, sorted by expiresAt ascending.
        return query
            .findAll()
            .sort("expiresAt");
    }

    public static PromoCodeRealm findById(@NonNull Realm realm, String id){
        RealmQuery<PromoCodeRealm> query = realm.where(PromoCodeRealm.class);
        query.equalTo("id", id);

        RealmQuery<PromoCodeRealm> result = query;

        return (PromoCodeRealm) result.findFirst();
    }

	public static RealmResults<PromoCodeRealm> findTopById(@NonNull Realm realm, String id) {
		RealmQuery<PromoCodeRealm> query = realm.where(PromoCodeRealm.class);
		query.equalTo("id", id);
		// At most one row; findAllAsync fills the results later, so they may be empty until
		// loaded.
		query.limit(1);

		RealmQuery<PromoCodeRealm> result = query;

		return result.findAllAsync();
	}

    public static RealmResults<PromoCodeRealm> findByWalletState(Realm realm, PromoWalletState walletState) {
        RealmResults<PromoCodeRealm> result = null;

        // walletState must be non-null, since a switch on null throws; any constant not listed
        // leaves the result null.
        switch (walletState) {
            case all:
                result = findAllPromoCodes(realm);
                break;
            case active:
                result = findActivePromoCodes(realm);
                break;
            case used:
                result = findUsedPromoCodes(realm);
                break;
        }

        return result;
    }

    public static RealmResults<PromoCodeRealm> findUsedPromoCodes(@NonNull Realm realm){
        RealmQuery<PromoCodeRealm> query = realm.where(PromoCodeRealm.class);
        // Used codes are listed whatever their expiry.
        query.isNotNull("usedAt");

        RealmQuery<PromoCodeRealm> result = query;

        return result
            .sort("expiresAt")
            .findAll();
    }

    public static void saveAll(@NonNull Realm realm, RealmList<PromoCodeRealm> promos) {
        realm.executeTransaction(rr -> {
            realm.copyToRealmOrUpdate(promos);
        });
    }

    public static void updateUsedAt(@NonNull Realm realm, String promoCodeId, O7PromoCodeStatus status, Date usedAt) {
        final PromoCodeRealm codeRealm = findById(realm, promoCodeId);
        // A code not stored locally is skipped without opening a transaction.
        if (codeRealm == null) return;

        realm.executeTransaction(rr -> {
            // Any status other than used clears usedAt, so an unexpired code shows as active
            // again.
            if (status == O7PromoCodeStatus.used) {
                codeRealm.setUsedAt(usedAt);
            } else {
                codeRealm.setUsedAt(null);
            }
        });
    }

    public static void markUsed(@NonNull Realm realm, String promoCodeId, Date date) {
        final PromoCodeRealm promo = findById(realm, promoCodeId);
        if (promo == null) {
            return;
        }

        realm.executeTransaction(rr -> {
            // Sets usedAt unconditionally, overwriting any earlier date.
            promo.setUsedAt(date);
        });
    }
}
