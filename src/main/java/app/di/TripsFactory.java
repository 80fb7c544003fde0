package app.di;

import app.history.mapping.TripsRepositoryImpl;

import io.peltaren.sdk.android.restapi.O7TripsApi;

import kotlin.i0.d.l;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Keyed under the concrete TripsRepositoryImpl class. This is a separate entry from the
 * TripsRepository one, which uses TripsRepositoryFactory.
 */
final class TripsFactory extends Lambda<TripsRepositoryImpl> implements Function2<j.a.c.m.a, j.a.c.j.a, TripsRepositoryImpl> {
    public static final TripsFactory INSTANCE = new TripsFactory();

    TripsFactory() {
        super(2);
    }

    @Override
    public final TripsRepositoryImpl invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
        l.g(scope, "$receiver");
        l.g(parameters, "it");
        // Only O7TripsApi is fetched. parameters goes unread.
        TripsRepositoryImpl tripsRepositoryImpl = new TripsRepositoryImpl((O7TripsApi) scope.g(Reflection.getOrCreateKotlinClass(O7TripsApi.class), null, null));
        return tripsRepositoryImpl;
    }
}
