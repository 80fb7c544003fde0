/*
 * Realm transaction that deletes every object of every class in the Realm it runs on.
 */
package io.peltaren.safedriving.realm;

import io.realm.Realm;

final class ClearRealmTransaction implements Realm.Transaction {

    public static final ClearRealmTransaction INSTANCE = new ClearRealmTransaction();

    @Override
    public final void execute(Realm it) {
        it.deleteAll();
    }
}
