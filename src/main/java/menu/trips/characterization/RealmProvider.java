/*
 * Supplies the default Realm as a zero-argument Kotlin function, so TripViewModel can hand this
 * shared instance to LazyKt.lazy and open the Realm on first use.
 */
package menu.trips.characterization;

import io.realm.Realm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RealmProvider extends Lambda<Realm> implements Function0<Realm> {
    public static final RealmProvider instance = new RealmProvider();

    RealmProvider() {
        super(0);
    }

    public final Realm invoke() {
        Realm realmInstance = Realm.getDefaultInstance();
        return realmInstance;
    }
}
