/*
 * Koin factory for ApiClient: on each invoke it resolves a Context from the given scope by class,
 * with no qualifier or parameters, and passes it to ApiClient.Companion.getInstance. Its own
 * parameters argument is ignored, and ApiModuleDefinition registers the shared INSTANCE as a
 * single definition.
 */
package app.di;

import android.content.Context;

import api.ApiClient;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ApiClientFactory extends Lambda<ApiClient> implements Function2<Scope, DefinitionParameters, ApiClient> {
   public static final ApiClientFactory INSTANCE;

   ApiClientFactory() {
      // Arity 2 tells the Kotlin Lambda base that invoke takes the scope and parameters pair Koin
      // passes in.
      super(2);
   }

   @Override
   public final ApiClient invoke(Scope scope, DefinitionParameters parameters) {
      ApiClient.Companion companion = ApiClient.Companion;
      return companion.getInstance((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
   }

   static {
      ApiClientFactory instance = new ApiClientFactory();
      INSTANCE = instance;
   }
}
