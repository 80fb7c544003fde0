package app.di;

import io.peltaren.sdk.android.restapi.O7AuthenticationApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Ignores scope and parameters. What it provides is whatever
 * O7AuthenticationApi.Companion.getInstance returns on each call.
 */
final class AuthenticationApiFactory extends m<O7AuthenticationApi> implements p<j.a.c.m.a, j.a.c.j.a, O7AuthenticationApi> {
   public static final AuthenticationApiFactory INSTANCE;

   AuthenticationApiFactory() {
      super(2);
   }

   @Override
   public final O7AuthenticationApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7AuthenticationApi.Companion.getInstance();
   }

   static {
      AuthenticationApiFactory instance = new AuthenticationApiFactory();
      INSTANCE = instance;
   }
}
