/*
 * Koin definition body for the external authentication repository: invoke takes the ApiClient from
 * the scope and hands it to a new repository, ignoring the parameters.
 */
package app.di;

import api.ApiClient;

import io.peltaren.safedriving.signin.ExternalAuthenticationRepositoryImplementation;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds ExternalAuthenticationRepositoryImplementation on the ApiClient from scope. Resolving it therefore
 * also depends on a Context being available to ApiClientFactory.
 */
final class ExternalAuthenticationFactory extends Lambda<ExternalAuthenticationRepositoryImplementation>
      implements Function2<Scope, DefinitionParameters, ExternalAuthenticationRepositoryImplementation> {
   /**
    * Created once in the static block below; the lambda has no state.
    */
   public static final ExternalAuthenticationFactory INSTANCE;

   ExternalAuthenticationFactory() {
      super(2);
   }

   @Override
   public final ExternalAuthenticationRepositoryImplementation invoke(Scope scope, DefinitionParameters parameters) {
      // The lookup is by ApiClient's class with no qualifier, so whichever ApiClient definition
      // the scope resolves is the one used; a failing lookup propagates out of invoke.
      ApiClient apiClient = (ApiClient) scope.get(Reflection.getOrCreateKotlinClass(ApiClient.class), null, null);
      return new ExternalAuthenticationRepositoryImplementation(apiClient);
   }

   static {
      ExternalAuthenticationFactory instance = new ExternalAuthenticationFactory();
      INSTANCE = instance;
   }
}
