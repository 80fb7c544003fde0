package app.di;

import android.content.Context;

import api.ApiClient;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Needs a Context from scope. Each call hands it to setInstance and provides setInstance's return
 * value as the ApiClient.
 */
final class AppClientFactory extends m<ApiClient> implements p<j.a.c.m.a, j.a.c.j.a, ApiClient> {
   public static final AppClientFactory INSTANCE;

   AppClientFactory() {
      super(2);
   }

   @Override
   public final ApiClient invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      ApiClient.Companion companion = ApiClient.Companion;
      return companion.setInstance((Context) scope.g(y.b(Context.class), null, null));
   }

   static {
      AppClientFactory instance = new AppClientFactory();
      INSTANCE = instance;
   }
}
