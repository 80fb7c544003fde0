/*
 * Supplies a zero-argument function that returns Realm.getDefaultInstance() on each call, used as
 * the lazy Realm initializer in ScorecardOverviewViewModel.
 */
package app.dashboard.viewmodel;

import io.realm.Realm;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultRealmFactory extends Lambda<Realm> implements Function0<Realm> {
    public static final DefaultRealmFactory INSTANCE = new DefaultRealmFactory();

    DefaultRealmFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Realm invoke() {
        return Realm.getDefaultInstance();
    }
}
