/*
 * A shared callback that takes a usage record and ignores it, returning Unit, for callers that
 * must pass a reaction but want none.
 */
package app.usage.container;

import io.peltaren.safedriving.models.UsageRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class NoOpRealmConsumer implements Function1<UsageRealm, Unit> {
    static final NoOpRealmConsumer INSTANCE = new NoOpRealmConsumer();

    NoOpRealmConsumer() {
    }

    @Override
    public Unit invoke(UsageRealm realm) {
        // the value is ignored on purpose
        return Unit.INSTANCE;
    }
}
