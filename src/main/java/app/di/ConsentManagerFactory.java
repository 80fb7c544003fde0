/*
 * Koin definition body for ConsentManager: on each invoke it resolves the user API from the scope
 * it is given and wraps it in a new manager.
 */
package app.di;

import app.consent.ConsentManager;

import io.peltaren.sdk.android.restapi.O7UserApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Provides a ConsentManager built around the O7UserApi that ApiModuleDefinition registers. Scope
 * must already hold that API.
 */
final class ConsentManagerFactory extends Lambda<ConsentManager> implements Function2<Scope, DefinitionParameters, ConsentManager> {
   public static final ConsentManagerFactory INSTANCE;

   ConsentManagerFactory() {
      super(2);
   }

   @Override
   public final ConsentManager invoke(Scope scope, DefinitionParameters parameters) {
      // Unqualified lookup by O7UserApi's class with no parameters; a missing definition makes
      // this throw before any ConsentManager is built.
      O7UserApi userApi = (O7UserApi) scope.get(Reflection.getOrCreateKotlinClass(O7UserApi.class), null, null);
      return new ConsentManager(userApi);
   }

   static {
      ConsentManagerFactory instance = new ConsentManagerFactory();
      INSTANCE = instance;
   }
}
