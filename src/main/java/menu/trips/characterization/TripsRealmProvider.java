/*
 * Supplies the default Realm as a zero-argument Kotlin function, letting TripsViewModel hand this
 * shared instance to LazyKt.lazy so the Realm opens on first use.
 */
package menu.trips.characterization;

import io.realm.Realm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TripsRealmProvider extends Lambda<Realm> implements Function0<Realm> {
    public static final TripsRealmProvider instance = new TripsRealmProvider();

    TripsRealmProvider() {
        super(0);
    }

    public final Realm invoke() {
        Realm realmInstance = Realm.getDefaultInstance();
        return realmInstance;
    }
}
