package app.di;

import app.consent.ConsentManager;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Provides a ConsentManager built around the O7UserApi that ApiModuleDefinition registers. Scope
 * must already hold that API.
 */
final class UserRepositoryFactory extends m<ConsentManager> implements p<j.a.c.m.a, j.a.c.j.a, ConsentManager> {
   public static final UserRepositoryFactory INSTANCE;

   UserRepositoryFactory() {
      super(2);
   }

   @Override
   public final ConsentManager invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      O7UserApi userApi = (O7UserApi) scope.g(y.b(O7UserApi.class), null, null);
      return new ConsentManager(userApi);
   }

   static {
      UserRepositoryFactory instance = new UserRepositoryFactory();
      INSTANCE = instance;
   }
}
