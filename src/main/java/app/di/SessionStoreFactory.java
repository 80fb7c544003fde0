package app.di;

import usage.repository.UsageRepository;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds UsageRepository with no dependencies. SessionManagerFactory passes UsageRepository's
 * class to scope.g.
 */
final class SessionStoreFactory extends Lambda<UsageRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, UsageRepository> {
    public static final SessionStoreFactory INSTANCE = new SessionStoreFactory();

    SessionStoreFactory() {
        super(2);
    }

    @Override
    public final UsageRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        return new UsageRepository();
    }
}
