package app.di;

import app.profile.data.MyAccountRepositoryImpl;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Provides MyAccountRepositoryImpl, built on the O7UserApi from scope. UserApiFactory supplies
 * that API through ApiModuleDefinition's O7UserApi.class entry.
 */
final class ActivityRepositoryFactory extends m<MyAccountRepositoryImpl>
      implements p<j.a.c.m.a, j.a.c.j.a, MyAccountRepositoryImpl> {
   public static final ActivityRepositoryFactory INSTANCE;

   ActivityRepositoryFactory() {
      super(2);
   }

   @Override
   public final MyAccountRepositoryImpl invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      O7UserApi userApi = (O7UserApi) scope.g(y.b(O7UserApi.class), null, null);
      return new MyAccountRepositoryImpl(userApi);
   }

   static {
      ActivityRepositoryFactory instance = new ActivityRepositoryFactory();
      INSTANCE = instance;
   }
}
