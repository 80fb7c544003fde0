package app.di;

import app.fenvivio.repository.FenviVioRepository;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Returns a new FenviVioRepository built without arguments. Unlike FenviVioSyncFactory, it reads
 * no APIs from scope.
 */
final class TripHistoryFactory extends m<FenviVioRepository> implements p<j.a.c.m.a, j.a.c.j.a, FenviVioRepository> {
   public static final TripHistoryFactory INSTANCE;

   TripHistoryFactory() {
      super(2);
   }

   @Override
   public final FenviVioRepository invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return new FenviVioRepository();
   }

   static {
      TripHistoryFactory instance = new TripHistoryFactory();
      INSTANCE = instance;
   }
}
