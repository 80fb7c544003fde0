package app.di;

import io.peltaren.sdk.android.restapi.O7CompetitionApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Both arguments are unused. Each call returns O7CompetitionApi.Companion.getInstance(), so
 * sharing depends on getInstance, not on this factory.
 */
final class CompetitionApiFactory extends m<O7CompetitionApi> implements p<j.a.c.m.a, j.a.c.j.a, O7CompetitionApi> {
   public static final CompetitionApiFactory INSTANCE;

   CompetitionApiFactory() {
      super(2);
   }

   @Override
   public final O7CompetitionApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7CompetitionApi.Companion.getInstance();
   }

   static {
      CompetitionApiFactory instance = new CompetitionApiFactory();
      INSTANCE = instance;
   }
}
