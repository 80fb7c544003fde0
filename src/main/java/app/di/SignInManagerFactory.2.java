package app.di;

import api.ApiClient;

import io.peltaren.safedriving.signin.ExternalAuthenticationRepositoryImpl;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Builds ExternalAuthenticationRepositoryImpl on the ApiClient from scope. Resolving it therefore
 * also depends on a Context being available to AppClientFactory.
 */
final class SignInManagerFactory extends m<ExternalAuthenticationRepositoryImpl>
      implements p<j.a.c.m.a, j.a.c.j.a, ExternalAuthenticationRepositoryImpl> {
   public static final SignInManagerFactory INSTANCE;

   SignInManagerFactory() {
      super(2);
   }

   @Override
   public final ExternalAuthenticationRepositoryImpl invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      ApiClient apiClient = (ApiClient) scope.g(y.b(ApiClient.class), null, null);
      return new ExternalAuthenticationRepositoryImpl(apiClient);
   }

   static {
      SignInManagerFactory instance = new SignInManagerFactory();
      INSTANCE = instance;
   }
}
