package app.di;

import app.dashboard.repository.TripsRepository;

import io.peltaren.sdk.android.restapi.O7TripsApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Builds TripsRepository on the O7TripsApi from scope, which ApiModuleDefinition registers through
 * TripsApiFactory under O7TripsApi.class.
 */
final class TripsRepositoryFactory extends m<TripsRepository> implements p<j.a.c.m.a, j.a.c.j.a, TripsRepository> {
   public static final TripsRepositoryFactory INSTANCE;

   TripsRepositoryFactory() {
      super(2);
   }

   @Override
   public final TripsRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      O7TripsApi tripsApi = (O7TripsApi) scope.g(y.b(O7TripsApi.class), null, null);
      return new TripsRepository(tripsApi);
   }

   static {
      TripsRepositoryFactory instance = new TripsRepositoryFactory();
      INSTANCE = instance;
   }
}
