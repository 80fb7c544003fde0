package app.di;

import app.dashboard.repository.TripsRepository;
import app.mobile.main.features.dashboard.trips.TripsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Builds the TripsViewModel from features.dashboard.trips. It is distinct from the features.trips
 * one that SyncStoreFactory builds.
 */
final class TripSyncFactory extends Lambda<TripsViewModel>
        implements Function2<Scope, j.a.c.j.a, TripsViewModel> {
    public static final TripSyncFactory INSTANCE = new TripSyncFactory();

    TripSyncFactory() {
        super(2);
    }

    @Override
    public final TripsViewModel invoke(Scope scope, j.a.c.j.a it) {
        // Resolves the dashboard TripsRepository type without a qualifier.
        TripsRepository tripServiceImpl = (TripsRepository) scope.get(
                Reflection.getOrCreateKotlinClass(TripsRepository.class), null, null);
        return new TripsViewModel(tripServiceImpl);
    }
}
