/*
 * Koin factory that returns O7AuthenticationApi.Companion.getInstance() and ignores both the scope
 * and the parameters. ApiModuleDefinition registers INSTANCE as the single definition for
 * O7AuthenticationApi, so Koin keeps the first result for later requests.
 */
package app.di;

import io.peltaren.sdk.android.restapi.O7AuthenticationApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class AuthenticationApiFactory extends Lambda<O7AuthenticationApi> implements Function2<Scope, DefinitionParameters, O7AuthenticationApi> {
   public static final AuthenticationApiFactory INSTANCE;

   AuthenticationApiFactory() {
      super(2);
   }

   @Override
   public final O7AuthenticationApi invoke(Scope scope, DefinitionParameters parameters) {
      return O7AuthenticationApi.Companion.getInstance();
   }

   static {
      // One shared object is enough because the factory holds no state.
      AuthenticationApiFactory instance = new AuthenticationApiFactory();
      INSTANCE = instance;
   }
}
