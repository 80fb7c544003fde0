package app.di;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;

/**
 * Provides O7UserApi from its Companion's getInstance. The scope and parameters arguments are
 * never read.
 */
final class UserApiFactory extends m<O7UserApi> implements p<j.a.c.m.a, j.a.c.j.a, O7UserApi> {
   public static final UserApiFactory INSTANCE;

   UserApiFactory() {
      super(2);
   }

   @Override
   public final O7UserApi invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      return O7UserApi.Companion.getInstance();
   }

   static {
      UserApiFactory instance = new UserApiFactory();
      INSTANCE = instance;
   }
}
