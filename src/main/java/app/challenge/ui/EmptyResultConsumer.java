/*
 * A one-argument function that accepts a challenge result and does nothing, given to
 * ApiResult.onLoading so that loading states are ignored.
 */
package app.challenge.ui;

import app.challenge.Challenge;

import io.realm.RealmResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EmptyResultConsumer extends Lambda implements Function1 {
    /**
     * One shared instance, since it holds no state.
     */
    public static final EmptyResultConsumer instance = new EmptyResultConsumer();

    EmptyResultConsumer() {
        super(1);
    }

    public final void ignoreResult(RealmResults<Challenge> k0Var) {
    }

    @Override
    public Object invoke(Object obj) {
        ignoreResult((RealmResults) obj);
        return Unit.INSTANCE;
    }
}
