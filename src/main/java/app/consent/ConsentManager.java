/*
 * Keeps locally stored consents and the server's consents in step through O7UserApi. loadConsents
 * pushes the local accepted map when Realm holds consents and fetches otherwise. syncConsents
 * always fetches. Both do nothing without a network connection. Every successful reply goes
 * through onConsentsReceived into saveConsents, which stores the list in Realm and may open the
 * consent screen. Failure callbacks are empty, so a failed call leaves local data unchanged.
 */
package app.consent;

import app.config.AppHelpers;
import app.config.LaunchCoordinator;
import app.config.RealmMapper;

import io.peltaren.safedriving.application.PeltaRenApplication;
import io.peltaren.safedriving.models.ConsentRealm;
import io.peltaren.safedriving.realm.ConsentRealmDao;
import io.peltaren.sdk.android.callback.OnServerResponded;
import io.peltaren.sdk.android.model.O7Consent;
import io.peltaren.sdk.android.model.O7Error;
import io.peltaren.sdk.android.restapi.O7UserApi;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ConsentManager {
   private final O7UserApi userApi;

   public ConsentManager(O7UserApi o7UserApi) {
      this.userApi = o7UserApi;
   }

   /**
    * A static bridge that lets the anonymous callbacks reach the private saveConsents.
    */
   public static final void onConsentsReceived(ConsentManager manager, List list) {
      manager.saveConsents(list);
   }

   private final void fetchConsents() {
      PeltaRenApplication application = PeltaRenApplication.getInstance();
      this.userApi.getConsents(application, (OnServerResponded) new OnServerResponded<List<? extends O7Consent>, O7Error>() {
         @Override
         public void onFailure(O7Error error) {
         }

         @Override
         public void onSuccess(List<? extends O7Consent> list) {
            ConsentManager.onConsentsReceived(ConsentManager.this, list);
         }
      });
   }

   private final void saveConsents(List<? extends O7Consent> consents) {
      try (Realm realm = Realm.getDefaultInstance()) {
         // The list is cast to ArrayList before mapping, so the callback's list must be an
         // ArrayList.
         ConsentRealmDao.saveConsents(realm, RealmMapper.toConsentRealms((ArrayList) consents));
         // Runs inside the same try block so the launch check uses the Realm instance before it is
         // closed, and sees the consents just saved.
         LaunchCoordinator.launchConsentsIfNeeded(PeltaRenApplication.getInstance(), realm);
      }
   }

   private final void updateConsents(HashMap<String, Boolean> consents) {
      PeltaRenApplication application = PeltaRenApplication.getInstance();
      // The list the server returns after the update replaces the local copy through the same save
      // path.
      this.userApi.updateConsents(application, consents, (OnServerResponded) new OnServerResponded<List<? extends O7Consent>, O7Error>() {
         @Override
         public void onFailure(O7Error error) {
         }

         @Override
         public void onSuccess(List<? extends O7Consent> list) {
            ConsentManager.onConsentsReceived(ConsentManager.this, list);
         }
      });
   }

   public void loadConsents() {
      if (AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
         try (Realm realm = Realm.getDefaultInstance()) {
            RealmResults<ConsentRealm> consents = ConsentRealmDao.findAllOrdered(realm);
            // Local consents are pushed to the server; without any, they are fetched instead
            if (consents != null && consents.size() != 0) {
               HashMap<String, Boolean> consentMap = ConsentRealmDao.toAcceptedMap(consents);
               this.updateConsents(consentMap);
            } else {
               this.fetchConsents();
            }
         }
      }

   }

   public void syncConsents() {
      if (!AppHelpers.isNetworkConnected(PeltaRenApplication.getInstance())) {
         return;
      }
      // Unlike loadConsents, this ignores local consents, and the server's list is what gets
      // saved.
      this.fetchConsents();
   }
}
