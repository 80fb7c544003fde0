package usage.viewmodel;

import io.realm.y;

import kotlin.jvm.functions.Function0;

/**
 * Invoked by LazyKt.lazy at most once per UsageViewModel.
 */
final class RealmProvider implements Function0<y> {
    static final RealmProvider INSTANCE = new RealmProvider();

    RealmProvider() {
    }

    @Override
    public final y invoke() {
        return y.E0();
    }
}
