/*
 * Stores the user's consents in Realm and answers questions about them: whether all mandatory ones
 * are accepted, whether the consent tied to the forget-non-driver-trips feature is accepted, and
 * name-to-accepted maps for stored or SDK consents. saveConsents replaces the whole stored set,
 * and the checks read it back through findAllOrdered.
 */
package io.peltaren.safedriving.realm;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.ConsentRealm;
import io.peltaren.sdk.android.model.O7Consent;
import io.peltaren.sdk.android.model.O7ForgetNonDriverTrips;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.UserPrefs;

public class ConsentRealmDao {
	private static final Logger logger = LoggerFactory.getLogger(ConsentRealmDao.class);

    public static RealmResults<ConsentRealm> findAllOrdered(Realm realm) {
        // Sorted ascending by the order field.
        return realm.where(ConsentRealm.class).findAll().sort("order");
    }

    /**
     * Keys are consent names; if two consents share a name, the later one in iteration order wins.
     */
    public static HashMap<String, Boolean> toAcceptedMap(RealmResults<ConsentRealm> consents) {
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        for(ConsentRealm consent: consents) {
            map.put(consent.getName(), consent.isAccepted());
        }
        return map;
    }

    public static HashMap<String, Boolean> toAcceptedMapFromModels(ArrayList<O7Consent> consents) {
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        for(O7Consent consent: consents) {
            map.put(consent.getName(),consent.isAccepted());
        }
        return map;
    }

	public static boolean isForgetNonDriverTripsAccepted(Realm realm) {
		O7ForgetNonDriverTrips conf = UserPrefs.getFeaturesConfiguration(PeltaRenApplication.getInstance()).getForgetNonDriverTrips();
		// With no forget-non-driver-trips configuration the check passes; a configured name with
		// no stored consent also returns true below.
		if (conf == null) return true;

		String consentName = conf.getConsentName();
		RealmResults<ConsentRealm> valid = findAllOrdered(realm);
		for (ConsentRealm crealm: valid) {
			if (crealm.getName().equals(consentName)) {
				return crealm.isAccepted();
			}
		}

		return true;
	}

    public static void saveConsents(Realm realm, RealmList<ConsentRealm> consents) {
        realm.executeTransaction(rr -> {
			// Deleting every ConsentRealm row first means consents missing from the new list do
			// not survive; both steps commit together.
			realm.delete(ConsentRealm.class);
            realm.copyToRealmOrUpdate(consents);
        });
    }

	// Returns false when no consents are stored
    public static boolean areMandatoryConsentsAccepted(Realm realm) {
		RealmResults<ConsentRealm> consents = findAllOrdered(realm);
		if (consents == null || consents.size() == 0) return false;

		for (ConsentRealm consent: consents) {
			// Non-mandatory consents never block; one unaccepted mandatory consent is enough to
			// fail.
			if (consent.isMandatory() && !consent.isAccepted()) {
				return false;
			}
		}
		return true;
    }
}
