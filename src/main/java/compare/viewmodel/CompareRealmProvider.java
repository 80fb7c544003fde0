package compare.viewmodel;

import io.realm.Realm;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the default Realm for the view model's lazy realm.
 */
final class CompareRealmProvider implements Function0<Realm> {
    public static final CompareRealmProvider INSTANCE = new CompareRealmProvider();

    CompareRealmProvider() {
    }

    @Override
    public final Realm invoke() {
        // Opens a Realm instance on the calling thread that must later be closed. The lazy ensures
        // this runs only once per view model.
        return Realm.getDefaultInstance();
    }
}
