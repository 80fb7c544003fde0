package app.di;

import compare.repository.CompareRepository;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds CompareRepository with no dependencies. RouteManagerFactory passes CompareRepository's
 * class to scope.g.
 */
final class RouteStoreFactory extends Lambda<CompareRepository> implements Function2<j.a.c.m.a, j.a.c.j.a, CompareRepository> {
    public static final RouteStoreFactory INSTANCE = new RouteStoreFactory();

    RouteStoreFactory() {
        super(2);
    }

    @Override
    public final CompareRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        return new CompareRepository();
    }
}
