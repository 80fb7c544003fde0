package performance.viewmodel;

import io.realm.Realm;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the default Realm for the view model's lazy realm.
 */
final class PerformanceRealmProvider implements Function0<Realm> {
    public static final PerformanceRealmProvider INSTANCE = new PerformanceRealmProvider();

    PerformanceRealmProvider() {
    }

    @Override
    public final Realm invoke() {
        // Opens a new instance for the calling thread on each call. The view model's lazy limits
        // this to one call, which is matched by one close.
        return Realm.getDefaultInstance();
    }
}
