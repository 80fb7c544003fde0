package app.di;

import api.ApiClient;

import io.peltaren.safedriving.signin.SignInRepositoryImplementation;

import kotlin.i0.c.p;
import kotlin.i0.d.m;
import kotlin.i0.d.y;

/**
 * Provides SignInRepositoryImplementation over the ApiClient that ApiModuleDefinition registers.
 * That ApiClient in turn needs a Context, so this needs one too.
 */
final class SignInSessionFactory extends m<SignInRepositoryImplementation>
      implements p<j.a.c.m.a, j.a.c.j.a, SignInRepositoryImplementation> {
   public static final SignInSessionFactory INSTANCE;

   SignInSessionFactory() {
      super(2);
   }

   @Override
   public final SignInRepositoryImplementation invoke(j.a.c.m.a scope, j.a.c.j.a parameters) {
      ApiClient apiClient = (ApiClient) scope.g(y.b(ApiClient.class), null, null);
      return new SignInRepositoryImplementation(apiClient);
   }

   static {
      SignInSessionFactory instance = new SignInSessionFactory();
      INSTANCE = instance;
   }
}
