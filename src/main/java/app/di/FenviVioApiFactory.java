package app.di;

import io.peltaren.sdk.android.restapi.O7FenviVioApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Provides O7FenviVioApi.Companion.getInstance() on every call. Neither scope nor parameters
 * affects the result.
 */
final class FenviVioApiFactory extends m<O7FenviVioApi> implements p<j.a.c.m.a, j.a.c.j.a, O7FenviVioApi> {
   public static final FenviVioApiFactory INSTANCE;

   FenviVioApiFactory() {
      super(2);
   }

   @Override
   public final O7FenviVioApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7FenviVioApi.Companion.getInstance();
   }

   static {
      FenviVioApiFactory instance = new FenviVioApiFactory();
      INSTANCE = instance;
   }
}
