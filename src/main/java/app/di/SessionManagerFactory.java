package app.di;

import usage.repository.UsageRepository;
import usage.viewmodel.UsageViewModel;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a new UsageViewModel on each invoke. Its UsageRepository comes from the class
 * ServicesModule pairs with SessionStoreFactory.
 */
final class SessionManagerFactory extends Lambda<UsageViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, UsageViewModel> {
    public static final SessionManagerFactory INSTANCE = new SessionManagerFactory();

    SessionManagerFactory() {
        super(2);
    }

    @Override
    public final UsageViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Only UsageRepository is fetched. parameters goes unread.
        return new UsageViewModel((UsageRepository) scope.g(Reflection.getOrCreateKotlinClass(UsageRepository.class), null, null));
    }
}
