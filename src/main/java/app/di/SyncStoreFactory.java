package app.di;

import app.history.mapping.TripsRepositoryImpl;
import app.mobile.main.features.trips.viewmodel.TripsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds the TripsViewModel from features.trips.viewmodel. It is distinct from the dashboard.trips
 * one that TripSyncFactory builds.
 */
final class SyncStoreFactory extends Lambda<TripsViewModel>
        implements Function2<Scope, j.a.c.j.a, TripsViewModel> {
    public static final SyncStoreFactory INSTANCE = new SyncStoreFactory();

    SyncStoreFactory() {
        super(2);
    }

    @Override
    public final TripsViewModel invoke(Scope scope, j.a.c.j.a it) {
        // The lookup is by the concrete TripsRepositoryImpl class.
        TripsRepositoryImpl repository = (TripsRepositoryImpl) scope.get(
                Reflection.getOrCreateKotlinClass(TripsRepositoryImpl.class), null, null);
        return new TripsViewModel(repository);
    }
}
