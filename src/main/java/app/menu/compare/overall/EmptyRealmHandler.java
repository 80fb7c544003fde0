/*
 * Provides a stateless Function1 whose invoke casts its argument to CompareRealm, discards it and
 * returns Unit.
 */
package app.menu.compare.overall;

import io.peltaren.safedriving.models.CompareRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Ignores the partial data delivered while loading.
final class EmptyRealmHandler extends Lambda implements Function1 {
    /**
     * Every caller shares this one instance, since the handler keeps no state.
     */
    public static final EmptyRealmHandler instance = new EmptyRealmHandler();

    EmptyRealmHandler() {
        super(1);
    }

    public final void onRealm(CompareRealm realm) {
    }

    public Object invoke(Object p1) {
        onRealm((CompareRealm) p1);
        return Unit.INSTANCE;
    }
}
