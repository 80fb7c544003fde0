/*
 * Creates a new SignInRepositoryImplementation on each invoke, wrapping whatever ApiClient the
 * calling scope resolves. The parameters argument is never read, and unlike some sibling factories
 * no null checks run first.
 */
package app.di;

import api.ApiClient;

import io.peltaren.safedriving.signin.SignInRepositoryImplementation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Provides SignInRepositoryImplementation over the ApiClient that ApiModuleDefinition registers.
 * That ApiClient in turn needs a Context, so this needs one too.
 */
final class SignInRepositoryFactory extends Lambda<SignInRepositoryImplementation>
      implements Function2<Scope, DefinitionParameters, SignInRepositoryImplementation> {
   /**
    * Assigned in the static block when the class is first initialized; being final, it is set
    * exactly once.
    */
   public static final SignInRepositoryFactory INSTANCE;

   SignInRepositoryFactory() {
      super(2);
   }

   @Override
   public final SignInRepositoryImplementation invoke(Scope scope, DefinitionParameters parameters) {
      // The lookup is unqualified and passes no parameters, so the default ApiClient definition is
      // the one used.
      ApiClient apiClient = (ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null);
      return new SignInRepositoryImplementation(apiClient);
   }

   static {
      SignInRepositoryFactory instance = new SignInRepositoryFactory();
      INSTANCE = instance;
   }
}
