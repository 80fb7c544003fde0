package app.di;

import io.peltaren.sdk.android.restapi.O7TripsApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Provides O7TripsApi from its Companion's getInstance. The scope and parameters arguments are
 * never read.
 */
final class TripsApiFactory extends m<O7TripsApi> implements p<j.a.c.m.a, j.a.c.j.a, O7TripsApi> {
   public static final TripsApiFactory INSTANCE;

   TripsApiFactory() {
      super(2);
   }

   @Override
   public final O7TripsApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7TripsApi.Companion.getInstance();
   }

   static {
      TripsApiFactory instance = new TripsApiFactory();
      INSTANCE = instance;
   }
}
