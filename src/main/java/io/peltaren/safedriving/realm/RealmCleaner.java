/*
 * Empties the default Realm in one transaction and closes the instance even if the deletion fails.
 */
package io.peltaren.safedriving.realm;

import io.realm.Realm;

public final class RealmCleaner {

    public static final void clearRealm() {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(ClearRealmTransaction.INSTANCE);
        } finally {
            realm.close();
        }
    }
}
