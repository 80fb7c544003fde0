/*
 * Opens the default Realm on demand; each call returns a reference the caller must close.
 */
package usage.viewmodel;

import io.realm.Realm;

import kotlin.jvm.functions.Function0;

final class RealmProvider implements Function0<Realm> {
    static final RealmProvider INSTANCE = new RealmProvider();

    RealmProvider() {
    }

    @Override
    public final Realm invoke() {
        return Realm.getDefaultInstance();
    }
}
