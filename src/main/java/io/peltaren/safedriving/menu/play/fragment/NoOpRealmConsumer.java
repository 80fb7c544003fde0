/*
 * Supplies one shared do-nothing callback for FenviVioRealm values, used where a result API needs
 * a function but no action is wanted.
 */
package io.peltaren.safedriving.menu.play.fragment;

import io.peltaren.safedriving.models.FenviVioRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class NoOpRealmConsumer implements Function1<FenviVioRealm, Unit> {
    public static final NoOpRealmConsumer INSTANCE = new NoOpRealmConsumer();

    NoOpRealmConsumer() {
    }

    @Override
    public Unit invoke(FenviVioRealm realm) {
        // no operation
        return Unit.INSTANCE;
    }
}
