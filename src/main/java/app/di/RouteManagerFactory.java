package app.di;

import compare.repository.CompareRepository;
import compare.viewmodel.CompareViewModel;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds CompareViewModel from CompareRepository, whose ServicesModule entry uses
 * RouteStoreFactory.
 */
final class RouteManagerFactory extends Lambda<CompareViewModel> implements Function2<j.a.c.m.a, j.a.c.j.a, CompareViewModel> {
    public static final RouteManagerFactory INSTANCE = new RouteManagerFactory();

    RouteManagerFactory() {
        super(2);
    }

    @Override
    public final CompareViewModel invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Only CompareRepository is fetched. parameters goes unread.
        return new CompareViewModel((CompareRepository) scope.g(Reflection.getOrCreateKotlinClass(CompareRepository.class), null, null));
    }
}
